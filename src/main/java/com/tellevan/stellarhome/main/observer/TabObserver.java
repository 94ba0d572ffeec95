/*
 * Marks one tab label as selected when the posted index equals its own tab index, and unselected
 * otherwise. A null label is skipped.
 */
package com.tellevan.stellarhome.main.observer;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public class TabObserver implements Observer<Integer> {

    final int tabIndex;
    final TextView tvTab;

    public TabObserver(int tabIndex, TextView tvTab) {
        this.tabIndex = tabIndex;
        this.tvTab = tvTab;
    }

    @Override
    public void onChanged(Integer integer) {
        if (tvTab != null) {
            tvTab.setSelected(tabIndex == integer);
        }
    }
}
