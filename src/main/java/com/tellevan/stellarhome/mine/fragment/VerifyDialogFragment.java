/*
 * Lets the user choose how to verify identity: by SMS, password or mail, with each row handing off
 * to the matching VerifyDialogActivity method. The SMS and mail rows are shown only when the
 * stored user info has a phone number or an email. The password row is left as the layout sets it.
 * The dark theme is applied both at setup and on every resume.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.common.base.Strings;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.mine.activity.VerifyDialogActivity;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;

@ViewInject(rootLayoutId = R.layout.verify_dialog_fragment)
public class VerifyDialogFragment extends BaseFragment {
    MineViewModel mineViewModel;
    @BindView(R.id.tv_close)
    ImageView tv_close;
    @BindView(R.id.cl_item1)
    ConstraintLayout item1;
    @BindView(R.id.cl_item2)
    ConstraintLayout item2;
    @BindView(R.id.cl_item3)
    ConstraintLayout item3;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        initWidget();
    }

    private void initWidget() {
        // User info is read once, at setup, so row visibility does not follow later changes.
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        // A null or empty phone hides the SMS row; e.g. cellphone "" gives GONE.
        if (Strings.isNullOrEmpty(userInfo.getCellphone())) {
            item1.setVisibility(View.GONE);
        } else {
            item1.setVisibility(View.VISIBLE);
        }
        if (Strings.isNullOrEmpty(userInfo.getEmail())) {
            item3.setVisibility(View.GONE);
        } else {
            item3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(R.id.tv_close)
    void tv_close() {
        getActivity().finish();
    }

    /**
     * Each row's handler casts the host to VerifyDialogActivity, so the fragment works only inside
     * that activity.
     */
    @OnClick(R.id.cl_item1)
    void cl_item1() {
        ((VerifyDialogActivity)getActivity()).onSmsVerify();
    }

    @OnClick(R.id.cl_item2)
    void cl_item2() {
        ((VerifyDialogActivity)getActivity()).onPwdVerify();
    }

    @OnClick(R.id.cl_item3)
    void cl_item3() {
        ((VerifyDialogActivity)getActivity()).onMailVerify();
    }

    @Override
    protected void initViewObservers() {

    }
}
