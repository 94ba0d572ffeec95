/*
 * Verifies a new phone number by code and, once the code checks out, switches the account to it.
 * When the views are built, it reads the pending number from the shared MineViewModel, shows it,
 * sends a code to it and starts listening to the code entry view. Each entered code runs a
 * check-then-change chain whose success updates the cached user info and notifies the view model.
 * The view model also drives the resend countdown shown in tvCountDown. Both requests are held in
 * Disposable fields that are replaced on each retry and disposed in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ResendCountDownObserver;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.dialog_verify_fragment)
public class AddNewCellPhoneFragment extends BaseFragment {

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.tv_sms_send_to)
    TextView smsSendToWhat;

    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationCodeView;
    MineViewModel mineViewModel;

    UserInfo userInfo;

    String newPhoneNum;


    @Override
    protected void initViews() {
        userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        // Read once here, so later changes to that LiveData do not reach this fragment.
        newPhoneNum = mineViewModel.getTempUserPhoneNum().getValue();
        smsSendToWhat.setText(newPhoneNum);

        sendSmsCode();


        mVerificationCodeView.setTextChangedListener(code -> changePhonenum(code));

    }

    private void changePhonenum(String code) {
        // Cancels any earlier check still in flight, so only the most recently entered code can
        // update the account.
        RxDisposableUtils.dispose(subscribeChangePonenum);
        // andThen starts the number change only after the code check completes; a failed check
        // goes straight to the error handler and the change step is never reached.
        subscribeChangePonenum = UserUtils.checkVerifyCodeConvertError(newPhoneNum, code, VerificationCodeParameters.check_identify.getParameter())
                .andThen(UserUtils.changeCellphone(newPhoneNum))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Runs on the main thread because of observeOn, which setValue requires; the
                    // cached user object is edited in place and set back to notify observers.
                    MutableLiveData<UserInfo> userInfoLiveData = UserDataManager.get().getUserInfoLiveData();
                    UserInfo value = userInfoLiveData.getValue();
                    value.setCellphone(newPhoneNum);
                    userInfoLiveData.setValue(value);
                    // Posts 202 here and 201 in the email flow, so observers of this shared
                    // LiveData can tell the two changes apart.
                    mineViewModel.getChangePersonInfoObserver().postValue(202);
                }, e -> {
                    // API errors are turned into a message by their numeric code; any other
                    // failure gets a fixed network-error toast.
                    if (e instanceof ApiException) {
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(Integer.valueOf(((ApiException) (e)).getCode())));
                    } else {
                        ToastUtils.showShort("网络错误");
                    }
                });
    }

    Disposable subscribeSendVerifyCode;
    private Disposable subscribeChangePonenum;

    private void sendSmsCode() {
        RxDisposableUtils.dispose(subscribeSendVerifyCode);
        subscribeSendVerifyCode = UserUtils.sendVerifyCodeConvertError(newPhoneNum, VerificationCodeParameters.check_identify.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mineViewModel.starCountdown("验证码已发送");
                }, e -> {
                    if (e instanceof ApiException) {
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(Integer.valueOf(((ApiException) (e)).getCode())));
                    } else {
                        com.tellevan.stellarhome.util.ToastUtils.showToast("网络错误");
                    }
                });
    }

    @Override
    protected void initViewObservers() {
        mineViewModel.getCountdown().observe(this, new ResendCountDownObserver(tvCountDown));

    }

    @OnClick(R.id.tv_resend_sms_code)
    void resendSmsCodeClick() {
        sendSmsCode();
    }

    @OnClick(R.id.tv_close)
    void tv_close() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableUtils.dispose(subscribeSendVerifyCode);
        RxDisposableUtils.dispose(subscribeChangePonenum);
    }
}
