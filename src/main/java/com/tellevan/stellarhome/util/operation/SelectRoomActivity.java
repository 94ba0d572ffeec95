/*
 * Hosts SelectRoomFragment in a shared single-container layout and keeps the room type read from
 * the "ROOMTYPE" extra for it to read. Leaving by the back button or the toolbar back click both
 * finish with result code 30. An RxBus subscription also closes the screen when the "ADDOPERATION"
 * string message is posted.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.constant.interfaces.SelectCallback;
import com.tellevan.stellarhome.util.RxBus;

import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SelectRoomActivity extends BaseActivity {

    String mSmartRoomType;
    SelectCallback selectCallback;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setRxBusListener();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        mSmartRoomType = intent.getStringExtra("ROOMTYPE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate, so the base activity's setup runs before the fragment is
        // added to the container.
        mFragmentSwitch.pushContentFragment(new SelectRoomFragment(selectCallback), R.id.cl_create_stream);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    /**
     * Uses the same result code as onBackPressed, so callers treat both exits alike.
     */
    @OnClick(2131296712)
    void back() {
        setResult(30,null);
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(30,null);
        finish();
    }

    /**
     * Receives every String posted on the bus and closes this activity only for the "ADDOPERATION"
     * message.
     */
    private void setRxBusListener() {
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String msg) throws Exception {
                if (msg.equals("ADDOPERATION")) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns null when the starting intent carried no "ROOMTYPE" extra.
     */
    public String getmSmartRoomType() {
        return mSmartRoomType;
    }
}
