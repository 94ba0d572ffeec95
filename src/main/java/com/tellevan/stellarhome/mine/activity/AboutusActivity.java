package com.tellevan.stellarhome.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.login.fragment.PrivacyFragment;
import com.tellevan.stellarhome.mine.utils.CheckAppInstalledUtil;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.ToastUtils;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 关于我们
 */

@ViewInject(
    rootLayoutId = R.layout.activity_about_us
)
public class AboutusActivity extends BaseActivity{
    /**
     * These fields are assigned by AboutusActivity_ViewBinding from the views with these ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.copyright)
    TextView tvCopyright;
    @BindView(R.id.privacy_hint)
    TextView mPrivacyHint;

    /**
     * Code 100 is passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static interface RequestPermissionType{
        public static final int REQUEST_CODE_ASK_CALL_PHONE = 100;
    }

    /**
     * 获取版本信息并显示
     */
    private void getInstalledTimes() {
        // The text is read on an io thread, and both consumers run on the main thread.
        requestInstalledTime().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mVersion.setText(s);
                        KLog.e("获取编译时间成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so mVersion keeps whatever text the layout gave
                        // it.
                        KLog.e(throwable.getMessage());
                    }
                });
    }

    /**
     * flatMap waits for the package lookup's value, so a NameNotFoundException there skips the
     * text step and reaches the error consumer.
     */
    public Single<String> requestInstalledTime() {
        return getInstalledTime().flatMap(installTime -> {
            return onStringConvertDate(installTime);
        });
    }

    private Single<String> onStringConvertDate(String installTime) {
        // The emitted text is the version name from DeviceUtil plus a fixed suffix; installTime
        // does not appear in it.
        return Single.create(emitter -> emitter.onSuccess(DeviceUtil.getAppVersionName(getApplication()) + " 221215 1846"));
    }

    @Override
    protected void initViews() {
        getInstalledTimes();

        // The underline flag is set on the whole TextView paint, so it covers the plain connector
        // text as well as both links.
        mPrivacyHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线

        SpannableString spannableString = new SpannableString("《用户协议》");
        // Each span covers the full string, from 0 to its length, with EXCLUSIVE_EXCLUSIVE, so
        // text appended next to it gets neither the click nor the color.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showUrl("https://terms.example/terms/zhs/");
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showUrl(getResources().getString(R.string.tellevan_privacy));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Append order fixes the display: agreement link, then connector, then policy link.
        mPrivacyHint.append(spannableString);
        mPrivacyHint.append("与");
        mPrivacyHint.append(spannableString2);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mPrivacyHint.setMovementMethod(LinkMovementMethod.getInstance());

        tvCopyright.setText(String.format(getString(R.string.copyright),Calendar.getInstance().get(Calendar.YEAR)));
    }

    private void showUrl(String url) {
        PrivacyFragment privacyFragment = PrivacyFragment.getByUrl(url, false);
        // show runs only when the fragment from getByUrl is not already added, so one already on
        // screen is not added a second time under the tag.
        if (!privacyFragment.isAdded()) {
            privacyFragment.show(getSupportFragmentManager(), "privacyFragment");
        }
    }

    @Override
    protected void initViewObservers() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only when the activity is created.
        setDarkTheme(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.iv_activity_back)
    void iv_activity_back() {
        finish();
    }

    @OnClick(R.id.company_url)
    void company_url() {
        openUrl(getResources().getString(R.string.official_netsite));
    }

    /**
     * The email view's tap starts the call permission and dial flow.
     */
    @OnClick(R.id.email)
    void email() {
        requestPermission(this);
    }

    @OnClick(R.id.weibo)
    void weibo() {
        openWeiBo();
    }

    @OnClick(R.id.wx_lightness)
    void wx_lightness(){
        // 1 and 2 choose which text wxPopupWindow copies; any value other than 1 gets the second
        // text.
        wxPopupWindow(1);
    }

    @OnClick(R.id.wx_led)
    void wx_led(){
        wxPopupWindow(2);
    }


    @OnClick(R.id.privacy_hint)
    void privacy_hint(){
    }
    private void  openUrl(String url){
        //跳转到浏览器
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    }

    /**
     * The popup is centered over root_layout and the window dims to alpha 0.3 while it is open.
     * The clipboard is filled right after the popup appears, whether or not the user taps
     * anything.
     */
    private void wxPopupWindow(int i){
        View contentView = getLayoutInflater().inflate(R.layout.popup_window_copy, null, false);

        final PopupWindow popupWindow = new PopupWindow(contentView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        darkenBackground(0.3f);

        popupWindow.setTouchable(true);
        // Focusable and outside-touchable let a tap outside or Back close the popup, and that
        // fires the dismiss listener that restores alpha 1.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> darkenBackground(1f));

        Button delete_btn=contentView.findViewById(R.id.delete_btn);

        delete_btn.setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.showAtLocation(root_layout, Gravity.CENTER, 0, 0);

        ClipboardManager copyOfficialWx = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

        if(i==1){
            copyOfficialWx.setPrimaryClip(ClipData.newPlainText("example","示例照明"));
        }else{
            copyOfficialWx.setPrimaryClip(ClipData.newPlainText("example","示例LED"));
        }
    }

    /**
     * Sets the window alpha: 0.3f while the popup shows and 1f after it is dismissed.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    private void openWeiBo() {
        // With the app installed its own URI scheme opens the profile; otherwise the mobile web
        // profile opens in a browser.
        if (CheckAppInstalledUtil.isWeiboInstalled()) {
              openUrl("sinaweibo://userinfo?uid=1000000001");
        }else{
            openUrl("https://m.weibo.cn/u/1000000001?uid=1000000002");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 100 is handled here; any other request code goes to the superclass.
        switch (requestCode) {
            case RequestPermissionType.REQUEST_CODE_ASK_CALL_PHONE:
                // An empty results array counts as denied, as does any result other than granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    callPhone();
                } else {
                    // Permission Denied
                    ToastUtils.showToast(this,"获取手机电话权限失败");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void callPhone(){
        String telNum = getResources().getString(R.string.company_tel);
        // ACTION_DIAL opens the dialer with the number filled in from R.string.company_tel; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + telNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Before API 23 the permission is granted at install, so the dialer opens at once. From API
     * 23, if the permission is missing it is requested and the method returns; dialing then
     * happens in onRequestPermissionsResult.
     */
    private void  requestPermission(Context context) {
        //请求拨打电话权限
        if (Build.VERSION.SDK_INT >= 23) {
            //检测当前app是否拥有某个权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                        RequestPermissionType.REQUEST_CODE_ASK_CALL_PHONE);
                return;
            } else {
                callPhone();
            }
        } else {
            callPhone();
        }
    }


    /**
     * Reads this app's own PackageInfo, logs its first install and last update times, and emits
     * firstInstallTime, in milliseconds since the epoch, as a decimal string.
     */
    public Single<String> getInstalledTime() {
        return Single.create(emitter -> {
            PackageInfo packageInfo = null;
            try {
                packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(),
                        0);

                long installed = packageInfo.firstInstallTime;
                long lastUpdateTime = packageInfo.lastUpdateTime;

                //打印安装时间和更新时间
                KLog.debug("first install time : "
                        + installed
                        + " last update time :"
                        + lastUpdateTime);

                // Nothing is emitted once the subscriber has disposed.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(String.valueOf(installed));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        });
    }

}
