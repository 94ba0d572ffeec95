/*
 * Host screen for SceneDetailsFragment, which it pushes into the common layout's container with
 * the scene id taken from the intent. It turns the dark theme off while resumed and back on when
 * stopped. Both the header back image and the system back finish the screen.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class SceneDetailsActivity extends BaseActivity {
    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // The key matches the one used by SceneDefaultFragment; if the extra is missing, the id is
        // null.
        String sceneId = intent.getStringExtra("sceneId");

        SceneDetailsFragment scenceEditFragment = new SceneDetailsFragment(sceneId);
        mFragmentSwitch.pushContentFragment(scenceEditFragment, R.id.cl_create_stream);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, so the dark theme is set back once the screen leaves view.
        setDarkTheme(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setDarkTheme(true);
    }

    /**
     * Bound to the header back image as well as the system back key, and it only finishes this
     * activity.
     */
    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        finish();
    }
}
