/*
 * Hosts AddConditionFragment inside R.id.cl_create_stream and passes it the smart id read from the
 * launching intent's "EntityId" extra. It closes on back, on its back control, or when the string
 * "smart_add_condition" arrives on RxBus. AddConditionCountdownActivity sends that string when a
 * countdown is confirmed, so confirming there also dismisses this host.
 */
package com.tellevan.stellarhome.smart.view.activity;

import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.smart.view.fragment.AddConditionFragment;
import com.tellevan.stellarhome.util.RxBus;

import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class AddConditionActivity extends BaseActivity {

    String smartId;
    @Override
    protected void initViews() {
        setDarkTheme(true);
        getIntents();
        setRxBusListener();
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is built after super.onCreate returns and receives smartId as it stands at
        // that point.
        mFragmentSwitch.pushContentFragment(new AddConditionFragment(smartId),
                R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(2131296712)
    void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void getIntents(){
        smartId = getIntent().getStringExtra("EntityId");
    }

    private void setRxBusListener() {
        // Only a string event equal to "smart_add_condition" has an effect; any other string is
        // ignored.
        RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (s.equals("smart_add_condition")) {
                    finish();
                }
            }
        });
    }
}
