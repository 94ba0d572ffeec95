/*
 * Runs the first login screen, which offers password login, registration and one third-party login
 * whose provider follows the device language. A third-party click first checks that the matching
 * app is installed. It then shows a loading overlay on the child back stack and runs the login
 * through UserDataManager. The result goes to the shared LoginViewModel status LiveData or appears
 * as a toast. The login and register buttons only forward to navigation calls on the same view
 * model.
 */
package com.tellevan.stellarhome.login.fragment;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.exception.ThirdPartAccountNotFoundException;
import com.tellevan.stellarhome.login.LoginViewModel;
import com.tellevan.stellarhome.login.ThirdPartLoginException;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.StellarExceptionUtils;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.loading.LoadingAnimFragment;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_login_first)
public class FirstFragment extends BaseFragment {

    /**
     * Shared view model that receives every outcome of this screen; each click handler and login
     * callback dereferences it, so it must be set before any of them run.
     */
    LoginViewModel loginViewModel;
    @BindView(R.id.btn_third_part_icon)
    TextView btnThirdPartIcon;
    @BindView(R.id.btn_third_login)
    TextView btnThirdLogin;

    @Override
    protected void initViews() {
        // Sets the third-party button's icon and label once, during view setup.
        initThirdPartIcon();
    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.btn_third_login)
    void onThirdLoginClick() {
        // Only the language codes "zh" and "en" choose a provider; any other code matches no case,
        // so the click does nothing.
        switch (DeviceUtil.getSystemLanguege(getActivity())) {
            case "zh":
                // The install check runs before authorization, so a missing app ends in a toast
                // and the SDK flow never starts.
                if (!DeviceUtil.isWeixinAvilible(getActivity())) {
                    ToastUtils.showToast(getActivity(), "请先下载微信");
                    return;
                }
                authorizeThirdPart(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case "en":
                if (!DeviceUtil.isFBAvilible(getActivity())) {
                    ToastUtils.showToast(getActivity(), "Please download the facebook");
                    return;
                }
                authorizeThirdPart(ShareSDK.getPlatform(Facebook.NAME));
                break;
        }
    }

    /**
     * Shows a loading overlay while the platform login runs, then removes it and turns the single
     * result into a status value or a message.
     */
    private void authorizeThirdPart(Platform platform) {
        LoadingAnimFragment fragment = new LoadingAnimFragment();
        FragmentManager childManager = getChildFragmentManager();
        // The overlay is committed with a back-stack entry so that the later popBackStack removes
        // exactly this fragment.
        childManager.beginTransaction()
                .add(R.id.content, fragment, LoadingAnimFragment.class.getSimpleName())
                .addToBackStack(null)
                .commit();
        // doFinally pops the overlay once the login single ends in success or error, or is
        // disposed, so the spinner never outlives the request.
        UserDataManager.get().thridPartLogin(platform, getActivity())
                .doFinally(childManager::popBackStack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo s) {
                        // Success posts status 9; the returned UserInfo is not read here.
                        loginViewModel.getLoginStatusLiveData().postValue(9);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A third-party account that is not found posts status 12 to the view
                        // model and shows no toast.
                        if (e instanceof ThirdPartAccountNotFoundException) {
                            loginViewModel.getLoginStatusLiveData().postValue(12);
                        } else if (e instanceof ThirdPartLoginException) {
                            // A cancelled authorization ends silently; only a real third-party
                            // failure shows the failure toast.
                            if (!((ThirdPartLoginException) e).isCancel()) {
                                ToastUtils.showToast("第三方登录失败");
                                e.printStackTrace();
                            }
                        } else if (e instanceof ApiException) {
                            // API errors are shown through StellarExceptionUtils rather than the
                            // generic toast.
                            StellarExceptionUtils.showError(e);
                        } else {
                            // Any other error type falls back to the generic third-party failure
                            // toast.
                            ToastUtils.showToast("第三方登录失败");
                        }
                    }
                });
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        loginViewModel.toLogin();
    }

    @OnClick(R.id.btn_register)
    void onRegisterClick() {
        loginViewModel.toRegister();
    }

    private void initThirdPartIcon() {
        btnThirdPartIcon.setBackground(getResources().getDrawable(R.drawable.login_wechat_w));
        btnThirdLogin.setText("微信登录");
    }
}
