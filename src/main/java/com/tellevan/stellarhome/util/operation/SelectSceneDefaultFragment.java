/*
 * Shows the default scenes as a pickable list in the scene picker's first tab, or an empty-state
 * page when there is nothing to show. The device observer switches between the have_device and
 * none_device layouts. The scene observer calls getDefaultSceneList, which puts either an
 * empty-scene adapter or a SelectSceneAdapter on the single RecyclerView. The picked id is kept in
 * two places: the static IntentExtraKey.CHECKEDSCENEID, which each SelectSceneViewHolder reads to
 * draw its ring, and the parent picker, reached through callback. initViews installs a no-device
 * placeholder adapter first, and initViewObservers then seeds the static id from checkedSceneId.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * onViewClick serves the add-device button of the NoneDeviceBgAdapter, which is given this
 * fragment as its listener; scene rows report clicks through onDataClickListener.
 */
@ViewInject(rootLayoutId = R.layout.fragment_perform_scene_default_list)
public class SelectSceneDefaultFragment extends BaseFragment implements IDataClickListener<Scene>, IOnItemClick {
    @BindView(R.id.recycler)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Holds whichever adapter is currently on the recycler; getDefaultSceneList checks its type
     * with instanceof to decide whether to replace it or only reset its data.
     */
    RecyclerView.Adapter mAdapter;
    SceneViewModel sceneViewModel;
    /**
     * The last default list shown; onDataClickListener uses its size to decide how many rows to
     * refresh.
     */
    List<Scene> sceneList;
    /**
     * Stays null until the first device emission; upDataUI treats null the same as an empty list.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;
    DeviceViewModel deviceViewModel;
    @BindView(R.id.img_prompt_voice)
    ImageView img_prompt_voice;
    @BindView(R.id.img_blue_arrow)
    ImageView img_blue_arrow;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.have_device)
    ConstraintLayout have_device;
    @BindView(R.id.none_device)
    ConstraintLayout none_device;
    /**
     * May be null; showData then leaves every ring icon as it was last drawn.
     */
    String checkedSceneId;
    SelectSceneFragment.CheckedSceneIDCallback callback;


    /**
     * The id is also stored in the arguments Bundle, so a recreated instance built with the no-arg
     * constructor gets it back through setArguments. The callback is not stored there.
     */
    public SelectSceneDefaultFragment(String checkedSceneId, SelectSceneFragment.CheckedSceneIDCallback callback) {
        this.checkedSceneId = checkedSceneId;
        this.callback = callback;
        Bundle args = new Bundle();
        args.putString("checkedSceneId", checkedSceneId);
        setArguments(args);
    }

    /** A restored page reports its picks to the picker it belongs to. */
    public SelectSceneDefaultFragment() {
        // getParentFragment is resolved only when a pick is reported, so this works only while the
        // page sits in a SelectSceneFragment's child fragment manager.
        callback = checkedSceneId -> ((SelectSceneFragment) getParentFragment()).checkedSceneId = checkedSceneId;
    }

