/*
 * Hosts ChangeRoomFragment for picking a room. initIntent reads "sceneId" and "tag" from the
 * launch intent, with tag defaulting to -1. onCreate passes both on after super.onCreate. Both the
 * back button and a back press just finish.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class ChangeRoomActivity extends BaseActivity {
    String sceneId;
    int tag;
    SceneViewModel sceneViewModel;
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
        sceneId=intent.getStringExtra("sceneId");
        tag=intent.getIntExtra("tag",-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the values initIntent stored. If they are not set by this point, the fragment
        // receives null and 0.
        mFragmentSwitch.pushContentFragment(new ChangeRoomFragment(tag,sceneId),R.id.cl_create_stream);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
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
}
