/*
 * Shows a centered dialog that loads a page into an embedded web view and reports acceptance to a
 * listener. getByUrl stores the URL and button-visibility flag in static fields, so every instance
 * reads whatever the latest call set. onViewCreated loads the page and watches scrolling. Once the
 * visible bottom comes within 10 pixels of the content end, the ok button is enabled and
 * relabelled. Pressing ok notifies the AgreeListener with true and dismisses; pressing cancel
 * writes a preference flag, dismisses and ends the process.
 */
package com.tellevan.stellarhome.login.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.just.agentweb.AgentWeb;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.api.SharedPreferenceHelper;

public class PrivacyFragment extends DialogFragment {

    /**
     * Static, so all instances share it; getByUrl overwrites it and onViewCreated reads it when
     * loading the page.
     */
    private static String mUrl;
    /**
     * Also static; setButtonShow reads it to decide whether ok and cancel appear.
     */
    private static boolean isShow;

    @BindView(R.id.ok)
    TextView tvOk;
    @BindView(R.id.cancel)
    TextView tvCancel;
    @BindView(R.id.rl_web)
    ConstraintLayout rlWeb;

    /**
     * Optional callback; isAgree skips it when null, so acceptance goes nowhere if it was never
     * set.
     */
    AgreeListener mAgreeListener;

    /**
     * Keeps url and isShow in the static fields, so a later call changes them for any instance
     * whose view is created afterwards.
     */
    public static PrivacyFragment getByUrl(String url, boolean isShow) {
        PrivacyFragment fragment = new PrivacyFragment();
        mUrl = url;
        PrivacyFragment.isShow = isShow;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, container, false);
        // Binds the @BindView fields and the click handler to this view; those fields are null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onActivityCreated, where the
        // dialog receives its content view; requesting it afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // setDialogStyle replaces this full-screen size right after, setting width to 90% of the
        // screen and wrapping the height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setDialogStyle();
        setButtonShow();
    }

    /**
     * Shows or hides both buttons together from the static isShow; with false, neither ok nor
     * cancel is visible.
     */
    private void setButtonShow() {
        if (isShow) {
            tvOk.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvOk.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hosts a BottomWebView inside rlWeb, filling it (-1 is MATCH_PARENT for both sides), with
        // the default progress indicator, and starts loading mUrl. The cast holds because
        // setWebView supplied that class.
        BottomWebView mWebView = (BottomWebView) AgentWeb.with(getActivity())
                .setAgentWebParent(rlWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebView(new BottomWebView(getActivity()))
                .createAgentWeb()
                .ready()
                .go(mUrl)
                .getWebCreator()
                .getWebView();
        mWebView.setOnCustomScroolChangeListener(new BottomWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Once ok has been enabled, later scrolls skip the calculation.
                if (tvOk.isEnabled()) {
                    return;
                }
                // webView.getContentHeight()内容高度
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                // 可见区域底部位置：webView高度 + 滚动偏移
                float webViewHeight = mWebView.getHeight() + mWebView.getScrollY();

                // Content height is in CSS units, so it is multiplied by the scale to get pixels
                // before comparing. For example, a content height of 1000 at scale 2.0 gives 2000.
                // A view height of 800 with scrollY 1195 gives 1995. The gap of 5 is under 10, so
                // ok becomes enabled.
                if ((webViewContentHeight - webViewHeight) < 10) {
                    tvOk.setEnabled(true);
                    tvOk.setText("同意并继续");
                }
            }
        });
        // Renders page text at 70% of its normal size.
        mWebView.getSettings().setTextZoom(70);
    }

    @OnClick({R.id.ok, R.id.cancel})
    void onViewClicked(View view) {
        switch (view.getId()) {
            // Only path that reports acceptance; the listener gets true before the dialog is
            // dismissed.
            case R.id.ok:
                isAgree(true);
                dismiss();
                break;
            case R.id.cancel:
                // Stores true via setFirst, dismisses, then kills the current process; nothing
                // placed after killProcess will run.
                SharedPreferenceHelper.setFirst(getActivity(), true);
                dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    /**
     * 设置Dialog动画和宽高
     */
    private void setDialogStyle() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        //宽高
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a 972-pixel dialog width; the int cast drops
        // any fraction.
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Neither the back key nor a touch outside the dialog closes it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Forwards the choice to the listener when one is set; within this class it is called only
     * with true.
     */
    private void isAgree(boolean isAgree) {
        if (mAgreeListener != null) {
            mAgreeListener.isAgree(isAgree);
        }
    }

    public void setAgreeListener(AgreeListener mAgreeListener) {
        this.mAgreeListener = mAgreeListener;
    }

    /**
     * Callback through which the host learns that the user accepted.
     */
    public interface AgreeListener {
        void isAgree(boolean isAgree);
    }

}
