/*
 * A WebView that forwards each scroll change to a single optional listener.
 */
package com.tellevan.stellarhome.login.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes, so PrivacyFragment can tell when the text was read to
 * the bottom.
 */
public class BottomWebView extends WebView {

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops the reports.
     */
    private ScrollInterface mScrollInterface;

    public BottomWebView(Context context) {
        super(context);
    }

    public BottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            // Called after the WebView's own handling, with the same new and previous offsets.
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    public interface ScrollInterface {
        /**
         * l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
         * previous ones.
         */
        void onSChanged(int l, int t, int oldl, int oldt);
    }
}
