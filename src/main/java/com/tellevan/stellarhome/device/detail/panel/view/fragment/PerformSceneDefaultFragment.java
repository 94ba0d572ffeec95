/*
 * Lists the system default scenes for one panel button and lets the user mark one as that button's
 * scene, caching the chosen id under "sceneIdInPanelButton". initViews seeds that id from the
 * button's first action and installs a no-device placeholder with its prompt icon, arrow and hint
 * hidden. The device observer only switches have_device and none_device visibility, while every
 * scene-map change rebuilds the rows, so unlike the custom list these rows do not wait for
 * devices. Taps rewrite the cached id and refresh the rows.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

@ViewInject(rootLayoutId = R.layout.fragment_perform_scene_default_list)
public class PerformSceneDefaultFragment extends BaseFragment implements IDataClickListener<Scene>, IOnItemClick {
    /**
     * Set only by the constructor and not stored in arguments; it is the key used in
     * getCheckedSceneId.
     */
    int buttonId;
    @BindView(R.id.recycler)
    RecyclerView recycleview;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Holds whichever of the three adapters was last installed; instanceof checks decide whether
     * to replace it.
     */
    RecyclerView.Adapter mAdapter;

    @BindView(R.id.img_prompt_voice)
    ImageView img_prompt_voice;
    @BindView(R.id.img_blue_arrow)
    ImageView img_blue_arrow;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.none_device)
    ConstraintLayout none_device;
    /**
     * Shown instead of none_device whenever at least one device is known.
     */
    @BindView(R.id.have_device)
    ConstraintLayout have_device;

    DeviceViewModel deviceViewModel;
    SceneViewModel sceneViewModel;
    /**
     * Latest device list; it stays null until the first emission, and that counts as no devices.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;

    PanelViewModel panelViewModel;

    /**
     * Set by getDefaultSceneList; its size bounds the row refresh loop in onDataClickListener.
     */
    List<Scene> sceneList;

    /**
     * Only stores the id; no arguments bundle is written.
     */
    public PerformSceneDefaultFragment(int buttonId) {
        this.buttonId = buttonId;
    }

    @Override
    protected void initViews() {
        initRefresh();
        initNoneDeviceBg();
        // Reads the panel-button map's value at once, so that map needs a value when views are
        // initialised.
        getCheckedSceneId();
    }

    @Override
    protected void initViewObservers() {
        // Device changes only toggle the two containers and do not rebuild the scene rows.
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveData) {
                mutableLiveDataList = mutableLiveData;
                upDataUI();
            }
        });

        // Every scene-map change rebuilds the rows from the view model's default list and ignores
        // the map passed in.
        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Scene> stringProductMap) {
                getDefaultSceneList();
            }
        });
    }

    /**
     * 条目点击回调
     */
    @Override
    public void onDataClickListener(View v, Scene data) {
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The tag carries the row's view holder, used for its adapter position.
        PerformSceneViewHolder performSceneViewHolder = (PerformSceneViewHolder) v.getTag();
        int viewID = v.getId();
        switch (viewID) {
            case R.id.cardView:
            case R.id.check_icon:
                // Clearing first and notifying every row before writing the new id means that with
                // four scenes, positions 0 to 3 are notified, then the tapped position once more.
                CacheUtils.writeFile("sceneIdInPanelButton", "");
                for (int i = 0; i < sceneList.size(); i++) {                //全部更新所有item
                    mAdapter.notifyItemChanged(i);
                }
                CacheUtils.writeFile("sceneIdInPanelButton", data.getId());
                mAdapter.notifyItemChanged(performSceneViewHolder.getAdapterPosition());
                // Requests scenes again, the same call that pull-to-refresh makes.
                sceneViewModel.requestSceneList();
                break;
        }
    }

    /**
     * A null or empty device list shows none_device; anything else shows have_device.
     */
    private void upDataUI() {
        if (null != mutableLiveDataList && mutableLiveDataList.size() != 0) {
            have_device.setVisibility(View.VISIBLE);
            none_device.setVisibility(View.GONE);
        } else {
            have_device.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                sceneViewModel.requestSceneList();     //加载后端场景数据
                // The indicator closes 800 ms later, whether or not the request has finished.
                refreshLayout.finishRefresh(800);
            }
        });
    }

    /**
     * 加载系统默认场景
     */
    public void getDefaultSceneList() {
        // Null and empty default lists both lead to the placeholder branch below.
        sceneList = sceneViewModel.getDefaultSceneList();
        if (sceneList != null && sceneList.size() != 0) {        /*如果不为空*/
            // A new adapter is made only when the current one has another type; otherwise
            // resetData refills the existing one.
            if (null == mAdapter || !(mAdapter instanceof PerformSceneAdapter)) {
                mAdapter = new PerformSceneAdapter(LayoutInflater.from(getContext()), this);       //创建适配器
                recycleview.setAdapter(mAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                recycleview.setLayoutManager(linearLayoutManager);
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((PerformSceneAdapter) mAdapter).resetData(sceneList);   //重置适配器数据
        } else {
            // The placeholder adapter gets no click listener and a fixed message.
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
     * 初始化设备和场景为空时的UI背景
     */
    private void initNoneDeviceBg() {
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is passed as the placeholder's listener, which routes its button to
        // onViewClick.
        mAdapter = new NoneDeviceBgAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        img_prompt_voice.setVisibility(View.GONE);      //提示图标不显示
        img_blue_arrow.setVisibility(View.GONE);            //蓝色箭头不显示
        hint.setVisibility(View.GONE);                          //文字不显示
    }

    /**
     * 获取已经选中的场景ID
     */
    private void getCheckedSceneId() {
        Map<Integer, PanelButton> panelButtonMap = panelViewModel.getAllPanelButton().getValue();
        // buttonId is boxed to an Integer key; a missing entry gives null, and the selection is
        // cleared below.
        PanelButton panelButton = panelButtonMap.get(buttonId);
        if (null != panelButton && panelButton instanceof ScenePanelButton) {
            ScenePanelButton scenePanelButton = (ScenePanelButton) panelButton;
            // Only the first action's scene is used; scene buttons with no actions fall through.
            if (scenePanelButton.getActions().size() != 0) {
                CacheUtils.writeFile("sceneIdInPanelButton", scenePanelButton.getActions().get(0).getScene());   //默认选中id
                return;
            }
        }
        // Non-scene, missing and actionless buttons all leave the selection empty.
        CacheUtils.writeFile("sceneIdInPanelButton", "");     //默认选中id
    }

    /**
     * 点击事件
     */
    @Override
    public void onViewClick(View v, Object data) {
        int id = v.getId();
        switch (id) {
            // The add-device button from the placeholder opens AddDeviceActivity; other ids are
            // ignored.
            case R.id.btn_add_device:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
        }
    }
}
