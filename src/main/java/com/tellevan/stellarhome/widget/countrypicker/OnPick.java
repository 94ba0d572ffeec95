/*
 * Callback that receives the country chosen in the picker.
 */
package com.tellevan.stellarhome.widget.countrypicker;

public interface OnPick {

    void onPick(Country country);
}
