/*
 * A BaseViewModel with no main LiveData and an empty change handler; its type parameter is named
 * String, which hides java.lang.String inside the class, so it accepts any type.
 */
package com.tellevan.stellarhome.util.operation;

import androidx.lifecycle.LiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;

public class OperationViewModel<String> extends BaseViewModel<String> {
    @Override
    public LiveData<String> onCreateMainLiveData() {
        return null;
    }

    @Override
    protected void onMainLiveDataValueChanged(String s) {

    }
}
