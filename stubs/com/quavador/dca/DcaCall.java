/*
 * Stand-in for the handle the voice-platform DCA SDK returns for a pending request (vendor SDK,
 * not available). It delivers the stand-in's answer to a request on the main thread, and cancel()
 * stops it.
 */
package com.quavador.dca;

import android.os.Handler;
import android.os.Looper;

public final class DcaCall {
    private static Handler sMainHandler;

    private final Runnable mAnswer;
    private volatile boolean mCanceled;

    private DcaCall(final Runnable answer) {
        mAnswer = new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    answer.run();
                }
            }
        };
    }

    /**
     * Posts answer to the main thread and returns its handle.
     */
    public static DcaCall answerLater(Runnable answer) {
        DcaCall call = new DcaCall(answer);
        mainHandler().post(call.mAnswer);
        return call;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /**
     * The answer is not delivered after this.
     */
    public void cancel() {
        mCanceled = true;
        mainHandler().removeCallbacks(mAnswer);
    }
}
