/*
 * Shows the email on the account and offers to bind or change it, with the button handing off to
 * the host activity's new-email step.
 */
package com.tellevan.stellarhome.mine.fragment;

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

@ViewInject(rootLayoutId = R.layout.fragment_change_mail)
public class ChangeMailConfirmFragment extends BaseFragment {
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.btn_change_mail)
    TextView btn_change_mail;
    MineViewModel mineViewModel;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {
        // Needs mineViewModel set and its user info holding a value. A null or empty email shows
        // the no-bind text and the bind label; any other email shows the address and the update
        // label.
        String email = mineViewModel.getUserInfoLive().getValue().getEmail();
        if (email != null && !email.isEmpty()) {
            tv_email.setText("当前绑定邮箱：" + email);
            btn_change_mail.setText(TellevanApplication.get().getString(R.string.update_email));
        } else {
            tv_email.setText(TellevanApplication.get().getString(R.string.no_bind_email));
            btn_change_mail.setText(getResources().getString(R.string.bind_email));
        }
    }

    /**
     * Casts the host to ChangeInfoActivity, so the tap throws ClassCastException under any other
     * activity.
     */
    @OnClick(R.id.btn_change_mail)
    void btn_change_mail() {
        ((ChangeInfoActivity) getActivity()).onTypeNewEmailFragment();
    }

    @OnClick(R.id.back)
    void back() {
        getActivity().finish();
    }
}
