/*
 * Wraps an EditText in a compound layout that adds a floating hint label, a clear button, an
 * optional prefix with divider, a validation error line, a password visibility toggle and a
 * send-code button with a countdown. XML attributes are read first and the child layout is
 * inflated. The configured type then picks a setup that installs an input type and a validation
 * rule. Only after that are the length and character filters built, so the type's own length limit
 * applies. Each text change updates the label and clear button, re-runs the rule through
 * refreshVerify and notifies the registered listeners. The countdown runs on a background thread
 * that posts each tick to the button and shares the remaining-seconds field with the UI thread; it
 * is stopped on detach and carried across state save and restore.
 */
package com.tellevan.stellarhome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amazonaws.util.StringUtils;
import com.gcssloop.logger.Logger;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.util.LanguageUtils;
import com.tellevan.stellarhome.util.RegexPatternUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomEditText extends RelativeLayout {
    /**
     * Default cap on input length when the layout gives no max length attribute.
     */
    private static final int mMaxInitialLengt = 64;//手机号和邮箱最大长度
    /**
     * Replaces the length cap for verify-code fields; set in initVerify before the filters are
     * built.
     */
    private static final int mMaxVerifyLengt = 6;//验证码最大长度
    private static final int DEFAULT_VERIFY_SEND_ID = R.string.verify_send;
    private static final int DEFAULT_VERIFY_RETRY_ID = R.string.verify_retry;
    /**
     * Seconds the countdown starts from when startRetry is called.
     */
    public static final int RETRY_SLEEP_TIME = 60;
    /**
     * Values of mType, read from the type attribute; any other value falls back to the plain
     * setup.
     */
    public static final int TYPE_NORMAL = 0;//原始Edittext输入框
    public static final int TYPE_ACCOUNT = 1;//账号类型输入框，类似登录输入手机号或者邮箱这种
    public static final int TYPE_PASSWORD = 2;//密码输入框
    public static final int TYPE_VERIFY = 3;//验证码输入框
    public static final int TYPE_ACCOUNT_PHONE = 4;//手机账号输入框
    public static final int TYPE_ACCOUNT_EMAIL = 5;//邮箱账号输入框
    private TextView mContentHintText;//edittext输入字符提示文字
    private EditText mContentEditText;//edittext
    private TextView mVerifyHintText;//校验失败后的提示文字
    private ImageView mClear;//清空
    private TextView mPrefixText;//edittext前面的修饰文字
    private View mSplitH;//和mPrefixText相关联在一起，作为修饰文字后面的分隔符用于分割
    private TextView mVerifyText;//验证回调文字
    private int mMaxLength;
    private View mPrefixChoose;//点击修饰文字
    private View mPrefixProxy;//覆盖到mPrefixText上面，点击mPrefixText上面的区域实际功能作用于里层mPrefixChoose修饰文字
    private ImageView mEye;//密码形式下的可选择是否可见的按钮
    private ContentVerify mContentVerify;//校验规则回调
    private int mType = 0;
    /**
     * Only consulted by the plain setup, where false makes the field unfocusable so it cannot be
     * typed in.
     */
    private boolean mEditAble = true;
    /**
     * Sets the chooser's first visibility; the phone and email setups hide it again.
     */
    private boolean mShowPrefixChoose = false;
    private String mContentHintStr;//edittext输入字符提示文字
    private String mVerifyHintStr;//校验失败后的提示文字
    private String mContentPrefixStr;//edittext前面的修饰文字
    private String mVerifyRetryStr;//重试文字
    private String mVerifySendStr;//没倒计时的文字

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: attributes must be read before the views are filled from them, and the
        // views must exist before the type setup touches them.
        initAttrs(context, attrs);
        bindViews(context);
        initViews();

        mClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing fires the text watcher, which hides this button and re-runs validation;
                // focus is requested so the user can type straight away.
                mContentEditText.setText("");
                mContentEditText.requestFocus();
            }

        });
        // The label above the field acts as a floating hint: highlighted while focused, hidden
        // with the in-field hint restored when left empty, and greyed when left with text.
        mContentEditText.setOnFocusChangeListener((view, hasFocus) -> {
            String content = mContentEditText.getText().toString();
            if (hasFocus) {//获得焦点
                mContentHintText.setVisibility(VISIBLE);
                mContentHintText.setTextColor(getResources().getColor(R.color.c1));
            } else {
                if (TextUtils.isEmpty(content)) {
                    mContentHintText.setVisibility(GONE);
                    mContentEditText.setHint(mContentHintStr);
                } else {
                    mContentHintText.setVisibility(VISIBLE);
                    mContentHintText.setTextColor(getResources().getColor(R.color.gray2));
                }
            }
        });
        // Built after initViews so a verify field's 6-character limit is already in mMaxLength;
        // later changes to mMaxLength do not reach this filter. The length filter runs first, then
        // the custom one.
        InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength), (source, start, end, dest, dstart, dend) -> {
            // Password fields drop a whole inserted chunk when its first character is in a
            // punctuation block or when it contains any ideograph in U+4E00..U+9FA5, e.g. pasting
            // "ab中" inserts nothing. Only the first character gets the punctuation check.
            // Returning null keeps the input as typed.
            if (mType == TYPE_PASSWORD) {
                if (!StringUtils.isBlank(source)) {
                    //1.总是跳过source的起始位置第一个字符，进行一个标点的判断。
                    if (isChinesePunctuation(source.charAt(0))) {
                        //2.如果是标点，什么都不做
                        return "";
                    }
                }
                //3. 中文判断
                Matcher m = passwordChinesePattern.matcher(source);
                boolean b = m.find();
                if (b) {
                    return "";
                }
            }
            return null;
        }};
        mContentEditText.setFilters(filters);
        //监听输入框变化
        mContentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s)) {//有输入内容
                    if (mContentEditText.isFocused()) {//输入内容获得焦点后
                        mContentHintText.setTextColor(getResources().getColor(R.color.c1));
                    } else {
                        mContentHintText.setTextColor(getResources().getColor(R.color.gray2));
                    }
                    mContentHintText.setVisibility(VISIBLE);
                    mClear.setVisibility(View.VISIBLE);
                } else {//没有输入内容
                    if (mContentEditText.isFocused()) {//输入内容获得焦点后
                        mContentHintText.setTextColor(getResources().getColor(R.color.c1));
                        mContentHintText.setVisibility(VISIBLE);
                    } else {
                        mContentHintText.setVisibility(GONE);
                    }
                    mClear.setVisibility(View.GONE);
                }
                // The verify listener is told before the text listener.
                refreshVerify();
                if (mTextChangedListener != null) {
                    String text = "";
                    if (s != null) {
                        text = s.toString();
                    }
                    mTextChangedListener.onTextChanged(text);
                }
            }
        });
    }


    /**
     * Instance field initialisers run before the constructor body, so this is set before the
     * filter above can use it.
     */
    private Pattern passwordChinesePattern = Pattern.compile("[\u4E00-\u9FA5]+");

    /**
     * Checks only the character's Unicode block, so everything in those blocks counts, fullwidth
     * Latin letters and digits such as U+FF21 included.
     */
    public boolean isChinesePunctuation(char ch) {
        //标点符号判断
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * 校验和校验结果UI显示
     */
    private void refreshVerify() {
        // An empty field never shows the error line, but the listener still gets the rule's result
        // for the empty string. The rule is evaluated twice per call.
        if (isVerifySuccess() || TextUtils.isEmpty(getContentEditText())) {//校验成功 或者 没输入内容
            mVerifyHintText.setVisibility(View.GONE);
        } else {
            mVerifyHintText.setVisibility(View.VISIBLE);
        }
        if (mVerifyChangedListener != null) {
            mVerifyChangedListener.onVerifyChanged(isVerifySuccess());//回调edittext变化校验结果
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Values are read by position in the CustomEditText styleable array, so these indexes must
        // match that array. Defaults: max length 64, type 0 (plain), editable true, prefix chooser
        // hidden; unset strings come back null.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        mContentHintStr = arr.getString(0);
        mVerifyHintStr = arr.getString(6);
        mVerifySendStr = arr.getString(8);
        mVerifyRetryStr = arr.getString(7);
        mContentPrefixStr = arr.getString(1);
        mMaxLength = arr.getInt(3, mMaxInitialLengt);
        mType = arr.getInt(5, 0);
        mEditAble = arr.getBoolean(2, true);
        mShowPrefixChoose = arr.getBoolean(4, false);
        // Returns the TypedArray for reuse; it must not be read after this.
        arr.recycle();
    }


    private void bindViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below search those children.
        View view = layoutInflater.inflate(R.layout.view_edit_text, this);
        mContentHintText = view.findViewById(R.id.content_hint);
        mContentEditText = view.findViewById(R.id.content);
        mVerifyHintText = view.findViewById(R.id.verify_hint);
        mClear = view.findViewById(R.id.clear);
        mPrefixText = view.findViewById(R.id.account_prefix_hint);
        mSplitH = view.findViewById(R.id.split_h);
        mEye = view.findViewById(R.id.password_eye);
        mVerifyText = view.findViewById(R.id.verify_send);
        mPrefixChoose = view.findViewById(R.id.prefix_choose);
        mPrefixProxy = view.findViewById(R.id.prefix_proxy);
    }

    private void initViews() {
        mPrefixText.setText(mContentPrefixStr);
        mContentHintText.setText(mContentHintStr);
        mContentEditText.setHint(mContentHintStr);
        mVerifyHintText.setText(mVerifyHintStr);
        mVerifyText.setText(mVerifySendStr);
        // Only shows the sending state when the listener returns true; the countdown itself starts
        // only when startRetry is called.
        mVerifyText.setOnClickListener(v -> {
            if (mVerifyClickListener != null) {
                if (mVerifyClickListener.onVerifyClicked()) {
                    sending();
                }
            }
        });

        setPrefixChoose(mShowPrefixChoose);
        //edittext用户类型的不同做相应的ui显示和处理
        switch (mType) {
            // The generic account type resolves to phone or email by system language and from then
            // on reports that concrete type.
            case TYPE_ACCOUNT:
                //账号类型
                initAccountUi();
                initAccount();
                break;
            case TYPE_PASSWORD:
                //密码类型
                initPassword();
                break;
            case TYPE_VERIFY:
                //验证码类型
                initVerify();
                break;
            case TYPE_NORMAL:
                initNormal();
                break;
            case TYPE_ACCOUNT_PHONE:
                //手机号码类型
                initAccountUi();
                initPhone();
                break;
            case TYPE_ACCOUNT_EMAIL:
                //邮箱类型
                initAccountUi();
                initEmail();
                break;
            default:
                initNormal();
                break;
        }
    }

    private void initEmail() {
        // Email has no country picker, so the prefix area's click handler is removed.
        mPrefixProxySetOnClickListener(false);
        // Stored so getText returns the raw address without a prefix.
        mType = TYPE_ACCOUNT_EMAIL;
        setPrefixChoose(false);
        setPerfixText(getResources().getString(R.string.email_prefix));
        this.setContentHintStr(getResources().getString(R.string.email));
        this.setVerifyHintStr(getResources().getString(R.string.email_input_error));
        setContentVerify(RegexPatternUtil::isEmail);
        setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    private void initPhone() {
        mPrefixProxySetOnClickListener(true);
        mType = TYPE_ACCOUNT_PHONE;
        setPrefixChoose(false);
        setPerfixText("+" + LanguageUtils.getPhoneCountry());
        this.setContentHintStr(getResources().getString(R.string.login_input_cellphone));
        this.setVerifyHintStr(getResources().getString(R.string.phone_input_error));
        // Rejects everything while the prefix shows the email prefix; otherwise the prefix is
        // parsed as the country code, e.g. "+44" parses to 44 since parseInt accepts a leading
        // plus, and a non-numeric prefix throws NumberFormatException.
        setContentVerify((phone) -> {
            if (getResources().getString(R.string.email_prefix).equals(getPrefixText())) {
                return false;
            } else {
                return LanguageUtils.isPossiblePhone(phone, Integer.parseInt(getPrefixText()));
            }
        });
        setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Clicks do nothing until setPrefixClickedListener has supplied the activity whose fragment
     * manager hosts the picker.
     */
    private void mPrefixProxySetOnClickListener(boolean isOpen) {
        if (isOpen) {
            mPrefixProxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext == null) return;
                    // On a pick, the dialog shown under the "CountryPicker" tag is dismissed, the
                    // prefix updated and the rule swapped for one using the picked country's code;
                    // refreshVerify then re-checks the current text before the prefix callback
                    // fires.
                    MyCountryPicker.getInstance((name, code) -> {
                        DialogFragment dialog = (DialogFragment) mContext.getSupportFragmentManager()
                                .findFragmentByTag("CountryPicker");

                        dialog.dismiss();
                        setPerfixText("+" + LanguageUtils.getPhoneCountry(code));
                        setContentVerify((phone) -> ((LanguageUtils.isPossiblePhone(phone, LanguageUtils.getPhoneCountry(code)))));
                        refreshVerify();
                        setPrefixClickedListener();
                    }).show(mContext.getSupportFragmentManager(), "CountryPicker");
                }
            });
        } else {
            mPrefixProxy.setOnClickListener(null);
        }

    }

    /**
     * 手机和账号是否可以选择国家
     *
     * @param isOpen 是否打开选择
     */
    private void setPrefixChoose(boolean isOpen) {
        if (isOpen) {
            mPrefixChoose.setVisibility(View.VISIBLE);
        } else {
            mPrefixChoose.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化为密码
     */
    private void initPassword() {
        setContentVerify(RegexPatternUtil::checkPassword);
        mContentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_PASSWORD);//密码暗文
        if (!TextUtils.isEmpty(mContentPrefixStr)) {
            mPrefixText.setVisibility(View.VISIBLE);
            mSplitH.setVisibility(View.VISIBLE);
        }
        mEye.setVisibility(VISIBLE);
        // The toggle keys off whether the input type is exactly the hidden-password value;
        // TYPE_TEXT_VARIATION_PASSWORD (0x80) OR'd with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // (0x90) gives 0x90, so the else branch yields the visible-password variation.
        mEye.setOnClickListener(v -> {
            //小眼睛监听
            if (mContentEditText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD)) {//切换到密码暗文形式
                mContentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
                mEye.setImageResource(R.drawable.input_icon_eye_n);
                // Puts the cursor back at the end after the input type changes.
                mContentEditText.setSelection(mContentEditText.getText().length());
            } else {//切换到密码明文形式
                mContentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mEye.setImageResource(R.drawable.input_icon_eye_s);
                mContentEditText.setSelection(mContentEditText.getText().length());
            }
        });

        // Set last, so the password hint replaces any hint from the layout attributes.
        setContentHintStr(getResources().getString(R.string.login_input_password));
        this.setVerifyHintStr(getResources().getString(R.string.password_verify_hint));
    }

    /**
     * 初始化为账号，根据手机系统语言判断显示为邮箱还是手机号
     */
    private void initAccount() {
        if (LanguageUtils.isChina()) {
            initPhone();
        } else {
            initEmail();
        }
    }

    /**
     * 初始化为账号UI
     */
    private void initAccountUi() {
        // Set before the phone or email setup, which applies its own input type afterwards.
        mContentEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        if (!TextUtils.isEmpty(mContentPrefixStr)) {
            mPrefixText.setVisibility(View.VISIBLE);
            mSplitH.setVisibility(View.VISIBLE);
        } else {
            mPrefixText.setVisibility(View.GONE);
            mSplitH.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化为验证码
     */
    private void initVerify() {
        setContentVerify(RegexPatternUtil::checkVerifyCode);
        // Must happen here, before the constructor builds the length filter.
        mMaxLength = mMaxVerifyLengt;
        mContentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (!TextUtils.isEmpty(mContentPrefixStr)) {
            mPrefixText.setVisibility(View.VISIBLE);
            mSplitH.setVisibility(View.VISIBLE);
        }

        // Filled from resources when the layout gives none; the countdown formats mVerifyRetryStr
        // and stopping restores mVerifySendStr.
        if (TextUtils.isEmpty(mVerifySendStr)) {
            mVerifySendStr = getResources().getString(R.string.verify_send);
        }

        if (TextUtils.isEmpty(mVerifyRetryStr)) {
            mVerifyRetryStr = getResources().getString(R.string.verify_retry);
        }
        mVerifyText.setText(mVerifySendStr);
        mVerifyText.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化为普通输入框
     */
    private void initNormal() {
        if (!TextUtils.isEmpty(mContentPrefixStr)) {
            mPrefixText.setVisibility(View.VISIBLE);
            mSplitH.setVisibility(View.VISIBLE);
        }
        // A retry attribute on a plain field shows its text on the side button.
        if (!TextUtils.isEmpty(mVerifyRetryStr)) {
            mVerifyText.setVisibility(View.VISIBLE);
            mVerifyText.setText(mVerifyRetryStr);
        }
        if (mEditAble) {
            mContentEditText.setFocusable(true);
            mContentEditText.setFocusableInTouchMode(true);
        } else {
            mContentEditText.setFocusable(false);
            mContentEditText.setFocusableInTouchMode(false);
        }

    }


    /**
     * Countdown worker: each pass formats the retry text with the remaining seconds when it
     * contains %d, posts it to the button, stops at 0, else sleeps one second and decrements.
     * Starting at 60 shows 60 down to 0, 61 updates over about 60 seconds.
     */
    private class VerifyThread extends Thread {

        @Override
        public void run() {
            try {
                int sleepTime = 0;
                while (true) {
                    if (mVerifyRetryStr.contains("%d")) {
                        try {
                            // A format error leaves the raw retry text in place.
                            retryStr = String.format(mVerifyRetryStr, mReamingTime);
                        } catch (Exception e) {
                            retryStr = mVerifyRetryStr;
                        }
                    } else {
                        retryStr = mVerifyRetryStr;
                    }

                    mVerifyText.post(new Runnable() {
                        @Override
                        public void run() {
                            mVerifyText.setText(retryStr);
                        }
                    });
                    // Stopping also sets mReamingTime to 0, which ends the loop here on its next
                    // pass even without an interrupt.
                    if (mReamingTime == sleepTime) {
                        break;
                    }
                    Thread.sleep(1000);
                    mReamingTime--;
                }
            } catch (InterruptedException e) {
                Logger.i(e.getMessage());
                Thread.currentThread().interrupt();
            }
            // Runs on each exit path: re-enables the button and restores the send text.
            mVerifyText.post(() -> {
                mVerifyText.setEnabled(true);
                mVerifyText.setText(mVerifySendStr);
            });
        }
    }

    /**
     * Only a visual state; the button stays disabled until a countdown runs out or is stopped.
     */
    private void sending() {
        mVerifyText.post(() -> {
            mVerifyText.setEnabled(false);
            mVerifyText.setText(R.string.sending);
        });
    }

    /**
     * Remaining seconds, shared by the UI thread (set by start and stop, saved with state) and the
     * countdown thread that decrements it.
     */
    private int mReamingTime;
    private VerifyThread mVerifyThread;
    /**
     * Latest formatted retry text; the posted update reads it when it runs on the UI thread.
     */
    private String retryStr;

    private void startVerifyThreadSync() {
        startVerifyThreadSync(RETRY_SLEEP_TIME);
    }

    private void startVerifyThreadSync(int time) {
        // Interrupts any earlier countdown before a new one begins.
        stopVerifyThreadSync();

        // Set before the thread starts so its first pass shows the full count.
        mReamingTime = time;
        mVerifyText.post(() -> {
            mVerifyText.setEnabled(false);
        });
        mVerifyThread = new VerifyThread();
        mVerifyThread.start();
    }

    private void stopVerifyThreadSync() {
        mReamingTime = 0;
        // Called directly, so this method expects the UI thread; the text change is posted.
        mVerifyText.setEnabled(true);
        mVerifyText.post(() -> {
            mVerifyText.setText(mVerifySendStr);
        });
        if (mVerifyThread != null) {
            mVerifyThread.interrupt();
            mVerifyThread = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the countdown so no thread keeps posting to a view that has left the window.
        stopVerifyThreadSync();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Android saves this only for views with an id. The count is stored before stopping, since
        // stopping resets it to 0; e.g. 42 saved resumes the countdown at 42.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("reamingTime", mReamingTime);

        // The countdown is stopped only while the screen is on; with the screen off it keeps
        // running.
        if (isScreenOn()) {
            stopVerifyThreadSync();
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Non-bundle state goes to the superclass untouched; a bundle is unwrapped so the
        // superclass sees only its own saved state.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("superState");
            int reamingTime = bundle.getInt("reamingTime");
            // Zero means no countdown was running, so nothing restarts.
            if (reamingTime > 0) {
                startVerifyThreadSync(reamingTime);
            }
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // False when the power service is unavailable.
        return pm != null && pm.isScreenOn();
    }

    /**
     * 设置前缀
     *
     * @param perfixText 前缀文字
     */
    public void setPerfixText(CharSequence perfixText) {
        mPrefixText.setVisibility(View.VISIBLE);
        mSplitH.setVisibility(View.VISIBLE);
        mPrefixText.setText("+86");
        mPrefixText.setVisibility(View.GONE);
        mSplitH.setVisibility(View.GONE);
    }

    /**
     * 获取修饰文字
     */
    public String getPrefixText() {
        // Empty when the proxy view is absent or the prefix is blank.
        return mPrefixProxy == null ? "" : mPrefixText.getText() == null || TextUtils.isEmpty(mPrefixText.getText()) ? "" : mPrefixText.getText().toString();
    }

    /**
     * 设置edittext内容
     *
     * @param c edittext内容
     */
    public void setCustomEditText(CharSequence c) {
        // setText fires the text watcher, so labels, validation and listeners update as for
        // typing.
        mContentEditText.setText(c);
        if (!TextUtils.isEmpty(c)) {
            mContentEditText.setSelection(c.length());
        }
    }


    /**
     * 对于手机类型其中拼接文字是 国家区号 - 输入框内容 的方式
     */
    public String getText() {
        // e.g. prefix "+44" and content "7700" give "+44-7700"; other types return the content
        // alone.
        if (mType == TYPE_ACCOUNT_PHONE) {
            return getPrefixText() + "-" + mContentEditText.getText();
        }
        return mContentEditText.getText().toString();
    }

    /**
     * Raw field content without any prefix; rules are checked against this.
     */
    private String getContentEditText() {
        return mContentEditText.getText().toString();
    }


    /**
     * 是否校验成功
     *
     * @return true 校验成功, false 校验失败
     */
    public boolean isVerifySuccess() {
        // No rule means every value, empty included, counts as valid.
        return mContentVerify == null || mContentVerify.accept(getContentEditText());
    }

    /**
     * 开始倒计时
     */
    public void startRetry() {
        startVerifyThreadSync();
    }

    /**
     * 停止倒计时
     */
    public void stopRetry() {
        stopVerifyThreadSync();
    }

    /**
     * 设置edittext提示文字
     */
    public void setContentHintStr(String hintStr) {
        mContentHintStr = hintStr;
        mContentHintText.setText(hintStr);
        mContentEditText.setHint(mContentHintStr);
        // Re-runs validation so the error line and listener stay in step after the change.
        refreshVerify();
        postInvalidate();
    }

    /**
     * 设置校文字提示，校验失败后的提示文字
     */
    public void setVerifyHintStr(String verifyHintStr) {
        mVerifyHintStr = verifyHintStr;
        mVerifyHintText.setText(mVerifyHintStr);
        refreshVerify();
        postInvalidate();
    }

    /**
     * 设置输入框输入的类型，包括明文还是暗文这种
     */
    public void setInputType(int type) {
        mContentEditText.setInputType(type);
    }

    public enum AccountType {PHONE, MAILBOX}

    /**
     * MAILBOX selects email; any other value, null included, selects phone.
     */
    public void setAccountType(AccountType accountType) {
        if (accountType == AccountType.MAILBOX) {
            initEmail();
        } else {
            initPhone();
        }
    }

    /**
     * 注入校验规则
     *
     * @param contentVerify 注入规则
     * @return 自身类实例对象
     */
    public CustomEditText setContentVerify(ContentVerify contentVerify) {
        // Returns this for chaining; the new rule is applied to the current text at once.
        this.mContentVerify = contentVerify;
        refreshVerify();
        return this;
    }

    /**
     * edittext变化时的校验结果监听
     */
    public interface VerifyChangedListener {
        /**
         * Called after every text change and whenever the rule or a hint text is replaced.
         */
        void onVerifyChanged(boolean success);
    }

    private VerifyChangedListener mVerifyChangedListener;

    public void setVerifyChangedListener(VerifyChangedListener verifyChangedListener) {
        mVerifyChangedListener = verifyChangedListener;
    }

    /**
     * 验证码输入框，获取验证码按钮的监听
     */
    public interface VerifyClickListener {
        /**
         * Return true to switch the button to its sending state.
         */
        boolean onVerifyClicked();
    }

    private VerifyClickListener mVerifyClickListener;

    public void setVerifyClickListener(VerifyClickListener verifyClickListener) {
        this.mVerifyClickListener = verifyClickListener;
    }

    /**
     * edittext变化监听
     */
    public interface TextChangedListener {
        void onTextChanged(String text);
    }

    private TextChangedListener mTextChangedListener;

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        mTextChangedListener = textChangedListener;
    }

    public interface PrefixClickedListener {
        void onPrefixClicked();
    }

    PrefixClickedListener mPrefixClickedListener;

    /**
     * Needed by the country picker; stays null until setPrefixClickedListener is called.
     */
    BaseActivity mContext;

    public void setPrefixClickedListener(PrefixClickedListener mPrefixClickedListener, BaseActivity context) {
        this.mPrefixClickedListener = mPrefixClickedListener;
        this.mContext = context;
    }

    /**
     * Fires the prefix callback, if one is set, after a country has been picked.
     */
    private void setPrefixClickedListener() {
        if (mPrefixClickedListener != null) {
            mPrefixClickedListener.onPrefixClicked();
        }
    }

    private void setEditText(EditText edit, String text) {
    }


    /**
     * 校验规则回调接口
     */
    public interface ContentVerify {
        /**
         * Receives the field content without the prefix.
         */
        boolean accept(String content);
    }
}
