/*
 * Hosts the scene picker: two tabs, default scenes and user scenes, each backed by a page
 * fragment, and returns the chosen scene id to the hosting activity. Both pages receive the
 * preselected id and one shared callback that writes their picks back into checkedSceneId. Confirm
 * returns that id with result code 3. Back returns code 30 with no data. initViews requests the
 * scene list first, then builds the tabs and the pager.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_smart_scene)
public class SelectSceneFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;  //标签
    @BindView(R.id.viewpager)
    ViewPager viewpager;  //页面数据
    List<String> mTitleList; //标签名
    /**
     * Pages in tab order: index 0 holds the default scenes and index 1 the user scenes, matching
     * mTitleList.
     */
    List<BaseFragment> mFragmentList;   //fragment
    SceneViewModel sceneViewModel;
    SelectSceneDefaultFragment sceneDefaultFragment;
    SelectSceneCustomFragment sceneCustomFragment;
    /**
     * Null until a page reports a pick or a preselected id is passed in; confirm refuses to finish
     * while it is null.
     */
    String checkedSceneId;

    /**
     * The id is copied into the arguments Bundle, so a recreated picker gets it back through
     * setArguments.
     */
    public SelectSceneFragment(String checkedSceneId) {
        this.checkedSceneId = checkedSceneId;
        Bundle args = new Bundle();
        args.putString("checkedSceneId", checkedSceneId);
        setArguments(args);
    }

    public SelectSceneFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.checkedSceneId = args.getString("checkedSceneId");
        }
    }

    @Override
    protected void initViews() {
        requestSceneList();
        initTabLayout();
        initViewpager();
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(R.id.img_back)
    void img_back() {
        getActivity().setResult(30, null);
        getActivity().finish();
    }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm() {
        // With no scene picked, the user sees a toast and the activity stays open.
        if (checkedSceneId == null) {
            ToastUtils.showToast(getActivity(), "请选择一个场景");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(IntentExtraKey.CHECKEDSCENEID, checkedSceneId);
        // The result also carries a "type" extra of 3, the same value as the result code.
        intent.putExtra("type", 3);
        getActivity().setResult(3, intent);
        getActivity().finish();
    }

    private void initTabLayout() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.default_scene_title));
        mTitleList.add(getResources().getString(R.string.user_scene_title));
        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setText(mTitleList.get(i));
            tabLayout.addTab(tabItem);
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
        // Tab selection is tied to the pager's pages; the pager's page titles come from the same
        // mTitleList.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setSelectedTabIndicator(0);
    }


    private void initViewpager() {
        mFragmentList = new ArrayList<>();
        // One callback is shared by both pages, so the latest pick from either tab wins.
        CheckedSceneIDCallback checkedSceneIDCallback = new CheckedSceneIDCallback() {
            @Override
            public void setCheckedSceneId(String checkedSceneId) {
                SelectSceneFragment.this.checkedSceneId = checkedSceneId;
            }
        };
        sceneDefaultFragment = new SelectSceneDefaultFragment(checkedSceneId, checkedSceneIDCallback);
        sceneCustomFragment = new SelectSceneCustomFragment(checkedSceneId, checkedSceneIDCallback);
        mFragmentList.add(sceneDefaultFragment);
        mFragmentList.add(sceneCustomFragment);
        // getItem hands out the prebuilt pages. After recreation the fragment manager reuses the
        // restored pages instead, which is why the default page's no-arg constructor sets up its
        // own callback to this parent.
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        // Keeps both pages alive, so neither loses its list when the user switches tabs.
        viewpager.setOffscreenPageLimit(2);
    }


    public void requestSceneList() {
        sceneViewModel.requestSceneList();
    }

    /**
     * Pages use this to report each scene pick to the picker.
     */
    public interface CheckedSceneIDCallback{
        void setCheckedSceneId(String checkedSceneId);
    }
}
