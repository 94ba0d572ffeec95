/*
 * Callback receiving the clicked view and the data item it belongs to.
 */
package com.tellevan.appframework.base;

import android.view.View;

public interface IDataClickListener<T> {

    void onDataClickListener(View v, T data);

}
