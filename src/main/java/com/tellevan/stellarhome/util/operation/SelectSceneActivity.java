/*
 * Hosts SelectSceneFragment under a dark theme and starts it with the scene id that was checked
 * before. initViews reads that id from the intent, and onCreate builds the fragment after
 * super.onCreate returns, so the fragment gets whatever checkedSceneId holds by then.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.constant.IntentExtraKey;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SelectSceneActivity extends BaseActivity{

    String checkedSceneId;

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // The extra's key is the current value of the static IntentExtraKey.CHECKEDSCENEID, which
        // SelectSceneCustomFragment also writes.
        checkedSceneId = getIntent().getStringExtra(IntentExtraKey.CHECKEDSCENEID);
    }

    @Override
    protected boolean isFitSystemWindow() {
         return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectSceneFragment selectSceneFragment = new SelectSceneFragment(checkedSceneId);
        mFragmentSwitch.pushContentFragment(selectSceneFragment, R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onBackPressed() {
        // Back finishes without setting a result.
        finish();
    }
}
