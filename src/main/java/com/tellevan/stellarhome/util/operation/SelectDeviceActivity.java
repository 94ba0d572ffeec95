/*
 * Hosts SelectDeviceFragment for picking devices and hands it the launch intent plus the tag,
 * position and group-device mode read from it. The fragment is built in onCreate from fields that
 * initIntent fills, so initIntent must have run by then. The back button and the system back key
 * both finish with result code 30 and no data. An ADDOPERATION string on RxBus also closes the
 * activity.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.RxBus;

import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SelectDeviceActivity extends BaseActivity {

    SmartViewModel smartViewModel;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setRxBusListener();
    }

    String roomType;
    String operate;
    GroupDeviceEnum groupDeviceEnum;
    Intent intent;
    int posi;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        this.intent = intent;
        groupDeviceEnum = (GroupDeviceEnum) getIntent().getSerializableExtra(IntentExtraKey.GROUPDEVICECALLBACK);
        roomType = intent.getStringExtra("ROOMTYPE");
        operate = intent.getStringExtra("tag");
        // A missing Posi extra gives -1, which SelectDeviceFragment receives unchanged.
        posi = intent.getIntExtra("Posi", -1);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int containId = R.id.cl_create_stream;
        // Relies on initIntent having already filled intent, operate, posi and groupDeviceEnum; if
        // it has not, the fragment gets null values and -1 or 0.
        mFragmentSwitch.pushContentFragment(new SelectDeviceFragment(intent, operate, posi, groupDeviceEnum), containId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(R.id.img_back)
    void back() {
        setResult(30, null);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(30, null);
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    private void setRxBusListener() {
        // Every String event on the bus reaches this consumer, but only ADDOPERATION finishes the
        // activity.
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("ADDOPERATION")) { // 添加操作关闭
                    finish();
                }
            }
        });
    }

    public SmartViewModel getSmartViewModel() {
        return smartViewModel;
    }

    public String getSmartId() {
        return null;
    }

}
