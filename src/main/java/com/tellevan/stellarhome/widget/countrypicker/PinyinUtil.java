/*
 * Declares a class with no fields or methods.
 */
package com.tellevan.stellarhome.widget.countrypicker;

public class PinyinUtil {
}
