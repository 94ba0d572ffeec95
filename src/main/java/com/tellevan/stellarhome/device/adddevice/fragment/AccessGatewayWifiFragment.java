/*
 * Lets the user pick a Wi-Fi network and enter its password before a device is paired. The SSID
 * field starts with the phone's current connection, a spinner is filled from an Rx Wi-Fi scan, and
 * the confirm button passes the pair to AddDeviceViewModel. Each onResume checks that Wi-Fi and
 * GPS are on, then starts a scan under a loading overlay and registers a receiver that refreshes
 * the SSID when the phone connects; onPause disposes the scan and onDestroy unregisters the
 * receiver. Passwords are saved per SSID in SPUtils and filled in again when that SSID is chosen.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.util.GpsUtils;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.SPUtils;
import com.tellevan.stellarhome.util.dialog.OpenBLEDialogView;
import com.tellevan.stellarhome.util.dialog.YesOrNoDialogView;
import com.tellevan.stellarhome.util.loading.LoadingAnimFragment;
import com.tellevan.stellarhome.widget.CustomEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lite.wifi.RxWifiManager;

/**
 * AccessGatewayWifiFragment : 连接网关WiFi界面<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_gate_wifi)
public class AccessGatewayWifiFragment extends BaseFragment {
    /**
     * Supplies the device type that decides, in startConnecting, which connecting screen comes
     * next.
     */
    AddDeviceViewModel addDeviceViewModel;
    @ViewInject(viewId = R.id.wifi_name)
    CustomEditText mWifiName;
    @ViewInject(viewId = R.id.ce_password)
    CustomEditText etPassword;
    @ViewInject(viewId = R.id.btn_confirm)
    TextView btnConfirm ;
    @ViewInject(viewId = R.id.sp_wifi_name)
    AppCompatSpinner spinnerWifiName;
    private ArrayAdapter<String> mAdapter;
    /**
     * The adapter was built over this same list instance, so setWifiData clears and refills it in
     * place and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<String> mWifiSSIDList = new ArrayList<>();                                       //扫描到的WiFi名称列表
    /**
     * Keyed by SSID so several access points sharing one name keep only the first scan result, and
     * so startConnecting can look the ScanResult up again from the typed name.
     */
    private Map<String, ScanResult> mWifiSSIDMap = new HashMap<>();  // 收集扫描到的WiFi
    WifiManager mWifiManager;

    @Override
    protected void initViews() {
        mWifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiName.setContentHintStr("Wi-Fi");
        mAdapter = new ArrayAdapter<>(getContext(),R.layout.spinner_item,mWifiSSIDList);
        mAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerWifiName.setAdapter(mAdapter);
        // Both text listeners call setRegisterEnable, so the confirm button follows edits to
        // either field.
        etPassword.setTextChangedListener(s -> {
            // 按钮状态设置
            setRegisterEnable();
        });
        mWifiName.setTextChangedListener(s -> {
            // 按钮状态设置
            setRegisterEnable();
        });
        // isVerifySuccess, read in setRegisterEnable, reflects this check on the password.
        etPassword.setContentVerify(RegexPatternUtil::checkWifiPSW);
        etPassword.setVerifyHintStr("WiFi密码由8到64位组成");
        // Seeds the fields from the current connection before any scan result arrives.
        setWifiSSID(getSsid());
        spinnerWifiName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mWifiSSIDList, which is the adapter's own list, so the two
                // stay in step; choosing an entry also refills its saved password.
                setWifiSSID(mWifiSSIDList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setWifiSSID(String wifiName) {
        // Android reports "<unknown ssid>" when the connected name cannot be read; in that case,
        // and on null, both fields are left as they are.
        if (wifiName != null && !"<unknown ssid>".equals(wifiName)){
            mWifiName.setCustomEditText(wifiName);
            // Restores the password that onConfirmClick saved under this SSID, or an empty string
            // if none was saved.
            etPassword.setCustomEditText((String) SPUtils.get(TellevanApplication.get(), wifiName, ""));
        }
    }

    private void setRegisterEnable() {
        // Enabled only when the password passes its check and the SSID field is not empty.
        btnConfirm.setEnabled(etPassword.isVerifySuccess()&&
                !StringUtils.isEmpty(mWifiName.getText()));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Wi-Fi or location settings screens retries
        // the checks and the scan.
        initWifiList();
    }

    @Override
    public void onPause() {
        // Stops the running scan while the overlay can still be popped; onResume starts a new one.
        unSubscribleWifiScan();
        super.onPause();
    }
    private String getSsid    () {
        // WifiManager wraps a readable SSID in double quotes, so "\"Home\"" becomes Home; a value
        // without both quotes, such as "<unknown ssid>", is returned unchanged.
        String wifiName = mWifiManager.getConnectionInfo().getSSID();
        if (     wifiName != null && wifiName.startsWith("\"") && wifiName.endsWith("\"")) {
            wifiName = wifiName.substring(1, wifiName.length() - 1);
        }
        return wifiName;
    }
    @Override
    protected void initViewObservers() {
    }

    private void initWifiList() {

        // With Wi-Fi off, no scan starts; the dialog can open the Wi-Fi settings, and the next
        // onResume tries again.
        if (!NetworkUtils.getWifiEnabled()) {
            new YesOrNoDialogView(getContext(), new YesOrNoDialogView.SelectClickListener() {
                @Override
                public void selectClick() {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                }

                @Override
                public void cleanClick() {

                }
            }, "请先打开您的wifi开关", "取消", "去设置").show();

            return;
        }
        // The scan also waits for location to be on; after the user turns it on, onResume retries.
        if (!GpsUtils.isGpsOpen(getActivity())) {
            new OpenBLEDialogView(getActivity(), () -> GpsUtils.openGpsActivity(getActivity()), "获取WiFi信息需要打开GPS", R.drawable.icon_location).show();
            return;
        }
        // Disposes any earlier scan first, so only one subscription, and one overlay pop, is
        // active at a time.
        unSubscribleWifiScan();
        LoadingAnimFragment loadingAnimFragment = new LoadingAnimFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        // The overlay is added to the child back stack so that doFinally can remove it with
        // popBackStack.
        fragmentManager.beginTransaction().add(R.id.content, loadingAnimFragment, LoadingAnimFragment.class.getSimpleName()).addToBackStack(null).commit();
        RxWifiManager rxWifiManager = new RxWifiManager(TellevanApplication.get());

        // doFinally runs on success, on error and on dispose, so the overlay is popped in each
        // case, including when onPause disposes the scan.
        wifiscanSubscribe = rxWifiManager
                .startScan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> fragmentManager.popBackStack())
                .subscribe(list -> {
                    setWifiData(list);
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtils.showShort("扫描WiFi失败");
                });
        // registerNetworkConnectChangeReceiver unregisters the previous receiver first, so
        // repeated resumes keep a single one.
        registerNetworkConnectChangeReceiver();
    }

    private void unSubscribleWifiScan() {
        // The field is cleared after disposing, so later calls do nothing.
        if (wifiscanSubscribe != null && !wifiscanSubscribe.isDisposed()) {
            wifiscanSubscribe.dispose();
            wifiscanSubscribe = null;
        }
    }

    private void setWifiData(List<ScanResult> list) {
        // The current SSID text is used to preselect the matching entry; if nothing matches,
        // position 0 is selected.
        String exitWifiName = mWifiName.getText();

        int selectPos = 0;
        // A null list keeps the previous entries; if those are also empty, the retry dialog below
        // is shown.
        if (list != null) {
            mWifiSSIDList.clear();
            mWifiSSIDMap.clear();
            for (int idx = 0; idx < list.size(); idx++) {
                ScanResult info = list.get(idx);
                String SSID = info.SSID;
                // Entries with an empty name are skipped and never reach the spinner.
                if (SSID != null && SSID.length() > 0) {
                    if (mWifiSSIDMap.get(SSID) == null) {
                        mWifiSSIDMap.put(SSID, info);
                        mWifiSSIDList.add(SSID);
                        //列表填入扫描到的WiFi
                        if (SSID.equals(exitWifiName.trim())) {
                            // Example: a scan of A, B, A, C with the field holding "C" gives the
                            // list A, B, C and selectPos 2.
                            selectPos = mWifiSSIDList.size() - 1;
                        }
                    }
                }
            }
        }
        // The retry button calls initWifiList, which runs the checks and the scan again.
        if (mWifiSSIDList.size() == 0) {
            new YesOrNoDialogView(getContext(), new YesOrNoDialogView.SelectClickListener() {
                @Override
                public void selectClick() {
                    initWifiList();
                }

                @Override
                public void cleanClick() {

                }
            }, "未检测到wifi存在", "取消", "重试").show();
            return;
        }
        // A new selection can fire onItemSelected, which rewrites the SSID field and password from
        // the selected entry.
        spinnerWifiName.setSelection(selectPos);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        final String ssid = mWifiName.getText().toString();
        final String pwd = etPassword.getText().toString();
        // On the empty-password path the user must confirm an open network, and nothing is saved
        // to SPUtils.
        if (TextUtils.isEmpty(pwd)) {   //密码为空提及二次确认
            new YesOrNoDialogView(getContext(), new YesOrNoDialogView.SelectClickListener() {
                @Override
                public void selectClick() {
                    startConnecting(ssid, pwd);
                }

                @Override
                public void cleanClick() {

                }
            }, "是否连接开放性网络?", "取消", "确定").show();
        } else {
            startConnecting(ssid, pwd);
            // Saved under the SSID so that setWifiSSID can fill the password in when this network
            // is chosen again.
            SPUtils.put(getContext(), ssid, pwd);
        }

    }

    private void startConnecting(String ssid, String pwd) {
        // Hub devices take the SSID and password as typed; other types need the SSID to appear in
        // the last scan, because its ScanResult is passed on.
        if ("hub".equals(addDeviceViewModel.getDeviceTypeDetailsInfo().getType())) {
            addDeviceViewModel.toGatewayConnectingView(ssid, pwd);
        } else {
            ScanResult ssidInfo = mWifiSSIDMap.get(ssid);
            // A typed SSID that was not found in the last scan stops here with a toast.
            if (ssidInfo == null) {
                ToastUtils.showShort("请选择正确的Wi-Fi");
                return;
            }

            addDeviceViewModel.toWifiDeviceConnectingView(mWifiSSIDMap.get(ssid), pwd,getContext());
        }
    }

    private NetworkConnectChangedReceiver networkConnectChangedReceiver;

    private Disposable wifiscanSubscribe;

    @Override
    public void onDestroy() {
        // The receiver is unregistered while getContext() is still available, and any running scan
        // is disposed as well.
        unregisterNetworkConnectChangeReceiver();
        super.onDestroy();
        unSubscribleWifiScan();
    }

    private void registerNetworkConnectChangeReceiver() {
        // 重复进入时先注销旧的接收器
        unregisterNetworkConnectChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Inner class, so onReceive can call getSsid and setWifiSSID on this fragment.
        networkConnectChangedReceiver = new AccessGatewayWifiFragment.NetworkConnectChangedReceiver();
        getContext().registerReceiver(networkConnectChangedReceiver, filter);
    }

    private void unregisterNetworkConnectChangeReceiver() {
        // The null check lets this run when nothing is registered; clearing the field makes a
        // second call do nothing.
        if (networkConnectChangedReceiver != null) {
            Log.e("xxxxx", " unregisterNetworkConnectChangeReceiver");
            getContext().unregisterReceiver(networkConnectChangedReceiver);
            networkConnectChangedReceiver = null;
        }
    }

    /**
     * Listens for Wi-Fi network state changes while the scan screen is active.
     */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
               return;
            }
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only the CONNECTED state refreshes the SSID; disconnects and other states leave the
            // fields as they are.
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                setWifiSSID(getSsid());
            }

        }
    }
}
