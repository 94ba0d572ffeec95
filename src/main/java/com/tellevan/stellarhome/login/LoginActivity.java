/*
 * Hosts the login and registration screens in a single fragment container and switches among them
 * by the page number that LoginViewModel publishes. initViews sets that container, and
 * initViewObservers registers the view model as a lifecycle observer and maps each page number to
 * a fragment. Page 9 leaves the flow instead: if the user accepted push, the subscribe flag is
 * written into the current user info and sent through MineViewModel, then MainActivity starts and
 * this activity finishes.
 */
package com.tellevan.stellarhome.login;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.login.fragment.FirstFragment;
import com.tellevan.stellarhome.login.fragment.LoginByCellphoneFragment;
import com.tellevan.stellarhome.login.fragment.LoginByEmailFragment;
import com.tellevan.stellarhome.login.fragment.LoginByPasswordFragment;
import com.tellevan.stellarhome.login.fragment.PasswordSetFragment;
import com.tellevan.stellarhome.login.fragment.RegisterByCellphoneFragment;
import com.tellevan.stellarhome.login.fragment.RegisterByEmailFragment;
import com.tellevan.stellarhome.login.fragment.RegisterThirdPartFragment;
import com.tellevan.stellarhome.login.fragment.ResetPasswordByCellphoneFragment;
import com.tellevan.stellarhome.login.fragment.ResetPasswordByEmailFragment;
import com.tellevan.stellarhome.login.fragment.ThirdPartPasswordSetFragment;
import com.tellevan.stellarhome.login.fragment.ThirdPartVerifyCodeFragment;
import com.tellevan.stellarhome.login.fragment.VerifyCodeFragment;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ToastUtils;

@ViewInject(rootLayoutId = R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Both view models must be set before initViewObservers runs, since they are used with no null
     * check.
     */
    LoginViewModel loginViewModel;
    MineViewModel mineViewModel;
    private static final String TAG = "LoginActivity";

    @Override
    protected void initViews() {
        setFragmentContainerViewId(R.id.layout_fragment_container);
    }

    @Override
    protected void initViewObservers() {

        getLifecycle().addObserver(loginViewModel);

        // 根据登录流程的页面编号切换显示的页面
        loginViewModel.observerMainData(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null page number is ignored, and numbers outside 1 to 14 match no case, so
                // they also change nothing.
                if(integer == null) return;

                switch (integer){
                    case 1:{
                        showFragment(FirstFragment.class,true);
                    }break;

                    case 2:{
                        showFragment(RegisterByCellphoneFragment.class,true);
                    }break;

                    case 3:{
                        showFragment(RegisterByEmailFragment.class,true);
                    }break;

                    case 4:{
                        showFragment(LoginByCellphoneFragment.class, true);
                    }break;

                    case 5:{
                        showFragment(VerifyCodeFragment.class,true);
                    }break;

                    case 6:{
                        showFragment(LoginByEmailFragment.class,true);
                    }break;

                    case 7:{
                        showFragment(LoginByPasswordFragment.class, true);
                    }break;

                    // Pages 8 and 13 are the only ones shown with false as showFragment's second
                    // argument; every other page passes true.
                    case 8:{
                        showFragment(PasswordSetFragment.class,false);
                    }break;

                    // 9 is the only page number that opens no fragment; it ends the login flow.
                    case 9:{
                        entryMainActivity();
                    }break;

                    case 10:{
                        showFragment(ResetPasswordByEmailFragment.class,true);
                    }break;

                    case 11:{
                        showFragment(ResetPasswordByCellphoneFragment.class,true);
                    }break;

                    case 12:{
                        showFragment(RegisterThirdPartFragment.class,true);
                    }break;

                    case 13:{
                        showFragment(ThirdPartVerifyCodeFragment.class,false);
                    }break;

                    case 14:{
                        showFragment(ThirdPartPasswordSetFragment.class,true);
                    }break;
                }
            }
        });
    }

    private void entryMainActivity(){
        // Only acceptance is sent: when isAcceptPush is false no update is made, so the stored
        // subscribe value stays as it was.
        if(loginViewModel.isAcceptPush()) {
            // After login the user info LiveData must already hold a value, or setSubscribe throws
            // a NullPointerException.
            UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
            userInfo.setSubscribe(loginViewModel.isAcceptPush());
            mineViewModel.modifyUserInfo(userInfo);
        }
        ToastUtils.showToast("登录成功");
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is left to the base handling, and no page number is changed here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
