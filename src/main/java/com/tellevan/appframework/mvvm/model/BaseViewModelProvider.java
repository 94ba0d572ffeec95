/*
 * Builds a ViewModelProvider from an activity or, for a fragment, from the fragment's host
 * activity, so view models requested by a fragment live in that activity's store and are shared
 * with it.
 */
package com.tellevan.appframework.mvvm.model;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

@Deprecated
public class BaseViewModelProvider extends ViewModelProvider{

    public BaseViewModelProvider(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    public BaseViewModelProvider(@NonNull Fragment fragment) {
        super(fragment.requireActivity());
    }

}
