/*
 * Shows the user's scenes as a list when at least one light is known, and otherwise shows the
 * add-device panel. Two LiveData observers drive it. The light-list observer switches between the
 * two panels, and it fills the adapter when lights arrive after scenes did. The scene-map observer
 * ignores changes until lights exist; it then either creates three default scenes on the server
 * after an empty cloud reply, or refills the adapter from the view model. Pull-to-refresh asks for
 * the scene list again, and row taps either open the details screen or execute the scene.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.adapter.SceneDefaultFragmentAdapter;
import com.tellevan.stellarhome.scene.viewholder.SceneCustomViewHolder;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The layout is injected through the ViewInject annotation, and the BindView fields are filled by
 * the companion _ViewBinding class.
 */
@ViewInject(rootLayoutId = R.layout.fragment_scene_default_list)
public class SceneDefaultFragment extends BaseFragment implements IDataClickListener<Scene> {

    @BindView(R.id.recycler)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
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
     * Created in initRecyclerView with this fragment as the click listener, so row clicks arrive
     * at onDataClickListener.
     */
    SceneDefaultFragmentAdapter mAdapter;
    DeviceViewModel deviceViewModel;
    SceneViewModel sceneViewModel;
    /**
     * Last light list delivered by the observer; null or empty means no light is known, and the
     * scene observer then returns early.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;
    /**
     * Holds the list last handed to the adapter.
     */
    List<Scene> sceneList;

    @Override
    protected void initViews() {
        // The refresh listener and the adapter are set up before the observers can deliver data
        // into them.
        initRefresh();
        initRecyclerView();
    }

    @Override
    protected void initViewObservers() {
        //All Lights List
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveDataList) {

                // Read before upDataUI changes the panels, so it records the state before this
                // update; for example, the first non-empty list after an empty one finds
                // have_device GONE and sets hadNoLight to true.
                boolean hadNoLight = have_device.getVisibility() != View.VISIBLE;
                SceneDefaultFragment.this.mutableLiveDataList = mutableLiveDataList;
                upDataUI();
                // Scenes that came while no light was known are shown with the first lights.
                if (hadNoLight && sceneViewModel.getSceneListMapLiveData().getValue().size() > 0) {
                    getDefaultSceneList();
                }
            }
        });

        //scene list
        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Scene> stringSceneLinkedHashMap) {

                // Scenes are not shown without lights; once lights arrive, the light observer
                // shows the scenes.
                if (mutableLiveDataList == null || mutableLiveDataList.size() == 0)
                    return;
                // An empty map from the cloud means no scenes exist yet; the empty start value,
                // which the page gets when it starts before the first reply, says nothing. Each
                // successful add re-requests the list, which fires this observer again with a
                // non-empty map.
                if (stringSceneLinkedHashMap.size() == 0) {
                    //list not defaultScene  init default
                    if (sceneViewModel.sceneListCame) {
                        initDefaultSceneShow();
                    }
                }else {
                    getDefaultSceneList();
                }
            }
        });
    }


    @Override
    public void onDataClickListener(View view, Scene scene) {
        // The adapter's views must carry a SceneCustomViewHolder as their tag, or this cast throws
        // ClassCastException.
        SceneCustomViewHolder viewHolder = (SceneCustomViewHolder) view.getTag();

        // Both the row itself and its text open the details screen; only btn_action executes the
        // scene.
        switch (view.getId()) {
            case R.id.layout_root:
            case R.id.txt_action:
                Intent intent = new Intent(getActivity(), SceneDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The key "sceneId" is the one SceneDetailsActivity reads back.
                bundle.putString("sceneId",scene.getId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_action:

                // The spinner stays on until one of the two callbacks stops it, and both of them
                // do.
                viewHolder.startLoading();
                sceneViewModel.executeScenes(new ListNetResponse<SuccessData>() {

                    @Override
                    public void dataResponse(int statusCode, List<SuccessData> list) {
                        ToastUtils.showShort("执行成功");
                        viewHolder.stopLoading();
                    }

                    @Override
                    public void errorResponse(int statusCode, String message) {
                        // The raw server message is passed through ErrorMessageUtil before it is
                        // shown.
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(message));
                        viewHolder.stopLoading();
                    }

                }, scene.getId());

                break;
        }

    }

    @OnClick(R.id.btn_add)
    void add() {
        // Reached from the no-device panel's add button.
        startActivity(new Intent(getActivity(), AddDeviceActivity.class));
    }

    private void initRefresh() {
        // Content touches are blocked while the refresh indicator is showing.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                sceneViewModel.requestSceneList();
                // Closes the indicator after an 800 ms delay whether or not the request has
                // returned; new data arrives later through the scene observer.
                refreshLayout.finishRefresh(800);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new SceneDefaultFragmentAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Exactly one of the two panels is visible after each call.
     */
    private void upDataUI() {

        if (mutableLiveDataList == null || mutableLiveDataList.size() == 0) {
            have_device.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);

        } else {
            have_device.setVisibility(View.VISIBLE);
            none_device.setVisibility(View.GONE);

        }
    }


    /**
     * Takes the list from the view model, stores it and replaces all of the adapter's rows with
     * it.
     */
    public void getDefaultSceneList() {
        List<Scene> defaultSceneList = sceneViewModel.getDefaultSceneList();
        sceneList = defaultSceneList;
        mAdapter.resetData(defaultSceneList);
    }


    /**
     * Builds three scene objects from the names and background paths below, pairing them by index,
     * marks each one as default with no actions, and sends each one as a separate add request.
     */
    private void initDefaultSceneShow() {
        List<String> listSceneName = new ArrayList<>();
        listSceneName.add("游戏时间");
        listSceneName.add("会议模式");
        listSceneName.add("观影模式");


        List<String> listSceneBg = new ArrayList<>();
        listSceneBg.add("/images/scene_1.png");
        listSceneBg.add("/images/scene_3.png");
        listSceneBg.add("/images/scene_2.png");

        // Both lists are indexed by i, so they must stay the same length.
        for (int i = 0; i < listSceneName.size(); i++) {
            DeviceScene deviceScene = new DeviceScene(new JSONObject());
            deviceScene.setName(listSceneName.get(i));
            deviceScene.setIsDefault(true);
            deviceScene.setBackImageUrl(listSceneBg.get(i));
            deviceScene.setActions(null);
            // Runs on each scene before it is sent, just as executeUpdateScenes does before an
            // update.
            sceneViewModel.autoRepairLightOfWhichOn(deviceScene);
            sceneViewModel.addScenes(deviceScene,new DataNetResponse<Scene>(){

                @Override
                public void dataResponse(int code, Scene data) {
                    // Each successful add asks for the list again, so three successes cause three
                    // list requests. The error callback is empty, so a failed add shows nothing.
                    sceneViewModel.requestSceneList();
                }

                @Override
                public void errorResponse(int code, String message) {

                }
            });
        }
    }


}
