/*
 * Takes a new phone number for the account. The button is enabled only while CustomEditText
 * reports the input valid. A click checks the number with UserUtils.checkUser; on completion the
 * number goes into the view model's temporary phone number and ChangeInfoActivity adds the next
 * fragment. The pending check is replaced on each click and disposed in onDestroy.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.mine.activity.ChangeInfoActivity;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.RxDisposableUtils;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_type_new_cellphone)
public class TypeNewCellPhoneFragment extends BaseFragment {
    @BindView(R.id.til_cellphone_input)
    CustomEditText mAccount;
    @BindView(R.id.btn_get_new_cellphone_sms_code)
    TextView btnGetNewCellphoneSmsCode;
    MineViewModel mineViewModel;
    private Disposable subscribeCheckUser;

    @Override
    protected void initViews() {
        // Validity is checked again on each text change and after the prefix is clicked; the
        // prefix listener needs the host to be a BaseActivity.
        mAccount.setTextChangedListener(s -> setRegisterEnable());
        mAccount.setPrefixClickedListener(() -> setRegisterEnable(),(BaseActivity)getActivity());
    }
    private void setRegisterEnable() {
        btnGetNewCellphoneSmsCode.setEnabled(mAccount.isVerifySuccess());
    }

    @OnClick(R.id.btn_get_new_cellphone_sms_code)
    void getNewCellphoneSmsCode() {
        String account = mAccount.getText();
        RxDisposableUtils.dispose(subscribeCheckUser);
        // The number is stored before the next fragment is added, and the cast requires the host
        // to be ChangeInfoActivity.
        subscribeCheckUser = UserUtils.checkUser(account).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            mineViewModel.getTempUserPhoneNum().setValue(account);
            ((ChangeInfoActivity)getActivity()).onAddNewCellPhoneFragment();
        }, throwable -> {
            // ApiException codes map to messages through ErrorMessageUtil; other errors show a
            // generic user-check failure.
            if (throwable instanceof ApiException) {
                ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(((ApiException) throwable).getCode()));
            } else {
                ToastUtils.showShort("验证用户失败");
            }
        });
    }
    @OnClick(R.id.btn_back)
    void back(){
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxDisposableUtils.dispose(subscribeCheckUser);
    }

    @Override
    protected void initViewObservers() {

    }
}
