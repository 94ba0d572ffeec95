/*
 * Hosts scene creation: onCreate first lets the base activity set up, then places a new
 * AddSceneFragment into the common layout's cl_create_stream container. The activity runs with a
 * light theme and does not fit system windows. A back press simply finishes it.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.os.Bundle;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class AddSceneActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setDarkTheme(false);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentSwitch.pushContentFragment(new AddSceneFragment(),R.id.cl_create_stream);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
       finish();
    }
}
