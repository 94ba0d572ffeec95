/*
 * Lets the user choose whether alerts reach them by phone and by email. initViews sets each switch
 * from the current UserInfo's alert-way list, and hides the email switch when no email is set. A
 * tap on a switch adds or removes that way's key in the list, puts the changed UserInfo back into
 * UserDataManager's LiveData, and passes it to MineViewModel.modifyUserInfo.
 */
package com.tellevan.stellarhome.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.kyleduo.switchbutton.SwitchButton;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.AppUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_alarm_msg_manage)
public class AlarmMsgManageActivity extends BaseActivity {

    @BindView(R.id.btn_receive_msg_by_phone)
    SwitchButton btnReceiveMsgByPhone;

    @BindView(R.id.btn_receive_msg_by_email)
    SwitchButton btnReceiveMsgByEmail;

    @BindView(R.id.txt_receive_msg_by_email)
    TextView txtReceiveMsgByEmail;

    MineViewModel mineViewModel;

    /**
     * These two strings are the entries kept in UserInfo's alert-way list.
     */
    String email = "email";//邮箱
    String cellphone = "cellphone";//手机

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setSwitchBtnVisiable();
    }

    @OnClick(R.id.btn_receive_msg_by_email)
    void btnReceiveMsgByEmail() {
        MutableLiveData<UserInfo> userInfoLiveData = UserDataManager.get().getUserInfoLiveData();
        UserInfo userInfo = userInfoLiveData.getValue();
        // Assumes the LiveData already holds a UserInfo. A missing list becomes a new one, so the
        // first toggle can add to it.
        List<String> alertWays = userInfo.getAlertWays();

        if(alertWays == null) {
            alertWays = new ArrayList<>();
        }

        // Toggles the key: for example, [cellphone] becomes [cellphone, email], and a second tap
        // returns it to [cellphone].
        if (alertWays.contains(email)) {
            alertWays.remove(email);
        } else {
            alertWays.add(email);
        }

        userInfo.setAlertWays(alertWays);

        // LiveData.setValue may only be called on the main thread; off it, postValue delivers the
        // value later.
        if (AppUtil.isMainThread()) {
            userInfoLiveData.setValue(userInfo);
        } else {
            userInfoLiveData.postValue(userInfo);
        }

        mineViewModel.modifyUserInfo(userInfo);
    }

    @OnClick(R.id.btn_receive_msg_by_phone)
    void btnReceiveMsgByPhone() {
        MutableLiveData<UserInfo> userInfoLiveData = UserDataManager.get().getUserInfoLiveData();
        UserInfo userInfo = userInfoLiveData.getValue();
        List<String> alertWays = userInfo.getAlertWays();

        if(alertWays == null) {
            alertWays = new ArrayList<>();
        }

        // Same toggle as for email, using the cellphone key.
        if (alertWays.contains(cellphone)) {
            alertWays.remove(cellphone);
        } else {
            alertWays.add(cellphone);
        }

        userInfo.setAlertWays(alertWays);
        userInfo.setAlertWays(alertWays);

        if (AppUtil.isMainThread()) {
            userInfoLiveData.setValue(userInfo);
        } else {
            userInfoLiveData.postValue(userInfo);
        }

        mineViewModel.modifyUserInfo(userInfo);
    }

    @OnClick(R.id.iv_activity_back)
    void iv_activity_back() {
        finish();
    }


    private void setSwitchBtnVisiable() {
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        // Without an email, the switch becomes INVISIBLE and keeps its layout space, and the text
        // is shown in its place.
        if (userInfo.getEmail() == null || userInfo.getEmail().equals("")) {
            txtReceiveMsgByEmail.setVisibility(View.VISIBLE);
            btnReceiveMsgByEmail.setVisibility(View.INVISIBLE);
        } else {
            txtReceiveMsgByEmail.setVisibility(View.INVISIBLE);
            btnReceiveMsgByEmail.setVisibility(View.VISIBLE);
        }
        List<String> alertWays = userInfo.getAlertWays();
        // A missing or empty list unchecks both switches. After that, a switch is only ever
        // checked, one for each way found in the list.
        if (alertWays == null || alertWays.size() == 0) {
            btnReceiveMsgByPhone.setChecked(false);
            btnReceiveMsgByEmail.setChecked(false);
        }
        if (alertWays != null) {
            if (alertWays.contains(cellphone)) {
                btnReceiveMsgByPhone.setChecked(true);
            }
            if (alertWays.contains(email)) {
                btnReceiveMsgByEmail.setChecked(true);
            }
        }
    }

}
