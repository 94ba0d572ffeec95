/*
 * Top-level scene screen with two tabs, default scenes and user scenes, each backed by a child
 * fragment in a ViewPager. initViews builds the tab titles first, then the pager whose adapter
 * reads those same titles, then asks SceneViewModel for the scene background list. The scene list
 * itself is re-requested on every onResume, so returning from AddSceneActivity reloads it. An
 * observer on DeviceViewModel's light list shows the create-scene button only when at least one
 * light exists. deviceViewModel and sceneViewModel must already be set before these lifecycle
 * methods run, as both are dereferenced without checks.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_scene)
public class SceneFragment extends BaseFragment {

    public static final String TAG = "SceneFragment";

    List<BaseFragment> mFragmentList;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    SceneDefaultFragment sceneDefaultFragment;
    SceneCustomFragment sceneCustomFragment;
    List<String> mTitleList;
    DeviceViewModel deviceViewModel;
    @BindView(R.id.iv_create_scene)
    ImageView ivCreateScene;
    SceneViewModel sceneViewModel;


    @Override
    protected void initViews() {
        setDarkTheme(true);
        initTabLayout();
        initViewpager();
        getSceneBgList();
    }

    @Override
    protected void initViewObservers() {
        // Null and empty lists both hide the button; for example, a list of one light makes it
        // visible.
        deviceViewModel.getAllLightList().observe(this,observer -> {
            if (observer==null||observer.size()==0){
                ivCreateScene.setVisibility(View.GONE);
            }else{
                ivCreateScene.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is refreshed after the user comes
        // back from another screen.
        sceneViewModel.requestSceneList();
    }

    private void getSceneBgList() {
        sceneViewModel.requestSceneBgList();
    }

    private void initTabLayout() {
        // The title list is filled before the pager is built because the pager adapter's
        // getPageTitle indexes into it by position.
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.default_scene_title));
        mTitleList.add(getResources().getString(R.string.user_scene_title));
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab(); //创建Tab标签
            tab.setText(mTitleList.get(i));
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The pager adapter's page titles come from the same mTitleList, so the tab labels match
        // whichever source fills the tabs.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setSelectedTabIndicator(0);
    }

    private void initViewpager() {
        mFragmentList = new ArrayList<>();
        sceneDefaultFragment = new SceneDefaultFragment();
        sceneCustomFragment = new SceneCustomFragment();
        mFragmentList.add(sceneDefaultFragment);
        mFragmentList.add(sceneCustomFragment);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the pre-built instances from mFragmentList rather than creating new
                // ones, so position 0 is always the default-scene fragment and 1 the custom one.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        });

        // With two pages a limit of 2 keeps both child fragments alive, so switching tabs does not
        // tear down the other page.
        viewpager.setOffscreenPageLimit(mFragmentList.size());
    }



    @OnClick(R.id.iv_create_scene)
    void add() {
        startActivity(new Intent(getActivity(), AddSceneActivity.class));
    }


}
