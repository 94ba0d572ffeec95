/*
 * Hosts a two-tab scene picker for one panel button and, on confirm, attaches the chosen scene to
 * that button. initViews reads the device serial and button id from the fragment arguments, asks
 * the scene view model to load scenes, then builds the tabs and a pager holding a default-scene
 * page and a custom-scene page, both given the button id. The selected scene id is shared through
 * the cache key "sceneIdInPanelButton". The confirm handler reads that key, wraps the id in a
 * SceneAction with one "execute" execution, and stores it on the button inside the panel view
 * model's button map.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.PanelExcuteExecution;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The root layout comes from the ViewInject annotation, while the two BindView fields are filled
 * by PerformSceneFragment_ViewBinding.
 */
@ViewInject(rootLayoutId = R.layout.fragment_smart_scene)
public class PerformSceneFragment extends BaseFragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    PanelViewModel panelViewModel;
    SceneViewModel sceneViewModel;
    List<BaseFragment> mFragmentList;
    List<String> mTitleList;
    PerformSceneDefaultFragment sceneDefaultFragment;
    PerformSceneCustomFragment sceneCustomFragment;
    /**
     * This is -1 when the "PanelButtonId" argument is absent. It is both the key into the panel
     * button map and the value handed to both pages.
     */
    int buttonId;
    String deviceSn;

    @Override
    protected void initViews() {
        // getArguments() must be non-null here, because both lookups dereference it directly.
        deviceSn = getArguments().getString("deviceSn");
        buttonId = getArguments().getInt("PanelButtonId", -1);
        // The scene view model must already be set when this runs, since requestSceneList calls it
        // directly.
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
        getActivity().finish();
    }

    @OnClick(R.id.btn_comfirm)
    void btn_comfirm() {
        // PerformSceneViewHolder reads the same cache key to draw its check ring. An empty value
        // means no scene was picked, so only a toast ("please select a scene") is shown.
        String sceneId = CacheUtils.readFile("sceneIdInPanelButton");
        if (sceneId.isEmpty()) {
            ToastUtils.showToast(getActivity(), "请选择一个场景");
        } else {
            //1.回调
            RxBus.getInstance().send("ADDOPERATION");
            // finish() only asks the activity to close, so the panel update below still runs in
            // this same call.
            getActivity().finish();

            // The map held by the LiveData is changed in place and then posted again, so observers
            // receive the updated map on the main thread.
            MutableLiveData<Map<Integer, PanelButton>> allPanelButton = panelViewModel.getAllPanelButton();
            Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
            PanelButton button = buttonMap.get(buttonId);

            // One execution with empty params and the command "execute" is the only entry of the
            // new scene action.
            PanelExcuteExecution panelExcuteExecution = new PanelExcuteExecution(new JSONObject());
            panelExcuteExecution.setCommand("execute");
            SceneAction sceneAction = new SceneAction();
            List<Execution> executions = new ArrayList<>();

            executions.add(panelExcuteExecution);
            sceneAction.setExecution(executions);
            sceneAction.setScene(sceneId);
            sceneAction.setGroupId(0);
            // The action gets group 0 and a random UUID string as its id.
            sceneAction.setId(String.valueOf(UUID.randomUUID()));

            List<SceneAction> list = new ArrayList<>();
            list.add(sceneAction);

            //2.更新Panel数据 添加場景
            if (button == null) {
                // With no button stored under this id, a fresh ScenePanelButton is created so the
                // scene can still be attached.
                button = new ScenePanelButton(new JSONObject());
            }
            // Any other button kind is rebuilt as a ScenePanelButton that carries over id, user,
            // name, back image id and availability, so the cast to ScenePanelButton below holds.
            if (!(button instanceof ScenePanelButton)) {
                String buttonUser = button.getId();
                String buttonId = button.getUser();
                String buttonName = button.getName();
                int isStorage = button.getBackImageId();
                boolean isSceneExsit = button.isAvailable();
                button = new ScenePanelButton(new JSONObject());
                button.setId(buttonUser);
                button.setUser(buttonId);
                button.setName(buttonName);
                button.setBackImageId(isStorage);
                button.setAvailable(isSceneExsit);
            }
            ((ScenePanelButton) button).setActions(list);
            // This put uses the int field buttonId, because the String buttonId above only exists
            // inside the if block.
            buttonMap.put(buttonId, button);
            allPanelButton.postValue(buttonMap);
        }
    }

    private void initTabLayout() {
        mTitleList = new ArrayList<>();
        mTitleList.add(getResources().getString(R.string.default_scene_title));
        mTitleList.add(getResources().getString(R.string.user_scene_title));

        for (int i = 0; i < mTitleList.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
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
        // Once initViewpager sets the adapter, the tab layout rebuilds its tabs from getPageTitle,
        // which reads this same mTitleList.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setSelectedTabIndicator(0);
    }

    private void initViewpager() {
        mFragmentList = new ArrayList();
        sceneDefaultFragment = new PerformSceneDefaultFragment(buttonId);
        sceneCustomFragment = new PerformSceneCustomFragment(buttonId);

        mFragmentList.add(sceneDefaultFragment);
        mFragmentList.add(sceneCustomFragment);

        // The child fragment manager nests both pages under this fragment. The adapter serves the
        // prebuilt fragments by position: 0 is default, 1 is custom.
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
        // A limit of 2 covers both pages, so neither page is destroyed when the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(2);
    }

    public void requestSceneList() {
        sceneViewModel.requestSceneList();
    }
}
