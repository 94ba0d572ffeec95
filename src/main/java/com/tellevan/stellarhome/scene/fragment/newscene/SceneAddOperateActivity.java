/*
 * Hosts SceneAddOperateFragment for one scene. The scene id comes from the launching intent and is
 * passed on to the fragment as an argument. The activity closes itself when RxBus delivers a
 * RxbusSceneFinishActivityBean, or when the return button or back is pressed.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.scene.entity.RxbusSceneFinishActivityBean;
import com.tellevan.stellarhome.util.RxBus;

import io.reactivex.functions.Consumer;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SceneAddOperateActivity extends BaseActivity {

    String sceneId;
    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // The id is read under the same "sceneId" key that SceneActionsFragment puts on the
        // intent.
        sceneId = intent.getStringExtra("sceneId");
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        // Any finish event on the bus closes this screen, so later steps of the add flow can close
        // it without holding a reference to it.
        RxBus.getInstance().subscribe(RxbusSceneFinishActivityBean.class,
                (Consumer<RxbusSceneFinishActivityBean>) bean -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SceneAddOperateFragment sceneAddOperateFragment = new SceneAddOperateFragment();
        Bundle bundle = new Bundle();
        // The fragment gets whatever sceneId initIntent stored before this point.
        bundle.putString("sceneId", sceneId);
        sceneAddOperateFragment.setArguments(bundle);
        mFragmentSwitch.pushContentFragment(sceneAddOperateFragment, R.id.cl_create_stream);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dark theme is applied again on every resume, not only in initViews.
        setDarkTheme(true);
    }

    @OnClick(R.id.rl_return_back)
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean isFitSystemWindow() {
        return true;
    }
}
