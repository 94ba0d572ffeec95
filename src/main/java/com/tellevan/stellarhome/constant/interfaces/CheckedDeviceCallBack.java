/*
 * Callback that receives the checked device strings in the order they were checked.
 */
package com.tellevan.stellarhome.constant.interfaces;

import java.util.LinkedHashSet;

public interface CheckedDeviceCallBack {
    void onCheckedDevice(LinkedHashSet<String> deviceSet);
}
