/*
 * Base activity that, once a subclass calls setContentView, looks up an optional top title bar,
 * applies status bar settings, creates a fragment switcher and a DefaultViewModel, then runs
 * ButterKnife. The view model's title and dark-theme LiveData are observed and pushed into the
 * title text, back and setting icons and status bar. Fragments are shown by class into one
 * container, and a stack of classes drives back navigation until it empties and the activity
 * finishes. It also shows and hides a waiting dialog from BeanManager.
 */
package com.tellevan.stellarhome.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;

import com.tellevan.appframework.base.DefaultViewModel;
import com.tellevan.appframework.mvvm.view.MvvmBaseActivity;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.appframework.util.StatusBarUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends MvvmBaseActivity {

    /**
     * These title bar views are looked up by id in setContentView and stay null when the layout
     * lacks them, so the setters check for null first.
     */
    public ImageView ivActivityBack;
    TextView tvActivityTitle;
    ImageView ivActivitySetting;
    /**
     * Container that showFragment replaces into; it is 0 until setFragmentContainerViewId runs, so
     * set it before showing any fragment.
     */
    private int fragmentContainerViewId;
    public FragmentSwitch mFragmentSwitch;
    /**
     * Back history of fragment classes; a class appears at most once because the stacking
     * showFragment removes it before pushing.
     */
    public Stack<Class<? extends Fragment>> fragmentStack = new Stack<>();
    /**
     * Whether the last shown fragment was pushed, which tells the next back press if the top entry
     * is the current screen or the one before it.
     */
    private boolean mAddToStack;

    View viewActivitySettingNotify;
    ViewGroup vgActivityTopTitle;

    DefaultViewModel defaultViewModel;

    WaitingDialog mWaitingDialog;

    boolean isDarkTheme;

    /**
     * The layout must exist before the title views are looked up, those views must be found before
     * initBaseViewModel's observers use them, and ButterKnife binds subclass fields last.
     */
    @Override
    public void setContentView(int layoutResID){
        super.setContentView(layoutResID);
        initTopTitleLayout();
        StatusBarUtil.setRootViewFitsSystemWindows(this,isFitSystemWindow());
        StatusBarUtil.setTranslucentStatus(this);
        initFragmentSwitch();
        initBaseViewModel();
        ButterKnife.bind(this);
    }

    private void initTopTitleLayout() {
        vgActivityTopTitle = findViewById(R.id.root_vg_activity_top_title);
        ivActivityBack = findViewById(R.id.iv_activity_back);
        tvActivityTitle = findViewById(R.id.tv_activity_title);
        ivActivitySetting = findViewById(R.id.iv_activity_setting);
        viewActivitySettingNotify = findViewById(R.id.view_activity_setting_notify);
        // The back button is wired only when the title root exists and is then assumed present;
        // the setting button is optional.
        if (vgActivityTopTitle != null) {
            ivActivityBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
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
        if (ivActivitySetting != null){
            ivActivitySetting.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置 Activity Title 的可见
     * @param visible
     */
    protected void setActivityTitleVisible(boolean visible){
        if (tvActivityTitle != null){
            tvActivityTitle.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getStatusBarHolderId();
        // The holder is sized to the status bar height and shown only when the window does not fit
        // system windows; returning View.NO_ID from getStatusBarHolderId skips it.
        if(id != View.NO_ID) {
            View view = findViewById(id);
            if(view != null && !isFitSystemWindow()) {
                view.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubcribe();
    }

    private void initBaseViewModel() {
        defaultViewModel = mViewModelProvider.get(DefaultViewModel.class);
        defaultViewModel.setDarkTheme(isDarkTheme);
        defaultViewModel.getIsDarkThemeData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDarkTheme) {
                // True sets a dark status bar and turns back, setting and title black
                // (back_icon_black, R.color.black); false gives the white variants.
                StatusBarUtil.setStatusBarDarkTheme(BaseActivity.this, isDarkTheme);
                if (vgActivityTopTitle != null) {
                    BaseActivity.this.ivActivityBack.setImageResource(getActivityBackIcon(isDarkTheme));
                    if (BaseActivity.this.ivActivitySetting != null){
                        BaseActivity.this.ivActivitySetting.setImageResource(getActivitySettingIcon(isDarkTheme));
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



        // Seeding from getTitle also picks up setTitle calls made before the view model existed;
        // the fit-system-window flag is what BaseFragment's holder logic reads from its view
        // model.
        defaultViewModel.setActivityTitle(getTitle());
        defaultViewModel.setIsFitSystemWindow(isFitSystemWindow());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView the view model is null, so only the window title changes.
        if (defaultViewModel != null)
            defaultViewModel.setActivityTitle(title);
    }

    /**
     * 設置當前的主題色 True 为 白天模式, false 为暗黑模式
     * @param isDarkTheme
     */
    protected void setDarkTheme(boolean isDarkTheme) {
       // Call only after setContentView, where defaultViewModel is created.
       this.isDarkTheme = isDarkTheme;
       defaultViewModel.setDarkTheme(isDarkTheme);
    }

    private void initFragmentSwitch() {
        mFragmentSwitch = new FragmentSwitch(getSupportFragmentManager());
    }

    protected void setFragmentContainerViewId(int id){
        fragmentContainerViewId = id;
    }

    /**
     * 控制显示哪个fragment
     * @param fragmentClass
     */
    protected void showFragment(Class<? extends Fragment> fragmentClass, boolean addToStack){
        // With addToStack the class moves to the top: stack [A, B] and showFragment(A, true) gives
        // [B, A]; without it the stack is untouched.
        if (addToStack) {
            if (fragmentStack.contains(fragmentClass)) {
                fragmentStack.remove(fragmentClass);
            }
            fragmentStack.push(fragmentClass);
        }
        mAddToStack = addToStack;
        showFragment(fragmentClass);
    }
    //browse back stack
    private boolean backToShowStackFragment(){
        //no more history
        if (fragmentStack.empty())
            return false;
        //remove current fragment
        if (mAddToStack) {
            // Pop only when the current screen was pushed; after an unstacked screen the top entry
            // is the previous screen and stays.
            fragmentStack.pop();
        }
        // After one back step every later one pops. Example: [A, B] with unstacked C showing; back
        // shows B, back pops to [A] and shows A, a third back empties the stack and the activity
        // finishes.
        mAddToStack=true;
        //no more fragment available
        if (fragmentStack.empty())
            return false;
        //show the fragment in stack
        return showFragment(fragmentStack.peek());
    }

    protected boolean showFragment(Class<? extends Fragment> fragmentClass){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            // Each call builds a new instance by reflection, so fragments need an accessible
            // no-argument constructor; on failure false is returned after the stack was already
            // updated.
            Fragment fragment = fragmentClass.newInstance();
            ft.replace(fragmentContainerViewId,fragment);
            ft.commit();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户点击手机的回退按钮会触发这个事件
     */
    @Override
    public void onBackPressed() {
        // Finishes when history runs out or the fragment cannot be created; super.onBackPressed is
        // not called.
        if (!backToShowStackFragment())
            finish();
    }

    protected int getActivityBackIcon(boolean isDarkTheme) {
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

    protected int getStatusBarHolderId(){
        return R.id.status_bar_holder;
    }

    protected boolean isFitSystemWindow() {
        // Applied to the root view in setContentView and published to the view model; return false
        // to draw under the status bar with the holder padding content.
        return true;
    }

    /**
     * 显示等待框
     */
    public void starLoadingView(){
        // Taken lazily from BeanManager; the isShowing check avoids a second show under the same
        // tag.
        if (mWaitingDialog == null){
            mWaitingDialog = BeanManager.getInstance().getWaitingDialog();
        }
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show(getSupportFragmentManager(),"LoadingView");
        }
    }

    /**
     * 取消等待框
     */
    public void stopLoadingView(){
        // If nothing was dismissed now, one more attempt runs 500 ms later on the main thread; a
        // dialog still not showing then is left alone.
        if (!waitingDialogDismiss()){
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time->{
                        waitingDialogDismiss();
                    });
        }
    }

    private boolean waitingDialogDismiss(){
        // True only when a showing dialog was actually dismissed.
        if (mWaitingDialog == null)
            return false;
        if (mWaitingDialog.isShowing()){
            mWaitingDialog.dismiss();
            return true;
        }
        return false;
    }
}
