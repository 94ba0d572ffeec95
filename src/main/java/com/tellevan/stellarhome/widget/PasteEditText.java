/*
 * An EditText that calls an optional callback when Paste is picked from its text context menu, and
 * then lets the default handling paste as usual. Only onPaste is invoked here, because no copy or
 * cut item ids are checked.
 */
package com.tellevan.stellarhome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditText extends AppCompatEditText {


    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback runs before super, so the pasted text is not in the field yet.
        if (id == android.R.id.paste) {
            if (null != mIClipCallback)
                mIClipCallback.onPaste();
        }
        // Every menu item, paste included, still gets its default handling.
        return super.onTextContextMenuItem(id);
    }

    IClipCallback mIClipCallback;

    public void setIClipCallback(IClipCallback clipCallback) {
        mIClipCallback = clipCallback;
    }

    /**
     * Implementations must provide onCopy and onCut, though nothing in this class calls them.
     */
    public interface IClipCallback {
        void onPaste();
        void onCopy();
        void onCut();
    }
}
