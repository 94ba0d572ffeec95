/*
 * Host activity for device selection: it reads a scene id, an operation tag and a position from
 * its intent and shows a SelectDeviceFragment built with that tag. The fragment later reads the
 * scene id and position back through the getters. operate must already be set by initIntent when
 * onCreate builds the fragment; a null tag reaches the fragment, whose switch on it would throw.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SelectDeviceActivity extends BaseActivity {
    SceneViewModel sceneViewModel;
    String sceneId;
    String operate;
    int posi;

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

        sceneId = intent.getStringExtra("sceneId");
        // The operation tag comes from the extra named "tag", and is "0" or "1" in the fragment's
        // switch.
        operate = intent.getStringExtra("tag");
        // Defaults to -1 when the "Posi" extra is absent; the key is case-sensitive.
        posi = intent.getIntExtra("Posi", -1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is placed into the container with id cl_create_stream of the shared common
        // layout.
        mFragmentSwitch.pushContentFragment(new SelectDeviceFragment(operate), R.id.cl_create_stream);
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

    /**
     * Does not call super, so the default back handling is skipped and the activity simply closes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getPosi() {
        return posi;
    }
}
