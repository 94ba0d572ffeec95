/*
 * Constants for light capabilities and the trait names used in device commands.
 */
package com.tellevan.stellarhome.constant;

public interface TraitsConstant {
    /**
     * These four values behave as bit flags, with 1 for RGB and 2 for CCT, so 1 | 2 gives 3, which
     * means both.
     */
    int BothOfRGBAndCCTExist=3;
    int BothOfRGBAndCCTNone=0;
    int RGBExistAndCCTNone=1;
    int RGBNoneAndCCTExist=2;


    /**
     * Trait name strings; they are compared by exact spelling, including case.
     */
    String colorTemperature="colorTemperature";
    String increaseColorTemperature="increaseColorTemperature";
    String decreaseColorTemperature="decreaseColorTemperature";

    String onOff ="onOff";
    String internalMode ="internalMode";
    String internalScene ="internalScene";
    String brightness ="brightness";
    String increaseBrightness ="increaseBrightness";
    String decreaseBrightness ="decreaseBrightness";
    String color ="color";

}
