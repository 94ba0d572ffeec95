/*
 * Hosts the gateway-adding flow. It starts the flow with the scan fragment in R.id.fg_content and
 * hands that fragment the activity's FragmentSwitch, so later screens replace one another in the
 * same container. Back and the toolbar button both close the whole activity.
 */
package com.tellevan.stellarhome.gateway.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.gateway.view.fragment.AccessGateScanFragment;

/**
 * 网关添加界面
 */
@ViewInject(rootLayoutId = R.layout.activity_access_gate)
public class AccessGateActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scan fragment needs this switch before its timer fires, because it pushes the next
        // screen through it; so it must be set before the fragment is pushed.
        AccessGateScanFragment fragment = new AccessGateScanFragment();
        fragment.setmFragmentSwitch(mFragmentSwitch);
        mFragmentSwitch.pushContentFragment(fragment, R.id.fg_content);
    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Closes the activity rather than stepping back through the fragments pushed onto fg_content.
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
