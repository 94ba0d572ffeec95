/*
 * Lets the user enter a new password and submit it. Each text change re-runs the CustomEditText's
 * own check, and the next button is enabled only while that check passes. A click sends the text
 * through UserUtils.changePassword, and on completion posts 203 to the view model's person-info
 * observer on the main thread. At most one request subscription is held; it is disposed before
 * each new request and in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.StellarExceptionUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_change_pwd)
public class ChangePwdFragment extends BaseFragment {
    @BindView(R.id.btn_next)
    TextView btn_next;

    @BindView(R.id.ce_password)
    CustomEditText mPassword;

    private Disposable subscribeChangePwd;

    MineViewModel mineViewModel;

    @Override
    protected void initViews() {
        // The button state follows isVerifySuccess after every edit, so it cannot be pressed while
        // the widget rejects the current text.
        mPassword.setTextChangedListener(s -> {
            setRegisterEnable();
        });
    }


    @Override
    protected void initViewObservers() {

    }

    private void setRegisterEnable() {
        btn_next.setEnabled(mPassword.isVerifySuccess());
    }

    @OnClick(R.id.btn_next)
    void btn_next() {
        String newPwd = mPassword.getText();
        // Disposing the earlier subscription first means a second quick tap drops the first
        // request's callbacks, so only the latest request can post or show an error.
        RxDisposableUtils.dispose(subscribeChangePwd);
        subscribeChangePwd = UserUtils.changePassword(newPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> mineViewModel.getChangePersonInfoObserver().postValue(203),
                        throwable -> StellarExceptionUtils.showError(throwable));

    }

    @OnClick(R.id.iv_activity_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here keeps a result that arrives after destruction from posting to the view
        // model or showing an error.
        RxDisposableUtils.dispose(subscribeChangePwd);
    }
}
