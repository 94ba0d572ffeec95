/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView's wheel, not
 * served): told the index of the item the wheel settles on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
