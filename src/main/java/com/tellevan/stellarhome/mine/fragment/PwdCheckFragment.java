/*
 * Asks the user to re-enter the password before a personal-info change. The verify button follows
 * the password rule as the user types. A click sends the hashed password to
 * MineModel.onCheckPassword; on success it posts the number cached under the getTagFragment key to
 * the view model's change observer, and failures become toasts. Only one check runs at a time, and
 * the last one is disposed when the fragment is destroyed.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.ShaUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.mine.model.MineModel;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_pwd_verify)
public class PwdCheckFragment extends BaseFragment {
    @BindView(R.id.et_pwd_input)
    TextInputEditText etPwdInput;
    @BindView(R.id.til_pwd_input)
    TextInputLayout tilPwdInput;
    @BindView(R.id.btn_verify)
    TextView btnVerify;
    /**
     * Latest password check, disposed before a new one starts and in onDestroy.
     */
    private Disposable subscribeChekPassword;
    MineViewModel mineViewModel;

    @Override
    protected void initViews() {
        etPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean btn = s.length() > 0;
                btnVerify.setEnabled(btn);
                // On every edit, the password rule decides both the error text and the button
                // state, so an invalid entry shows password_verify_hint and disables verification.
                if (RegexPatternUtil.checkPassword(etPwdInput.getText().toString())) {
                    tilPwdInput.setErrorEnabled(false);
                    btnVerify.setEnabled(true);
                } else {
                    tilPwdInput.setErrorEnabled(true);
                    tilPwdInput.setError(getResources().getString(R.string.password_verify_hint));
                    btnVerify.setEnabled(false);
                }
            }
        });
    }


    @OnClick(R.id.btn_verify)
    public void loginClick() {
        // The typed text is passed through ShaUtil.shaEnc256, and only that result is sent to the
        // check.
        String password = ShaUtil.shaEnc256(etPwdInput.getText().toString());
        RxDisposableUtils.dispose(subscribeChekPassword);
        // Results are handled on the main thread and the success value is unused. Integer.valueOf
        // needs the cached getTagFragment string to hold a decimal integer; e.g. "2" posts 2.
        subscribeChekPassword = MineModel.onCheckPassword(password).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyTokenVo ->
                    mineViewModel.getChangePersonInfoObserver().postValue(Integer.valueOf(CacheUtils.readFile("getTagFragment")))
                , throwable -> {
                    // Server errors are mapped by their code through ErrorMessageUtil; any other
                    // failure shows a generic network error.
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        ToastUtils.showToast(ErrorMessageUtil.get().getErrorMessage(exception.getCode()));
                    } else {
                        ToastUtils.showToast("网络错误!");
                    }
                });
    }

    @OnClick(R.id.tv_close)
    void tv_close(){
        // Closing ends the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableUtils.dispose(subscribeChekPassword);
    }

    @Override
    protected void initViewObservers() {

    }
}
