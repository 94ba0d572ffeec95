/*
 * Shows the user's account page. Fields bound from the layout are redrawn whenever the view
 * model's user data changes. Taps on rows either edit data on this page (nickname, avatar, push
 * subscription) or open other screens. Nickname and subscription edits take the current UserInfo
 * from UserDataManager, set one field on it and pass it to MineViewModel.modifyUserInfo. The
 * phone, password, email and destroy-account rows share one pattern: a numeric tag is written to a
 * cache file, then the user goes to VerifyDialogActivity if the access code is no longer valid, or
 * else straight to ChangeInfoActivity with that tag as the "tag" extra.
 */
package com.tellevan.stellarhome.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.mine.fragment.GetHeadPhotoFragment;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.AndPermissionUtil;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.dialog.DestroyAccountDialogView;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@ViewInject(rootLayoutId = R.layout.activity_account_info)
public class AccountInfoActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvator;
    @BindView(R.id.btn_push_msg)
    SwitchButton btnPushMsg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_update_mail)
    TextView tvUpdateMail;
    @BindView(R.id.cl_update_mail)
    ConstraintLayout cl_update_mail;
    @BindView(R.id.cl_cellphone)
    ConstraintLayout cl_cellphone;
    @BindView(R.id.cl_update_pwd)
    ConstraintLayout cl_update_pwd;
    @BindView(R.id.cl_on_off_alert_msg)
    ConstraintLayout clOnOffAlertMsg;

    /**
     * Despite its name, this is the logout confirmation dialog; initDelPopup builds it and the
     * logout row shows it.
     */
    DestroyAccountDialogView destroyAccountDialogView;
    MineViewModel mineViewModel;

    /**
     * Last name shown on the page and the prefilled text of the nickname dialog. It is kept across
     * updates, so a UserInfo with neither a nickname nor third-party info leaves the previous name
     * on screen.
     */
    private String mName;
    int mValidityOfAccessCode = 10;


    @Override
    protected void initViewObservers() {
        // Every emission of the view model's user data redraws the page through upDataView.
        mineViewModel.observerMainData(this, this::upDataView);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // Builds the dialog once here so that loginOut can show it without a null check.
        initDelPopup();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes user data from the server each time the page returns to the foreground, for
        // example after coming back from ChangeInfoActivity.
        UserDataManager.get().syncUserInfoFromServer();

        checkAlarmMsgShow();
    }

    @OnClick(R.id.cl_user_name)
    void onUserNameClick() {
        String title = getResources().getString(R.string.set_user_name);
        // The dialog is prefilled with mName and passes the confirmed text to changeUserName.
        EditableDialogView dialogView = new EditableDialogView(this,AccountInfoActivity.this::changeUserName
                ,title,"请设置昵称...","",mName);
        // Sets checkNickname as the dialog's input rule, with an error hint. changeUserName runs
        // the same check again.
        dialogView.setRegularkListener(RegexPatternUtil::checkNickname,getString(R.string.nickname_error_hint));
        dialogView.show();
    }

    @OnClick(R.id.cl_avatar)
    void avatar() {
        // showDigLog ignores a false result, so the picker opens only when the permission check
        // reports true.
        AndPermissionUtil.checkPermssion(this,
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(this::showDigLog);
    }

    //显示更换头像dialog
    private void showDigLog(Boolean result) {
        if (result) {
            GetHeadPhotoFragment getHeadPhotoFragment = new GetHeadPhotoFragment();
            // The fragment hands the chosen image Uri back through upDataAvator.
            getHeadPhotoFragment.setAvatorUriListener(this::upDataAvator);
            getHeadPhotoFragment.show(getSupportFragmentManager(), "GetHeadPhotoFragment");
        }
    }

    //上传头像
    private void upDataAvator(Uri avator){
        // Converts the Uri to a File and uploads it under the current user id; this assumes the
        // user info LiveData already holds a value. The loading view starts on subscribe and stops
        // after a result arrives. A false result shows a toast first.
        AvatorUtil.get().uploadAvator(this,UriUtils.uri2File(avator),
                UserDataManager.get().getUserInfoLiveData().getValue().getUserid())
                .doOnSubscribe(disposable -> this.starLoadingView())
                .subscribe(success ->{
                    if (!success){
                        ToastUtils.showShort("修改头像失败");
                    }
                    this.stopLoadingView();
                });
    }
    /*
    修改手机号
     */
    @OnClick({R.id.cl_cellphone,R.id.tv_cellphone})
    void onCellphoneClick() {
        // The tag is cached before the branch, so it is stored even on the verify path, where the
        // intent carries no tag. In ChangeInfoActivity, 102 selects ChangePhoneConfirmFragment.
        CacheUtils.writeFile("getTagFragment", String.valueOf(102));

        if (isNeedVerifyAgain()) {
            Intent intent = new Intent(this, VerifyDialogActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("tag",102);
            startActivity(intent);
        }
    }

    @OnClick(R.id.cl_update_pwd)
        //修改密码
    void cl_update_pwd() {
        // Same pattern as onCellphoneClick; 103 selects ChangePwdFragment.
        CacheUtils.writeFile("getTagFragment", String.valueOf(103));
        if (isNeedVerifyAgain()) {
            Intent intent = new Intent(this, VerifyDialogActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("tag",103);
            startActivity(intent);
        }
    }

    /**
     * start activity for modify email
     */
    @OnClick({R.id.cl_update_mail,R.id.tv_update_mail})
    void onUpdateMail() {
        // Same pattern; 101 selects ChangeMailConfirmFragment.
        CacheUtils.writeFile("getTagFragment", String.valueOf(101));
        if (isNeedVerifyAgain()) {
            Intent intent = new Intent(this, VerifyDialogActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("tag",101);
            startActivity(intent);
        }
    }

    @OnClick(R.id.destroyAccount)//销毁账户
    void destroyAccount() {
        // Same pattern; 104 selects DestroyAccountFragment.
        CacheUtils.writeFile("getTagFragment", String.valueOf(104));
        if (isNeedVerifyAgain()) {
            Intent intent = new Intent(this, VerifyDialogActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChangeInfoActivity.class);
            intent.putExtra("tag",104);
            startActivity(intent);
        }
    }

    /**
     * go to account bind page
     */
    @OnClick(R.id.cl_account_bind)
    void cl_account_bind() {
        // Account binding skips the access-code check; tag 300 opens BindThirdAccountFragment.
        Intent intent = new Intent(this, ChangeInfoActivity.class);
        intent.putExtra("tag",300);
        startActivity(intent);
    }


    @OnClick(R.id.cl_on_off_alert_msg)//管理接收的告警信息
    void cl_on_off_alert_msg() {
        Intent intent = new Intent(this, AlarmMsgManageActivity.class);
        intent.putExtra("tag",400);
        startActivity(intent);
    }

    @OnClick(R.id.tv_login_out)//退出登录
    void loginOut() {
        // Only shows the dialog; logout runs from its confirm button.
        destroyAccountDialogView.show();
    }


    @OnClick(R.id.iv_activity_back)
    void back() {
        finish();
    }


    @OnClick({R.id.cl_on_off_receive_msg,R.id.tv_push_msg})
    void onReceivePushMsgClick() {
        // Sends the opposite of the current subscription state. The switch is not set here; its
        // checked state comes from upDataView.
        changeSubscribe(!mineViewModel.getMainData().isSubscribe());
    }

    /**
     * UI更新昵称后访问服务器
     * @param name
     */
    private void changeUserName(String name){
        // This is the dialog's callback, so the name is checked again. A failing name returns
        // before any user data is touched.
        if (!RegexPatternUtil.checkNickname(name)){
            ToastUtils.showLong("昵称长度为1-32位 并且不包含特殊字符");
            return;
        }

        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        // The name is set on the object held by the LiveData itself, which must be non-null,
        // before it is sent.
        userInfo.setNickName(name);

        mineViewModel.modifyUserInfo(userInfo);
    }

    /**
     * 更改订阅状态 访问服务器
     * @param subscrible
     */
    private void changeSubscribe(boolean subscrible){
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        userInfo.setSubscribe(subscrible);

        mineViewModel.modifyUserInfo(userInfo);
    }

    /**
     * verify again when the access code is no longer valid
     */
    private boolean isNeedVerifyAgain() {
        // Verification is needed exactly when the access-code manager reports the code as not
        // valid.
        if (BeanManager.getInstance().getAccessCodeManager().isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Returns whole minutes from the given timestamp to now, truncated toward zero; a future
     * timestamp gives a negative result. Both times go through the same pattern and the default
     * time zone, and 'Z' is matched only as a literal character. Example: a timestamp 150,000 ms
     * before now gives 150000 / 1000 / 60 = 2. If the second pair of parses fails, the difference
     * stays 0 and 0 is returned.
     */
    public int calDateDifferent(String requestDateString) {
        Date now = new Date();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Now is turned into text so that both sides are parsed back with one formatter below; the
        // pattern keeps milliseconds, so nothing is lost.
        String dStr = dfs.format(now);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//requst网络请求日期
        sdf.setTimeZone(TimeZone.getDefault());

        Date selectDate = null;
        try {
            selectDate = sdf.parse(requestDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sSelectDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");//requst网络请求日期
        sSelectDate.setTimeZone(TimeZone.getDefault());
        String sToday = sSelectDate.format(selectDate);

        long different = 0;
        SimpleDateFormat sdfDiff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            Date nowDate = sdfDiff.parse(dStr);
            Date sTodayDate = sdfDiff.parse(sToday);

            different = nowDate.getTime() - sTodayDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) (different / 1000 / 60);
    }

    /**
     * create the logout confirmation dialog
     */
    private void initDelPopup() {
        if (destroyAccountDialogView == null) {
            // Confirm calls UserDataManager.loginOut with this activity. Cancel has no action of
            // its own.
            destroyAccountDialogView = new DestroyAccountDialogView(this, new DestroyAccountDialogView.SelectClickListener() {
                @Override
                public void executeClick() {
                    UserDataManager.get().loginOut(AccountInfoActivity.this);
                }

                @Override
                public void cancelClick() {
                }
            }, "确定要退出吗？", "取消", "确定退出");

        }
    }

    /**
     * use data to update view
     */
    private void upDataView(UserInfo userInfo) {
        String errString = getString(R.string.nickname_not_set);

        // A null UserInfo leaves the fields as they are, but the name line is still redrawn from
        // mName.
        if (userInfo != null) {
            tvCellphone.setText(userInfo.getCellphone());
            btnPushMsg.setChecked(userInfo.isSubscribe());
            tvUpdateMail.setText(userInfo.getEmail());

            // The nickname wins; otherwise the first third-party account's nickname is used;
            // otherwise mName keeps its earlier value.
            if (!StringUtils.isEmpty(userInfo.getNickName())) {
                mName = userInfo.getNickName();
            } else if (userInfo.getThirdPartInfo() != null && userInfo.getThirdPartInfo().size() != 0) {
                mName = userInfo.getThirdPartInfo().get(0).getNickname();
            }

            AvatorUtil.get();
            AvatorUtil.setAvator(this,userInfo,ivAvator);
        }

        // A null or empty name shows the fixed placeholder text.
        if (mName == null || mName.equals("")) {
            tvUserName.setText("未设置昵称");
        } else  {
            tvUserName.setText(mName);
        }
    }

    /**
     * 显示报警信息
     */
    private void checkAlarmMsgShow() {
        // Both branches set the row to VISIBLE, so it is shown whatever the alert-way list holds.
        List<String> alertWays = mineViewModel.getMainData().getAlertWays();
        if (alertWays == null || alertWays.size() == 0) {
            clOnOffAlertMsg.setVisibility(View.VISIBLE);
        } else {
            clOnOffAlertMsg.setVisibility(View.VISIBLE);
        }
    }
}
