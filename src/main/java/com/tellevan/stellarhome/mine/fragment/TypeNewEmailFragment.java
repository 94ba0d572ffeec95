/*
 * Takes a new email address. The next button is enabled only while CustomEditText reports the
 * input valid, and a click checks the trimmed address with UserUtils.checkUser. On completion the
 * address goes into the view model's temporary email and ChangeInfoActivity adds the next
 * fragment; failures become toasts. The check is disposed when the view is destroyed.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.exception.ApiException;
import com.tellevan.stellarhome.mine.activity.ChangeInfoActivity;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.UserUtils;
import com.tellevan.stellarhome.widget.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_type_mail)
public class TypeNewEmailFragment extends BaseFragment {
    @BindView(R.id.ce_account)
    CustomEditText mAccount;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.tv_title)
    TextView tv_title;
    MineViewModel mineViewModel;
    private Disposable subscribeCheckUser;


    @Override
    protected void initViews() {
        mAccount.setTextChangedListener(s -> setRegisterEnable());
    }
    private void setRegisterEnable() {
        btn_next.setEnabled(mAccount.isVerifySuccess());
    }

    @OnClick(R.id.btn_next)
    void btn_next() {
        String account = mAccount.getText().trim();
        // Cancels any check still running, so only the latest click can navigate.
        if (subscribeCheckUser != null) {
            subscribeCheckUser.dispose();
        }
        subscribeCheckUser = UserUtils.checkUser(account).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            // The email is set before the next fragment is added, and the cast requires the host
            // to be ChangeInfoActivity.
            mineViewModel.getTempUserEmail().setValue(account);
            ((ChangeInfoActivity)getActivity()).onAddNewEmailFragment();
        }, throwable -> {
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
    public void onDestroyView() {
        // Disposed with the view rather than in onDestroy, so no result is handled after the views
        // are gone.
        if (subscribeCheckUser != null) {
            subscribeCheckUser.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void initViewObservers() {

    }
}
