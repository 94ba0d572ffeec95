/*
 * Host activity for room selection: it reads a scene id from its intent, shows a
 * SelectRoomFragment in the common layout's content container, and exposes the id through
 * getSceneId. It keeps a dark theme on create and on every resume. Both the back icon and the back
 * key close it directly.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SelectRoomActivity extends BaseActivity {


    String sceneId;

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);

        // Null when the intent has no "sceneId" extra; getSceneId then returns null.
        sceneId = intent.getStringExtra("sceneId");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike SelectDeviceActivity, no intent value is passed into the fragment; it reads the
        // scene id through getSceneId instead.
        mFragmentSwitch.pushContentFragment(new SelectRoomFragment(), R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(R.id.icon_back)
    void back() {
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Skips super, so the default back handling does not run and the activity just finishes.
        finish();
    }

    public String getSceneId() {
        return sceneId;
    }
}
