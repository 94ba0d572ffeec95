/*
 * Lists the user's custom scenes for one panel button and lets the user mark one as that button's
 * scene. The chosen scene id is kept in the CacheUtils file "sceneIdInPanelButton": initViews
 * seeds it from the button's current first action, and a row tap overwrites it. Two LiveData
 * observers, one for the device list and one for the scene map, decide what the RecyclerView shows
 * by swapping mAdapter between a no-device placeholder, a PerformSceneAdapter of scenes and a
 * no-scene placeholder. Scene rows are built only once both the device list and the scene map are
 * non-empty, while recycler versus none_device visibility depends on devices alone.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.detail.panel.view.adapter.PerformSceneAdapter;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.PerformSceneViewHolder;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.scene.fragment.newscene.NoneDeviceBgAdapter;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneSceneBgAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ViewInject(rootLayoutId = R.layout.fragment_perform_scene_created_list)
public class PerformSceneCustomFragment extends BaseFragment implements IDataClickListener<Scene>, IOnItemClick {

    /**
     * Last list returned by the view model in getCustomSceneList; its size bounds the row refresh
     * loop in onDataClickListener.
     */
    List<Scene> sceneList;
    /**
     * Key into the panel-button map read in getCheckedSceneId.
     */
    int buttonId;
    @BindView(R.id.recycler)
    RecyclerView recycleview;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;



    @BindView(R.id.none_device)
    ConstraintLayout none_device;

    /**
     * Holds whichever of the three adapters was last installed; the instanceof checks use it to
     * decide whether to replace the adapter or just refill it.
     */
    RecyclerView.Adapter mAdapter;

    DeviceViewModel deviceViewModel;
    SceneViewModel sceneViewModel;
    /**
     * Latest device list from the observer; it stays null until the first emission, and that
     * counts as no devices.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;

    PanelViewModel panelViewModel;

    /**
     * Stores buttonId in the arguments bundle as well as in the field, so a fragment rebuilt by
     * the framework through the no-arg constructor gets it back via setArguments.
     */
    public PerformSceneCustomFragment(int buttonId) {
        this.buttonId = buttonId;
        Bundle args = new Bundle();
        args.putInt("buttonId", buttonId);
        setArguments(args);
    }

    public PerformSceneCustomFragment() {
    }

    /**
     * Restores buttonId whenever arguments are set, both from the constructor above and on
     * framework recreation; a bundle without the key leaves the field unchanged.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey("buttonId")) {
            this.buttonId = args.getInt("buttonId");
        }
    }

    @Override
    protected void initViews() {
        initRefresh();
        initNoneDeviceBg();
        // Reads the panel-button map's current value at once, so that map needs a value by the
        // time views are initialised.
        getCheckedSceneId();
    }

    @Override
    protected void initViewObservers() {

        // Each device-list change stores the list, rebuilds the scene rows only if the scene map
        // already holds scenes, and then updates visibility.
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveDatas) {
                mutableLiveDataList =mutableLiveDatas;
                LinkedHashMap<String, Scene> sceneMap = sceneViewModel.getSceneListMapLiveData().getValue();
                if (null != mutableLiveDataList && mutableLiveDataList.size() != 0
                        && null != sceneMap && sceneMap.size() != 0) {
                    getCustomSceneList();
                }
                NoneDeviceUpdateUI();
            }
        });

        // Scene changes rebuild rows only after a non-empty device list has arrived; scenes that
        // arrive first are left for the device observer to build once devices come in.
        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Scene> stringSceneLinkedHashMap) {
                if (null != mutableLiveDataList && mutableLiveDataList.size() != 0) {
                    if (stringSceneLinkedHashMap.size() != 0) {
                        getCustomSceneList();
                    }
                }
                NoneDeviceUpdateUI();
            }
        });
    }

    /**
     * Handles taps on a scene row's card or check icon, making the tapped scene the selected one.
     */
    @Override
    public void onDataClickListener(View v, Scene data) {
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The row view's tag carries its view holder, which supplies the adapter position to
        // refresh.
        PerformSceneViewHolder performSceneViewHolder = (PerformSceneViewHolder) v.getTag();
        int viewID = v.getId();
        switch (viewID) {
            case R.id.cardView:
            case R.id.check_icon:
                // The cache is cleared and every row is marked changed before the new id is
                // written; with three scenes, positions 0, 1 and 2 are notified, then the tapped
                // position once more.
                CacheUtils.writeFile("sceneIdInPanelButton", "");
                for (int i = 0; i < sceneList.size(); i++) {
                    mAdapter.notifyItemChanged(i);
                }
                CacheUtils.writeFile("sceneIdInPanelButton", data.getId());
                mAdapter.notifyItemChanged(performSceneViewHolder.getAdapterPosition());
                // Requests the scene list again, the same call that pull-to-refresh makes.
                sceneViewModel.requestSceneList();
                break;


        }
    }



    /**
     * Pull-to-refresh re-requests scenes, and the content cannot be touched while refreshing.
     */
    private void initRefresh() {
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                sceneViewModel.requestSceneList();     //加载后端场景数据
                // The refresh indicator closes after 800 ms whether or not the request has
                // finished.
                refreshLayout.finishRefresh(800);
            }
        });
    }

    /**
     * Shows the list when at least one device is known, and the empty-device view otherwise,
     * including before the first emission while the list is null.
     */
    private void NoneDeviceUpdateUI() {
        if (null != mutableLiveDataList && mutableLiveDataList.size() != 0) {
            recycleview.setVisibility(View.VISIBLE);
            none_device.setVisibility(View.GONE);
        } else {
            recycleview.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the list from the view model's custom scenes; an adapter is created only when the
     * current one has another type, so repeat calls just reset its data.
     */
    public void getCustomSceneList() {
        sceneList = sceneViewModel.getCustomSceneList();
        if (sceneList != null && sceneList.size() != 0) {        /*如果不为空*/
            if (null == mAdapter || !(mAdapter instanceof PerformSceneAdapter)) {
                mAdapter = new PerformSceneAdapter(LayoutInflater.from(getContext()),
                        this);       //创建适配器
                recycleview.setAdapter(mAdapter);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                recycleview.setLayoutManager(linearLayoutManager);
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((PerformSceneAdapter) mAdapter).resetData(sceneList);   //重置适配器数据
        } else {
            // A null or empty scene list swaps in the no-scene placeholder, which has no click
            // listener and shows a fixed message.
            if (null == mAdapter || !(mAdapter instanceof NoneSceneBgAdapter)) {
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                mAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()), null);
                recycleview.setAdapter(mAdapter);
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((NoneSceneBgAdapter) mAdapter).resetData("没有可执行的场景");
            return;
        }

    }

    /**
     * Installs the no-device placeholder so the recycler has an adapter before any data arrives;
     * the fragment is passed as its listener, so its clicks reach onViewClick.
     */
    private void initNoneDeviceBg() {
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NoneDeviceBgAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void getCheckedSceneId() {
        Map<Integer, PanelButton> panelButtonMap = panelViewModel.getAllPanelButton().getValue();
        // buttonId is boxed to an Integer key; a missing entry gives null and falls through to
        // clearing the selection.
        PanelButton panelButton = panelButtonMap.get(buttonId);
        if (null != panelButton && panelButton instanceof ScenePanelButton) {
            ScenePanelButton scenePanelButton = (ScenePanelButton) panelButton;
            // Only the first action counts; a scene button whose first action holds scene id s1
            // caches s1.
            if (scenePanelButton.getActions().size() != 0) {
                CacheUtils.writeFile("sceneIdInPanelButton", scenePanelButton.getActions().get(0).getScene());   //默认选中id
                return;
            }
        }
        // Non-scene buttons, missing buttons and scene buttons with no actions all leave the
        // selection empty.
        CacheUtils.writeFile("sceneIdInPanelButton", "");     //默认选中id
    }

    /**
     * 点击事件
     */
    @Override
    public void onViewClick(View v, Object data) {
        // Only the add-device button is handled, by opening AddDeviceActivity; other ids are
        // ignored.
        int id = v.getId();
        switch (id) {
            case R.id.btn_add_device:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
        }
    }
}