    /**
     * Runs for the constructor's own call as well as on restore; a null bundle keeps the current
     * id.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.checkedSceneId = args.getString("checkedSceneId");
        }
    }

    @Override
    protected void initViews() {
        initRefresh();
        // The placeholder stays until scene data arrives: it is neither of the two adapter types
        // getDefaultSceneList looks for, so the first scene emission always replaces it.
        initNoneDeviceBg();
    }

    @Override
    protected void initViewObservers() {

        //device
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveData) {
                // Any device-list emission, including an empty one, toggles the two layouts.
                mutableLiveDataList = mutableLiveData;
                upDataUI();
            }
        });
        //scene
        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Scene> stringSceneLinkedHashMap) {
                // The map itself is ignored; the view model's default list is read instead.
                getDefaultSceneList();
            }
        });
        //获取marked 场景id
        getCheckedSceneId();
    }

    /**
     * The clicked view's tag is the row holder set in showData. Example with three scenes where
     * the second is clicked: rows 0 to 2 are marked changed, the static id becomes the second
     * scene's id, the parent receives that id, and a list request refreshes the data through the
     * scene observer.
     */
    @Override
    public void onDataClickListener(View view, Scene data) {
        //去除动画
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        SelectSceneViewHolder holder = (SelectSceneViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.cardView:
            case R.id.check_icon:

                //有标记场景则清除
                IntentExtraKey.CHECKEDSCENEID = null;
                //取消选择所有，选择当前点击项
                for (int x = 0; x < sceneList.size(); x++) {
                    // notifyItemChanged only schedules a rebind, so the rows redraw after the
                    // static id below has been set to the new pick.
                    mAdapter.notifyItemChanged(x);
                }
                IntentExtraKey.CHECKEDSCENEID = data.getId();
                // This sets the parent's checkedSceneId, which the confirm button returns.
                callback.setCheckedSceneId(data.getId());
                sceneViewModel.requestSceneList();
                break;
        }
    }

    /**
     * A list with at least one device shows have_device; a null or empty list shows none_device.
     */
    private void upDataUI() {
        if (mutableLiveDataList != null && mutableLiveDataList.size() != 0) {
            have_device.setVisibility(View.VISIBLE);
            none_device.setVisibility(View.GONE);
        } else {
            have_device.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        // Blocks list interaction while the pull-to-refresh header is open.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                sceneViewModel.requestSceneList();
                // The header closes after 800 ms whether or not the request has finished; the new
                // data arrives later through the scene observer.
                refreshLayout.finishRefresh(800);
            }
        });
    }

    /**
     * A null or empty list shows the empty-scene adapter with a message; otherwise the scene
     * adapter shows the list. An adapter is created only when the current one has a different
     * type, so repeated refreshes only reset data and keep the existing instance. The scene
     * adapter is given this fragment, so its row clicks come back to onDataClickListener.
     */
    public void getDefaultSceneList() {
        sceneList = sceneViewModel.getDefaultSceneList();
        if (sceneList == null || sceneList.size() == 0) {
            if (mAdapter == null || !(mAdapter instanceof NoneSceneBgAdapter)) {
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                mAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()), null);
                recycleview.setAdapter(mAdapter);
                (((SimpleItemAnimator) recycleview.getItemAnimator())).setSupportsChangeAnimations(false);
            }
            ((NoneSceneBgAdapter) mAdapter).resetData("没有可执行的场景");
        } else {
            if (mAdapter == null || !(mAdapter instanceof SelectSceneAdapter)) {
                mAdapter = new SelectSceneAdapter(LayoutInflater.from(getContext()), this);
                recycleview.setAdapter(mAdapter);
                recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                (((SimpleItemAnimator) recycleview.getItemAnimator())).setSupportsChangeAnimations(false);
            }
            ((SelectSceneAdapter) mAdapter).resetData(sceneList);
        }
    }

    /**
     * Also hides the voice prompt image, the arrow and the hint text, which this page does not
     * use.
     */
    private void initNoneDeviceBg() {
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NoneDeviceBgAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        (((SimpleItemAnimator) recycleview.getItemAnimator())).setSupportsChangeAnimations(false);
        img_prompt_voice.setVisibility(View.GONE);
        img_blue_arrow.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
    }

    /**
     * Only the add-device button responds; it opens AddDeviceActivity, and every other view id is
     * ignored.
     */
    @Override
    public void onViewClick(View view, Object data) {
        switch (view.getId()) {
            case R.id.btn_add_device:
                startActivity(new Intent(getActivity(), AddDeviceActivity.class));
                break;
        }
    }

    /**
     * SelectSceneViewHolder.showData compares each row's id with this static value to choose
     * between the selected and unselected ring.
     */
    private void getCheckedSceneId() {
        IntentExtraKey.CHECKEDSCENEID = checkedSceneId;
    }
}
