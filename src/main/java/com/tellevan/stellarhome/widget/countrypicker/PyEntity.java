/*
 * Contract for types that supply a string through getPinyin.
 */
package com.tellevan.stellarhome.widget.countrypicker;

public interface PyEntity {

    String getPinyin();
}
