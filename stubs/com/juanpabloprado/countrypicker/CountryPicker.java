/*
 * Stand-in for com.juanpabloprado.countrypicker.CountryPicker (the CountryPicker library, not
 * served): the DialogFragment a country picker is built on; subclasses supply the view.
 */
package com.juanpabloprado.countrypicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.DialogFragment;

public class CountryPicker extends DialogFragment {

    /** Hides the soft keyboard if it is showing for this picker's activity. */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
