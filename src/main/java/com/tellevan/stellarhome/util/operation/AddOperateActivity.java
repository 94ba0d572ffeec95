/*
 * Host screen for choosing what kind of operation to add. It reads the operation type, device
 * group, checked scene id and room type from the launching intent and repacks them as arguments
 * for an AddOperateFragment placed in its content container. It closes on back, or when the string
 * ADDOPERATION arrives on the RxBus.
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
import com.tellevan.stellarhome.constant.interfaces.OperateTypeEnum;
import com.tellevan.stellarhome.constant.interfaces.TransferCallback;
import com.tellevan.stellarhome.util.RxBus;

import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class AddOperateActivity extends BaseActivity {
    OperateTypeEnum operateTypeEnum;
    GroupDeviceEnum groupDeviceEnum;
    TransferCallback transferCallback;
    String checkedSceneId;
    String roomType;

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        operateTypeEnum = (OperateTypeEnum) intent.getSerializableExtra("OPERATIONTYPE");
        groupDeviceEnum = (GroupDeviceEnum) intent.getSerializableExtra(IntentExtraKey.GROUPDEVICECALLBACK);
        checkedSceneId=intent.getStringExtra(IntentExtraKey.CHECKEDSCENEID);
        roomType=intent.getStringExtra("ROOMTYPE");
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setRxBusListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values bundled here are the fields initIntent fills; they reach the fragment only if
        // initIntent has run by this point, otherwise null is passed. The fragment reads these
        // same keys back in its initViews.
        AddOperateFragment addOperateFragment = new AddOperateFragment(transferCallback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OPERATIONTYPE", operateTypeEnum);
        bundle.putSerializable(IntentExtraKey.GROUPDEVICECALLBACK,groupDeviceEnum);
        bundle.putString(IntentExtraKey.CHECKEDSCENEID,checkedSceneId);
        bundle.putString("ROOMTYPE",roomType);
        addOperateFragment.setArguments(bundle);
        mFragmentSwitch.pushContentFragment(addOperateFragment, R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    @OnClick(2131296712)
    public void onBackPressed() {
        // Back closes the screen without setting a result.
        this.finish();
    }

    private void setRxBusListener() {
        // Receives every String posted on the bus; only the exact text ADDOPERATION ends this
        // screen, and other strings are ignored.
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("ADDOPERATION")) {
                    AddOperateActivity.this.finish();
                }
            }
        });
    }
}
