/*
 * Verifies the user's identity with an SMS code sent to the stored cellphone. The number comes
 * from the user info LiveData on start. When the code view reports a complete code, it is checked
 * through MineModel, and success posts a value read from the cache to the shared MineViewModel. A
 * resend tap requests a new code and starts the view model's countdown, which an observer shows on
 * the countdown text. Both requests are kept as Disposables, replaced on each new call and
 * disposed in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.login.VerificationCodeParameters;
import com.tellevan.stellarhome.login.observer.ResendCountDownObserver;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.vo.AccessCodeVo;
import com.tellevan.stellarhome.widget.VerificationCodeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.dialog_check_fragment)
public class CellPhoneSmsCheckFragment extends BaseFragment {
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    @BindView(R.id.verificationcodeview)
    VerificationCodeView mVerificationCodeView;
    /**
     * Pending code check, disposed before a new check starts so that only the latest code's result
     * is handled.
     */
    private Disposable subscribeCheckByPone;
    private Disposable subscribeSenVerifyCode;
    /**
     * Not assigned here; it must be set before initViews and initViewObservers use it.
     */
    MineViewModel mineViewModel;
    UserInfo userInfo;

    @Override
    protected void initViews() {
        // Requires the LiveData to hold a UserInfo; its cellphone is used for display, for the
        // check and for the resend.
        userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        tvCellphone.setText(userInfo.getCellphone());
        mVerificationCodeView.setTextChangedListener(new VerificationCodeView.TextCompleteListener() {
            @Override
            public void onCompleteText(String str) {
                RxDisposableUtils.dispose(subscribeCheckByPone);
                subscribeCheckByPone = MineModel.onCheckSmsCodeByPhone(userInfo.getCellphone(), str)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<AccessCodeVo>() {
                            @Override
                            public void accept(AccessCodeVo accessCodeVo) throws Exception {
                                // Reads the cached "getTagFragment" text, which must parse as an
                                // integer, and posts it on the change-person-info LiveData.
                                mineViewModel.getChangePersonInfoObserver().postValue(Integer.valueOf(CacheUtils.readFile("getTagFragment")));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // API errors show the message mapped from their code; any other
                                // failure shows a generic network-error toast.
                                if (throwable instanceof ApiException) {
                                    int code = ((ApiException) throwable).getCode();
                                    String errorMessage = ErrorMessageUtil.get().getErrorMessage(code);
                                    ToastUtils.showToast(errorMessage);
                                } else {
                                    ToastUtils.showToast("网络错误");
                                }
                            }


                        });
            }


        });
    }

    @Override
    protected void initViewObservers() {
        //倒计时
        mineViewModel.getCountdown().observe(this, new ResendCountDownObserver(tvCountDown));
    }

    @OnClick(R.id.tv_count_down)
    void resendSmsCodeClick() {
        RxDisposableUtils.dispose(subscribeSenVerifyCode);
        // Sends with the check_identify parameter; disposing the previous send keeps an earlier
        // request from also starting a countdown.
        subscribeSenVerifyCode = UserUtils.sendVerifyCodeConvertError(userInfo.getCellphone(), VerificationCodeParameters.check_identify.getParameter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The countdown starts only after the send completes, with the sent
                        // message as its text.
                        mineViewModel.starCountdown("验证码已发送");

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            int code = ((ApiException) throwable).getCode();
                            String errorMessage = ErrorMessageUtil.get().getErrorMessage(code);
                            ToastUtils.showToast(errorMessage);
                        } else {
                            ToastUtils.showToast("网络错误");
                        }


                    }
                });
    }

    /**
     * 关闭
     */
    @OnClick(R.id.tv_close)
    void tv_close() {
        // Closes the host activity, ending the check without a result.
        getActivity().finish();

    }

    @Override
    public void onDestroy() {
        // Disposes both requests so that no callback touches views or the view model after
        // destruction.
        RxDisposableUtils.dispose(subscribeSenVerifyCode);
        RxDisposableUtils.dispose(subscribeCheckByPone);
        super.onDestroy();
    }
}
