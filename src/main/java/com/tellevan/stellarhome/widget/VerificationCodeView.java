/*
 * A six-box code entry widget: it inflates a layout with six PasteEditText boxes, and one shared
 * TextWatcher, key listener, focus listener and clip callback drive all of them. LastPosition
 * tracks the active box. Typing one character unlocks and focuses the next box. A character in the
 * last box reports the joined code to the TextCompleteListener, hides the keyboard and clears
 * every box 500 ms later. A six-digit string pasted, or typed whole into one box, is spread one
 * character per box. Focusing a box, or backspacing into it, clears that box and every later one
 * and disables the later ones.
 */
package com.tellevan.stellarhome.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VerificationCodeView extends RelativeLayout {
    private static final String TAG = "VerificationCodeView";
    /**
     * Stored by each constructor before bindViews runs; used only to inflate the layout and to
     * reach the clipboard service.
     */
    Context context;

    /**
     * Receives the code with all six boxes' characters joined, once the last box gets its
     * character.
     */
    public interface TextCompleteListener {
        void onCompleteText(String content);
    }


    public VerificationCodeView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.context = context;
        bindViews();
    }

    /**
     * Paste reads the clipboard's first item and sends it through the same six-digit check as text
     * typed into a box; cut and copy need no handling here.
     */
    private PasteEditText.IClipCallback mIClipCallbackListener = new PasteEditText.IClipCallback() {
        @Override
        public void onCut() {
        }

        @Override
        public void onCopy() {
        }

        @Override
        public void onPaste() {
            String clipText = getPrimaryClipText();
            setVerificationCodeText(clipText);
        }
    };

    private TextCompleteListener mMTextCompleteListener;
    private List<PasteEditText> listSmsCodeEt;
    /**
     * Finds the focused box by matching view ids, makes its index the active position and calls
     * setFocus. For example, focusing box 2 clears boxes 2 to 5 and disables boxes 3 to 5. Losing
     * focus does nothing.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            for (int i = 0; i < listSmsCodeEt.size(); i++) {
                if (listSmsCodeEt.get(i).getId() == v.getId() && hasFocus == true) {
                    LastPosition = i;
                    setFocus();
                    return;
                }

            }

        }

    };

    /**
     * True only while the active box is the last one and holds text; doBackspace reads it to
     * choose between clearing that box and stepping back. It is recomputed after every text
     * change.
     */
    private boolean isLastPositionHasContent;

    /**
     * 验证码输入监听
     */
    private TextWatcher mSmsCodeTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

            // A single character means one key was typed into the active box.
            if (s.toString().length() == 1) {
                // Not the last box: unlock and focus the next one; the focus listener then moves
                // LastPosition forward.
                if (LastPosition < listSmsCodeEt.size() - 1) {
                    listSmsCodeEt.get(LastPosition + 1).setEnabled(true);
                    listSmsCodeEt.get(LastPosition + 1).requestFocus();
                } else {
                    // Last box filled: report the code, hide the keyboard using the last box's
                    // window token, then reset all boxes 500 ms later on the main thread.
                    setText(getEditNumber());
                    final InputMethodManager imm = (InputMethodManager) TellevanApplication.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                    final View v1 = listSmsCodeEt.get(listSmsCodeEt.size() - 1);
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                    Single.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(v -> {
                                clearText();
                            });

                }
            } else {
                // 如果是复制后被调用进来的，就会满足这个条件
                String content = s.toString();
                // An emptied box (length 0) is ignored by setVerificationCodeText; a longer string
                // is applied only when it has exactly one character per box.
                setVerificationCodeText(content);
            }

            isLastPositionHasContent = LastPosition == listSmsCodeEt.size() - 1
                    && !StringUtils.isEmpty(listSmsCodeEt.get(LastPosition).getText()) ? true : false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    /**
     * 设置控件中所有的文本
     */
    private void setVerificationCodeText(String clipText) {
        // Accepts only a string whose length equals the box count and which Integer.parseInt
        // accepts. For example, "482913" is spread over the boxes, "48291" is dropped by the
        // length check, and "48a913" is dropped through the caught NumberFormatException.
        if (!StringUtils.isEmpty(clipText)) {
            if (clipText.length() != listSmsCodeEt.size()) {
                return;
            }
            try {
                Integer.parseInt(clipText);
                setCode(clipText);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Splits the string into one-character strings and writes them in order; callers must pass at
     * least as many characters as there are boxes, which setVerificationCodeText ensures.
     * LastPosition is set before each setText because the shared watcher fires on that write and
     * uses LastPosition to pick the next box, so the write to the last box takes the completion
     * path.
     */
    private void setCode(String clipText) {
        List<String> listResult = new ArrayList<String>();
        for (int i = 0; i < clipText.length(); i++) {
            listResult.add(String.valueOf(clipText.charAt(i)));
        }
        for (int i = 0; i < listSmsCodeEt.size(); i++) {
            LastPosition = i;
            listSmsCodeEt.get(i).setText(listResult.get(i));
        }
    }

    /**
     * Zero-based index of the active box, 0 to 5. It is moved by focus changes, setCode and
     * clearText.
     */
    private int LastPosition = 0;

    // 处理回退键的触发会进行的操作
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        // Consumes a DEL key-down, so the box itself deletes nothing and doBackspace decides what
        // happens; other keys and key-up events pass through.
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    doBackspace();
                    return true;
                }
            }
            return false;
        }
    };


    /**
     * Boxes before LastPosition are enabled and keep their text. The box at LastPosition and every
     * box after it are cleared, and the ones after it are disabled; the active box's enabled state
     * is left as it was. Each setText("") fires the shared watcher, and with empty text that only
     * refreshes isLastPositionHasContent.
     */
    private void setFocus() {
        for (int i = 0; i < listSmsCodeEt.size(); i++) {


            if (i >= LastPosition) {
                listSmsCodeEt.get(i).setText("");
                if (i > LastPosition) {
                    listSmsCodeEt.get(i).setEnabled(false);
                }
            } else {
                listSmsCodeEt.get(i).setEnabled(true);
            }
        }
    }

    /**
     * Returns to the first box: all six boxes are cleared and boxes 1 to 5 are disabled.
     */
    private void clearText() {
        LastPosition = 0;
        setFocus();

    }


    /**
     * At box 0 nothing happens. On the last box with text, that text is cleared; otherwise focus
     * moves back one box, and the focus listener then empties it and the boxes after it. For
     * example, with boxes 0 to 2 filled and box 3 active, backspace focuses box 2 and empties it.
     */
    private void doBackspace() {
        if (LastPosition > 0) {
            if (isLastPositionHasContent) {
                listSmsCodeEt.get(LastPosition).setText("");
            } else {
                listSmsCodeEt.get(LastPosition - 1).requestFocus();
            }
        }
    }

    /**
     * Inflates the layout into this view and collects the six boxes in order; that list order
     * defines the positions. It attaches the shared listeners to each box, then starts at box 0
     * with the other boxes disabled.
     */
    private void bindViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.verification_code, this);
        listSmsCodeEt = new ArrayList<PasteEditText>();
        PasteEditText codeEt1 = (PasteEditText) rootView.findViewById(R.id.et_sms_code1);
        PasteEditText codeEt2 = (PasteEditText) rootView.findViewById(R.id.et_sms_code2);
        PasteEditText codeEt3 = (PasteEditText) rootView.findViewById(R.id.et_sms_code3);
        PasteEditText codeEt4 = (PasteEditText) rootView.findViewById(R.id.et_sms_code4);
        PasteEditText codeEt5 = (PasteEditText) rootView.findViewById(R.id.et_sms_code5);
        PasteEditText codeEt6 = (PasteEditText) rootView.findViewById(R.id.et_sms_code6);
        listSmsCodeEt.add(codeEt1);
        listSmsCodeEt.add(codeEt2);
        listSmsCodeEt.add(codeEt3);
        listSmsCodeEt.add(codeEt4);
        listSmsCodeEt.add(codeEt5);
        listSmsCodeEt.add(codeEt6);
        for (int i = 0; i < listSmsCodeEt.size(); i++) {
            PasteEditText editText = listSmsCodeEt.get(i);
            editText.setTag(i);
            editText.addTextChangedListener(mSmsCodeTextWatcher);
            editText.setOnKeyListener(backlistener);
            editText.setOnFocusChangeListener(mOnFocusChangeListener);
            editText.setIClipCallback(mIClipCallbackListener);
        }
        setFocus();
    }


    /**
     * Concatenates the boxes' text in order; empty boxes add nothing, so a partial entry yields a
     * shorter string.
     */
    public String getEditNumber() {
        String number = "";
        for (int i = 0; i < listSmsCodeEt.size(); i++) {
            number += listSmsCodeEt.get(i).getText().toString();

        }
        return number;
    }

    /**
     * Holds a single listener: a later call replaces it, and null stops completion reports.
     */
    public void setTextChangedListener(TextCompleteListener listener) {
        mMTextCompleteListener = listener;
    }


    /**
     * 文本输入完成后调用
     */
    private void setText(String content) {
        if (mMTextCompleteListener != null) {
            mMTextCompleteListener.onCompleteText(content);
        }
    }

    /**
     * Blocks editing menus on the given EditText. Long presses are consumed, and the selection
     * action mode is refused because onCreateActionMode returns false. Each touch-down also turns
     * off the editor's insertion and selection handles. The touch listener returns false, so
     * normal touch handling still runs. A null argument is ignored.
     */
    public void disableCopyAndPaste(final EditText editText) {
        if (editText == null) return;
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setCustomSelectionActionModeCallback(
                    new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return false;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {

                        }

                    });
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        setInsertionDisabled(editText);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reaches TextView's private mEditor field by reflection and sets its
     * mInsertionControllerEnabled and mSelectionControllerEnabled flags to false. These are
     * framework internals: if a field is absent, the exception is caught and printed and the
     * remaining steps are skipped.
     */
    private void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Returns the first clip item's text, or null when there is no clip. An item without text
     * becomes the string "null"; at four characters, it fails the length check in
     * setVerificationCodeText.
     */
    private String getPrimaryClipText() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null) return null;
        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) return null;
        return String.valueOf(item.getText());
    }
}
