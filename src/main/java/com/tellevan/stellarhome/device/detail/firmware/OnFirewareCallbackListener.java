/*
 * Reports whether a mesh firmware upgrade failed or succeeded.
 */
package com.tellevan.stellarhome.device.detail.firmware;

public interface OnFirewareCallbackListener {
    void onFirewareUpdateFailedCallback();
    void onFirewareUpdateSuccessCallback();
}
