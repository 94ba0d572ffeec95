/*
 * Base fragment with the same title bar logic as BaseActivity, but its title views come from its
 * own layout once views are bound. At creation it captures a dark-theme flag, either the view
 * model's current value or the first non-null one that arrives later, and pushes that flag back
 * into the view model on every resume, so the bar follows the resumed fragment. Its title starts
 * as the host activity's title, and its waiting dialog goes through the manager holding the
 * fragment.
 */
package com.tellevan.stellarhome.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.tellevan.appframework.base.DefaultViewModel;
import com.tellevan.appframework.mvvm.view.MvvmBaseFragment;
import com.tellevan.appframework.util.StatusBarUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends MvvmBaseFragment {

    ImageView ivActivityBack;
    TextView tvActivityTitle;
    ImageView ivActivitySetting;

    View viewActivitySettingNotify;
    ViewGroup vgActivityTopTitle;

    /**
     * Set in onCreate, so setDarkTheme and setActitityTitle need onCreate to have run.
     */
    DefaultViewModel defaultViewModel;

    WaitingDialog mWaitingDialog;

    /**
     * Null means no theme known yet; the first known value is kept, and only setDarkTheme replaces
     * it.
     */
    Boolean isDrakTheme = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseViewModel();
    }

    private void initBaseViewModel() {
        defaultViewModel = mViewModelProvider.get(DefaultViewModel.class);
        // The cast assumes getIsDarkThemeData returns a MutableLiveData, otherwise a
        // ClassCastException is thrown.
        MutableLiveData<Boolean> mutableLiveData = (MutableLiveData<Boolean>) defaultViewModel.getIsDarkThemeData();
        // 已有主题色时直接使用，否则等待第一次设置的主题色
        if (mutableLiveData.getValue() != null){
            // A value already present is taken directly and no observer is added.
            isDrakTheme = mutableLiveData.getValue();
        }else {
            mutableLiveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isDrakTheme) {
                    // Once a value is held, later emissions are ignored, though the observer stays
                    // attached for the fragment's lifecycle.
                    if (isDrakTheme != null && BaseFragment.this.isDrakTheme == null)
                        BaseFragment.this.isDrakTheme = isDrakTheme;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
    }

    @Override
    protected void bindViewsAndViewModels() {
        super.bindViewsAndViewModels();

        int id = getStatusBarHolderId();
        if(id != View.NO_ID) {
            View view = getView().findViewById(id);
            Boolean isFitSystemWindow = defaultViewModel.getIsFitSystemWindowData().getValue();
            // The holder is shown only when the flag is explicitly false; an unset flag leaves it
            // alone.
            if(view != null && isFitSystemWindow != null && !isFitSystemWindow) {
                view.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(getContext());
                view.setVisibility(View.VISIBLE);
            }
        }

        // Lookups use this fragment's view, so the observers below change nothing unless its
        // layout has the title root.
        initTopTitleLayout(getView());
        defaultViewModel.getIsDarkThemeData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDarkTheme) {
                if (vgActivityTopTitle != null) {
                    // Same mapping as BaseActivity: true gives black back, setting and title,
                    // false the white ones.
                    BaseFragment.this.ivActivityBack.setImageResource(getActivityBackIcon(isDarkTheme));
                    if (BaseFragment.this.ivActivitySetting != null){
                        BaseFragment.this.ivActivitySetting.setImageResource(getActivitySettingIcon(isDarkTheme));
                    }
                    tvActivityTitle.setTextColor(getResources().getColor(isDarkTheme?R.color.black : R.color.white));
                }
            }
        });
        defaultViewModel.getActivityTitleData().observe(this, new Observer<CharSequence>() {
            @Override
            public void onChanged(CharSequence title) {
                if (tvActivityTitle != null){
                    tvActivityTitle.setText(title);
                }
            }
        });


        // Starts from the host activity's title; setActitityTitle can replace it afterwards.
        CharSequence activityTitle = getActivity().getTitle();
        setActitityTitle(activityTitle);
    }

    protected void setActitityTitle(CharSequence charSequence){
        defaultViewModel.setActivityTitle(charSequence);
    }

    private void initTopTitleLayout(View view) {
        vgActivityTopTitle = view.findViewById(R.id.root_vg_activity_top_title);
        ivActivityBack = view.findViewById(R.id.iv_activity_back);
        tvActivityTitle = view.findViewById(R.id.tv_activity_title);
        ivActivitySetting = view.findViewById(R.id.iv_activity_setting);
        viewActivitySettingNotify = view.findViewById(R.id.view_activity_setting_notify);
        if (vgActivityTopTitle != null) {
            ivActivityBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the host's onBackPressed, which under BaseActivity steps back
                    // through its fragment stack.
                    getActivity().onBackPressed();
                }
            });
            if (ivActivitySetting != null){
                ivActivitySetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onActivitySettingClick();
                    }
                });
            }
        }
    }

    /**
     * 设置 Activity 设置按钮的可见
     * @param visible
     */
    protected void setActivitySettingVisible(boolean visible){
        // Hidden views use INVISIBLE, so the bar keeps its spacing.
        if (ivActivitySetting != null){
            ivActivitySetting.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置是否显示新消息的提示信息
     * @param visible
     */
    protected void setNotifyNewSettingVisible(boolean visible){
        if (viewActivitySettingNotify != null){
            viewActivitySettingNotify.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置 top title 的背景颜色
     * @param color
     */
    protected void setActivityTopBgColor(int color){
        if ( vgActivityTopTitle != null)
            vgActivityTopTitle.setBackgroundColor(color);
    }

    protected void setActivityTopBgDrawable(int resId){
        if ( vgActivityTopTitle != null)
            vgActivityTopTitle.setBackgroundResource(resId);
    }


    protected void setActivityTopBgDrawable(Drawable drawable){
        if ( vgActivityTopTitle != null)
            vgActivityTopTitle.setBackground(drawable);
    }

    protected int getActivityBackIcon(boolean isDarkTheme) {
        // Override for other icons; true picks the black variant.
        return isDarkTheme ?  R.mipmap.back_icon_black : R.mipmap.back_icon_white;
    }

    protected int getActivitySettingIcon(boolean isDarkTheme) {
        return isDarkTheme ?  R.mipmap.toolbar_setting_black : R.mipmap.toolbar_setting_white;
    }

    /**
     * activity title 最右侧的点击事件
     */
    protected void onActivitySettingClick() {
    }

    /**
     * 設置當前的主題色 ，true 為 白天模式，false 為 黑夜模式
     * @param isDarkTheme
     */
    protected void setDarkTheme(boolean isDarkTheme) {
        // Stored so each onResume pushes this value again.
        isDrakTheme = isDarkTheme;
        defaultViewModel.setDarkTheme(isDarkTheme);
    }


    /**
     * 为子page 的更新，只要更新不为指定主题色，那么就使用parent 的主题色
     */
    @Override
    public void onResume(){
        // Runs before super so every resume restores this fragment's theme; a fragment that never
        // learned one pushes false, turning icons and title white.
        defaultViewModel.setDarkTheme( isDrakTheme != null ? isDrakTheme : false);
        super.onResume();
    }

    protected int getStatusBarHolderId(){
        // Return View.NO_ID to skip the holder.
        return R.id.status_bar_holder;
    }

    /**
     * 显示等待框
     */
    public void starLoadingView(){
        if (mWaitingDialog == null){
            // Fetched lazily from BeanManager; isShowing guards against a second show.
            mWaitingDialog = BeanManager.getInstance().getWaitingDialog();
        }
        if (!mWaitingDialog.isShowing()) {
            // Shown through getFragmentManager, the manager holding this fragment.
            mWaitingDialog.show(getFragmentManager(),"LoadingView");
        }
    }

    /**
     * 取消等待框
     */
    public void stopLoadingView(){
        // Same single 500 ms retry as BaseActivity when nothing was showing to dismiss.
        if (!waitingDialogDismiss()){
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time->{
                        waitingDialogDismiss();
                    });
        }
    }

    private boolean waitingDialogDismiss(){
        // True only when a showing dialog was dismissed.
        if (mWaitingDialog == null)
            return false;
        if (mWaitingDialog.isShowing()){
            mWaitingDialog.dismiss();
            return true;
        }
        return false;
    }
}
