/*
 * Receives each new RGB or colour-temperature value while a colour is being previewed.
 */
package com.tellevan.stellarhome.device.detail.panel.interfaces;

//颜色改变时的实时回调
public interface OnPreviewColorCallback {
    void onChangeRGB(int rgbValue);
    void onChangeCCT(int cctValue);
}
