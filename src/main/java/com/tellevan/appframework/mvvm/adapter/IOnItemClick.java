/*
 * Callback that receives the clicked View and the item associated with it.
 */
package com.tellevan.appframework.mvvm.adapter;

import android.view.View;

public interface IOnItemClick<T> {

    void onViewClick(View view, T data);
}
