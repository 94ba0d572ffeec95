/*
 * Shows a toast for a throwable: an ApiException's code is turned into text by ErrorMessageUtil,
 * and any other throwable shows one fixed message.
 */
package com.tellevan.stellarhome.util;

import com.tellevan.stellarhome.exception.ApiException;

public class StellarExceptionUtils {


    public static void showError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ToastUtils.showToast(ErrorMessageUtil. get().getErrorMessage(((ApiException) throwable).getCode()));
        } else {
            ToastUtils.showToast("网络错误");
        }
    }
}
