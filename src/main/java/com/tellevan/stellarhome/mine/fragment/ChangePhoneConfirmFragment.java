/*
 * Shows whether the user has a cellphone bound and sends them on to the next step.
 * initViewObservers picks both texts: an unbound prompt when the number is null or empty,
 * otherwise the number after a "currently bound" prefix. The verify button hands control to the
 * host activity to show the new-number step, and the back icon finishes the activity.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.mine.activity.ChangeInfoActivity;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_change_phone)
public class ChangePhoneConfirmFragment extends BaseFragment {

    @BindView(R.id.btn_verify_cellphone)
    TextView btnVerifyCellphone;
    @BindView(R.id.iv_activity_back)
    ImageView ivActivityBack;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;

    MineViewModel mineViewModel;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {
        // getValue returns only the value present right now, so later changes to the user info
        // live data never refresh these two labels.
        UserInfo value = mineViewModel.getUserInfoLive().getValue();
        String cellphone = value.getCellphone();
        if (cellphone == null || cellphone.isEmpty()) {
            tvCellphone.setText(TellevanApplication.get().getString(R.string.no_bind_cellphone));
            btnVerifyCellphone.setText(getResources().getString(R.string.bind_cellphone));
        } else {
            tvCellphone.setText("当前绑定手机号：" + cellphone);
            btnVerifyCellphone.setText(TellevanApplication.get().getString(R.string.update_cellphone));
        }
    }

    @OnClick(R.id.iv_activity_back)
    void back() {
        getActivity().finish();
    }

    /**
     * The cast means the host must be a ChangeInfoActivity; any other host activity throws
     * ClassCastException on this click.
     */
    @OnClick(R.id.btn_verify_cellphone)
    void btn_verify_cellphone() {
        ((ChangeInfoActivity) getActivity()).onTypeNewCellPhoneFragment();
    }
}
