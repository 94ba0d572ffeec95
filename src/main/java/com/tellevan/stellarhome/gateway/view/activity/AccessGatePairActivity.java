/*
 * Shows the gateway pairing screen by putting AccessGatePairFragment into R.id.fg_content once the
 * base onCreate has run. It uses a dark theme, and back or the toolbar button ends the activity.
 */
package com.tellevan.stellarhome.gateway.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.gateway.view.fragment.AccessGatePairFragment;

/**
 * 网关配对界面
 */
@ViewInject(rootLayoutId = R.layout.activity_access_pair_gate)
public class AccessGatePairActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setDarkTheme(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the base class's setup comes before the fragment is
        // pushed.
        mFragmentSwitch.pushContentFragment(new AccessGatePairFragment(),R.id.fg_content);

    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Ends the activity so that back leaves the pairing screen at once.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.tb_gate_back)
    void onBack(){
        finish();
    }
}
