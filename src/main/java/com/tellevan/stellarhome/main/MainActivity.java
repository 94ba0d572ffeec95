/*
 * Hosts the four-tab home screen. The shared state is one tab-index LiveData in MainViewModel.
 * Each tab click posts an index; four TabObserver instances update the selected state of the tab
 * labels, and MainFragmentObserver swaps the fragment in the container. The activity also shows a
 * dialog when the error-token flag turns true. It requests location permission in onCreate, opens
 * the MQTT connection while setting up observers, and closes it in onDestroy.
 */
package com.tellevan.stellarhome.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.main.observer.MainFragmentObserver;
import com.tellevan.stellarhome.main.observer.TabObserver;
import com.tellevan.stellarhome.mqtt.MqttServer;
import com.tellevan.stellarhome.smart.view.viewholder.SmartFragmentViewHolder;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.PermissionUtils;
import com.tellevan.stellarhome.widget.ErrorTokenNotifyDialog;

@ViewInject(rootLayoutId = R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_tab_device)
    TextView tvTabDevice;
    @BindView(R.id.tv_tab_scene)
    TextView tvTabScene;
    @BindView(R.id.tv_tab_smart)
    TextView tvTabSmart;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;

    /**
     * This is read by every tab click handler and by initViewObservers.
     */
    MainViewModel mainViewModel;

    public SwitchButtonCallBack callBack;

    @OnClick(R.id.tv_tab_device)
    void deviceTabClick() {
        mainViewModel.setTabIndex(TabIndex.TAB_DEVICE);
        setDarkTheme(true);
    }

    @OnClick(R.id.tv_tab_scene)
    void sceneTabClick() {
        mainViewModel.setTabIndex(TabIndex.TAB_SCENE);
        setDarkTheme(true);
    }

    @OnClick(R.id.tv_tab_smart)
    void smartTabClick() {
        mainViewModel.setTabIndex(TabIndex.TAB_SMART);
        setDarkTheme(true);
    }

    @OnClick(R.id.tv_tab_mine)
    void mineTabClick() {
        mainViewModel.setTabIndex(TabIndex.TAB_MINE);
        // The mine tab is the only one that turns the dark theme off; the other three tabs and
        // initViews turn it on.
        setDarkTheme(false);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        LiveData<Integer> tabIndexLD = mainViewModel.getTabIndexData();
        // All five observers share one LiveData, so a single posted index updates every tab label
        // and the fragment container together.
        tabIndexLD.observe(this, new TabObserver(TabIndex.TAB_DEVICE, tvTabDevice));
        tabIndexLD.observe(this, new TabObserver(TabIndex.TAB_SCENE, tvTabScene));
        tabIndexLD.observe(this, new TabObserver(TabIndex.TAB_SMART, tvTabSmart));
        tabIndexLD.observe(this, new TabObserver(TabIndex.TAB_MINE, tvTabMine));
        tabIndexLD.observe(this, new MainFragmentObserver(getSupportFragmentManager(), R.id.layout_fragment));
        // Posting the device index selects the first tab at start. setTabIndex uses postValue, so
        // the observers see this value on a later main-thread pass, not inside this call.
        mainViewModel.setTabIndex(TabIndex.TAB_DEVICE);

        // 监听Token过期
        UserDataManager.get().observerErrorToken(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isErrorToken) {
                // A null flag counts as no error. The dialog is shown under the tag ErrorToken in
                // the support fragment manager.
                if (isErrorToken != null && isErrorToken) {
                    new ErrorTokenNotifyDialog().show(getSupportFragmentManager(), "ErrorToken");
                }
            }
        });

        // This is paired with mqttDisconnect in onDestroy.
        MqttServer.get().mqttConnect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PermissionUtils.requestLocationPermission(this);
    }

    /**
     * Returns the lowest 16 bits of value as binary text, most significant bit first. It reads
     * bits from the low end, appends them, then reverses the whole string. For example, 5 gives
     * 0000000000000101. Higher bits are dropped, so 65537 gives 0000000000000001.
     */
    public String get16BitBinString(int value) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int bit = value & 1;
            stringBuilder.append(bit);
            value >>>= 1;
        }
        return stringBuilder.reverse().toString();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }

    @Override
    protected void onDestroy() {
        MqttServer.get().mqttDisconnect();
        super.onDestroy();
    }

    public void setSwitchButtonCallBack(SwitchButtonCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Hooks that take a SmartFragmentViewHolder. This activity only stores the callback through
     * setSwitchButtonCallBack and does not call it.
     */
    public interface SwitchButtonCallBack {
        void enable(SmartFragmentViewHolder holder);

        void disable(SmartFragmentViewHolder holder);
    }
}
