package com.tellevan.stellarhome.util;

import io.reactivex.disposables.Disposable;

public class RxDisposableUtils {

    /**
     * Disposes d unless it is null or already disposed.
     */
    public static void dispose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
