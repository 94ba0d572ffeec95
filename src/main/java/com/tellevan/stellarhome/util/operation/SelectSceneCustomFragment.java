/*
 * Shows the custom scenes the user can pick and records the picked id in two places: the static
 * IntentExtraKey.CHECKEDSCENEID and the callback to the enclosing picker. One observer watches all
 * light devices and another watches the scene map. Each rebuilds the list only when both devices
 * and scenes are non-empty, then chooses between the list and the no-device panel by device count.
 * The adapter changes over time: a no-device background first, then an empty-scene message or the
 * scene adapter. A tap resets the static id, redraws the rows and requests scenes again, and that
 * update rebuilds the list.
 */
package com.tellevan.stellarhome.util.operation;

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

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.scene.fragment.newscene.NoneDeviceBgAdapter;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneViewModel;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneSceneBgAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_perform_scene_created_list)
public class SelectSceneCustomFragment extends BaseFragment implements IDataClickListener<Scene>, IOnItemClick {

    @BindView(R.id.recycler)
    RecyclerView recycleview;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.none_device)
    ConstraintLayout none_device;

    /**
     * Holds a NoneDeviceBgAdapter, NoneSceneBgAdapter or SelectSceneAdapter, so its type is
     * checked before each cast.
     */
    RecyclerView.Adapter mAdapter;

    String checkedSceneId;
    SceneViewModel sceneViewModel;

    /**
     * Receives each picked scene id; it is either passed in or, after the no-argument constructor,
     * a lambda that writes into the parent SelectSceneFragment.
     */
    SelectSceneFragment.CheckedSceneIDCallback callback;
    List<Scene> sceneList;
    /**
     * Latest device list from the observer; it is null until the first update and gates both
     * rebuilds.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;
    DeviceViewModel deviceViewModel;

    /**
     * Also stores the id in the arguments, which are kept when the fragment is recreated.
     */
    public SelectSceneCustomFragment(String checkedSceneId, SelectSceneFragment.CheckedSceneIDCallback callback) {
        this.checkedSceneId = checkedSceneId;
        this.callback = callback;
        Bundle args = new Bundle();
        args.putString("checkedSceneId", checkedSceneId);
        setArguments(args);
    }

    /** A restored page reports its picks to the picker it belongs to. */
    public SelectSceneCustomFragment() {
        // The parent is looked up only when a pick happens, so it must be a SelectSceneFragment by
        // then or the cast fails.
        callback = checkedSceneId -> ((SelectSceneFragment) getParentFragment()).checkedSceneId = checkedSceneId;
    }

    @Override
    public void setArguments(Bundle args) {
        // Any arguments set here refresh checkedSceneId; null arguments leave it unchanged.
        super.setArguments(args);
        if (args != null) {
            this.checkedSceneId = args.getString("checkedSceneId");
        }
    }

    @Override
    protected void initViews() {

        initRefresh();
        initNoneDeviceBg();
        // Copies this page's id into the shared static field after the adapter is set up.
        getCheckedSceneId();
    }

    @Override
    protected void initViewObservers() {

        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData <TellevanDevice>> mutableLiveDataList) {
                //监听当暖灯绿灯数量变化时执行方法更新界面
                SelectSceneCustomFragment.this.mutableLiveDataList = mutableLiveDataList;
                // Reads the scene map's current value directly, because this observer fires on
                // device changes, not scene changes.
                LinkedHashMap<String, Scene> sceneListMap = sceneViewModel.getSceneListMapLiveData().getValue();
                // Both must be non-empty to rebuild; with 3 lights but no scenes loaded yet, the
                // list stays as it is and only visibility updates.
                if(mutableLiveDataList != null && mutableLiveDataList.size() != 0 && sceneListMap != null && sceneListMap.size() != 0){
                    getCustomSceneList();
                }
                NoneDeviceUpdateUI();
            }
        });

        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {

            @Override
            public void onChanged(LinkedHashMap<String, Scene> sceneListMap) {
                //监听场景更新，并刷新界面数据
                if(mutableLiveDataList != null && mutableLiveDataList.size() != 0 && sceneListMap.size() != 0){
                    // Rebuilds only once the device list has arrived with at least one device.
                    getCustomSceneList();
                }
                NoneDeviceUpdateUI();
            }
        });

    }

    @Override
    public void onDataClickListener(View view, Scene data) {
        // Turning off change animations lets every row redraw without a crossfade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recycleview.getItemAnimator();
        //取消动画
        animator.setSupportsChangeAnimations(false);
        SelectSceneViewHolder holder = (SelectSceneViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.cardView:
            case R.id.check_icon:
                // notifyItemChanged only schedules rebinds, so rows bind after the new id below is
                // in place.
                IntentExtraKey.CHECKEDSCENEID = null;
                for (int i = 0; i < sceneList.size(); i++) {
                    mAdapter.notifyItemChanged(i);
                }
                IntentExtraKey.CHECKEDSCENEID = data.getId();
                // The callback gets the same id, and requestSceneList refreshes the scene map,
                // whose observer rebuilds the list.
                callback.setCheckedSceneId(data.getId());
                sceneViewModel.requestSceneList();
                break;
        }
    }

    private void initRefresh() {
        // Content is locked during a refresh, and the spinner closes after 800 ms whatever the
        // request does.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                sceneViewModel.requestSceneList();
                refreshlayout.finishRefresh(800);
            }
        });
    }

    /**
     * Visibility depends on the device list alone: no devices shows the none_device panel,
     * otherwise the list.
     */
    private void NoneDeviceUpdateUI() {
        if(mutableLiveDataList == null || mutableLiveDataList.size() == 0){//加判断条件 当设备数量变化时通知rc更新 将none_device显示出来
            recycleview.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);
        }else {
            recycleview.setVisibility(View.VISIBLE);
            none_device.setVisibility(View.GONE);//显示设备个数不为0时将none_device首页隐藏掉
        }
    }

    public void getCustomSceneList() {
        sceneList = sceneViewModel.getCustomSceneList();
        // A null or empty scene list shows a message adapter. In each branch a new adapter is
        // created and attached only when the current one is of another type; otherwise only its
        // data is reset.
        if(sceneList == null || sceneList.size() == 0){
            if (mAdapter == null || !(mAdapter instanceof NoneSceneBgAdapter)) {
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                mAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()), null);
                recycleview.setAdapter(mAdapter);
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((NoneSceneBgAdapter)mAdapter).resetData("没有可执行的场景");
        }else {
            if (mAdapter == null || !(mAdapter instanceof SelectSceneAdapter)) {
                mAdapter = new SelectSceneAdapter(LayoutInflater.from(getContext()), this);
                recycleview.setAdapter(mAdapter);
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            ((SelectSceneAdapter) mAdapter).resetData(sceneList);
        }
    }

    private void initNoneDeviceBg() {
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with the no-device background, passing this fragment as its listener; onViewClick
        // handles its add-device button.
        mAdapter = new NoneDeviceBgAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void getCheckedSceneId(){
        // Overwrites whatever id the shared static field held.
        IntentExtraKey.CHECKEDSCENEID = checkedSceneId;
    }

    @Override
    public void onViewClick(View view, Object data) {
        // The add-device button opens AddDeviceActivity; other views are ignored.
        switch (view.getId()) {
            case R.id.btn_add_device:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
            default:
                break;
        }

    }
}
