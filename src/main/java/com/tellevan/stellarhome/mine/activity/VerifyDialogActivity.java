package com.tellevan.stellarhome.mine.activity;

import android.content.Intent;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.mine.fragment.CellPhoneSmsCheckFragment;
import com.tellevan.stellarhome.mine.fragment.EmailSmsCheckFragment;
import com.tellevan.stellarhome.mine.fragment.PwdCheckFragment;
import com.tellevan.stellarhome.mine.fragment.VerifyDialogFragment;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.UserUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Identity check before a sensitive account change, opened by AccountInfoActivity when the stored
 * access code is no longer valid. It starts with the choice of method (VerifyDialogFragment); SMS
 * and mail send a check code first. When a check fragment succeeds it posts the change code cached
 * under "getTagFragment" (101 mail, 102 phone, 103 password, 104 destroy); this screen then opens
 * ChangeInfoActivity with that code and closes.
 */
@ViewInject(rootLayoutId = R.layout.activity_verify_dialog)
public class VerifyDialogActivity extends BaseActivity {

    MineViewModel mineViewModel;

    private Disposable sendVerifyCodeDisposable;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setFragmentContainerViewId(R.id.fl_verify_content);
        showFragment(VerifyDialogFragment.class, true);
    }

    @Override
    protected void initViewObservers() {
        mineViewModel.getChangePersonInfoObserver().observe(this, tag -> {
            if (tag == null) {
                return;
            }
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("tag", tag.intValue());
            startActivity(intent);
            finish();
        });
    }

    /**
     * SMS check: a code goes to the account's phone and the code page opens.
     */
    public void onSmsVerify() {
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        sendVerifyCode(userInfo.getCellphone());
        showFragment(CellPhoneSmsCheckFragment.class, true);
    }

    /**
     * Password check: the password page opens.
     */
    public void onPwdVerify() {
        showFragment(PwdCheckFragment.class, true);
    }

    /**
     * Mail check: a code goes to the account's e-mail and the code page opens.
     */
    public void onMailVerify() {
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        sendVerifyCode(userInfo.getEmail());
        showFragment(EmailSmsCheckFragment.class, true);
    }

    /**
     * Sends an identity-check code; the resend countdown of the code page starts once it is sent.
     */
    private void sendVerifyCode(String account) {
        RxDisposableUtils.dispose(sendVerifyCodeDisposable);
        sendVerifyCodeDisposable = UserUtils.sendVerifyCodeConvertError(account,
                VerificationCodeParameters.check_identify.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mineViewModel.starCountdown("验证码已发送"),
                        throwable -> {
                            if (throwable instanceof ApiException) {
                                int code = ((ApiException) throwable).getCode();
                                ToastUtils.showToast(ErrorMessageUtil.get().getErrorMessage(code));
                            } else {
                                ToastUtils.showToast("网络错误");
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        RxDisposableUtils.dispose(sendVerifyCodeDisposable);
        super.onDestroy();
    }
}
