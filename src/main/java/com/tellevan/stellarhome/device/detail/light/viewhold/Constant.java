/*
 * Holds the dp spacing used to size preset grid cells.
 */
package com.tellevan.stellarhome.device.detail.light.viewhold;

public class Constant {

    // icon之间的margin
    public static final int PRESETMARGIN = 8;

}
