/*
 * Hosts a ChangeRoomFragment built with the tag read from the launching intent, which defaults to
 * -1 when absent. It reports result code 30 with no data whenever the user leaves through the back
 * button or the system back key.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class ChangeRoomActivity extends BaseActivity {
    SmartViewModel smartViewModel;
    String mRoomType;
    int tag;
    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        tag = intent.getIntExtra("tag", -1);
        mRoomType = intent.getStringExtra("ROOMTYPE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tag must already hold the intent value, so this relies on initIntent having run by now;
        // otherwise the fragment gets the field default 0.
        mFragmentSwitch.pushContentFragment(new ChangeRoomFragment(tag),R.id.cl_create_stream);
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

    @OnClick(2131296712)
    void back(){
      // Result 30 is the one code for which AddOperateFragment does not close its host.
      setResult(30,null);
      finish();
    }

    @Override
    public void onBackPressed() {
        setResult(30,null);
        finish();
    }

    public SmartViewModel getSmartViewModel() {
        return smartViewModel;
    }

    /**
     * Returns the ROOMTYPE extra, null when the intent had none.
     */
    public String getmSmartRoomType() {
        return mRoomType;
    }
}
