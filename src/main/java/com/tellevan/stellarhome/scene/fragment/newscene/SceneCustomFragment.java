/*
 * Lists the user's custom scenes and lets them open or run one. Two observers, one on the device
 * list from deviceViewModel and one on the scene map from sceneViewModel, share
 * mutableLiveDataList and sceneList. The scene list is rebuilt only once devices are known, and
 * upDataUI then picks one of three screens. Tapping a row opens SceneDetailsActivity with the
 * scene id, and tapping its action button runs the scene while the row shows loading.
 * Pull-to-refresh asks the view model to reload the scenes, and the scene-map observer then
 * redraws.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.adddevice.AddDeviceActivity;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.adapter.SceneCreatedFragmentAdapter;
import com.tellevan.stellarhome.scene.viewholder.SceneCustomViewHolder;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedHashMap;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_scene_created_list)
public class SceneCustomFragment extends BaseFragment implements IDataClickListener<Scene> {


    /**
     * Both view models are dereferenced in initViewObservers, so they must be set before it runs.
     */
    DeviceViewModel deviceViewModel;

    SceneViewModel sceneViewModel;
    /**
     * The last device list seen by the observer; null or empty makes upDataUI show none_device.
     */
    List<MutableLiveData<TellevanDevice>> mutableLiveDataList;
    @BindView(R.id.recycler)
    RecyclerView recycleview;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.have_no_device_scene)
    ConstraintLayout have_no_device_scene;
    @BindView(R.id.none_device)
    ConstraintLayout none_device;
    /**
     * The rows last given to mAdapter; click positions index into it, so it must always change
     * together with the adapter's data.
     */
    List<Scene> sceneList;
    SceneCreatedFragmentAdapter mAdapter;


    @Override
    protected void initViews() {
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // mAdapter must exist before either observer calls getCustomSceneList. On the next lines,
        // change animations are turned off so rows updated in place, such as during loading, do
        // not cross-fade; the cast requires the default SimpleItemAnimator-based animator.
        mAdapter = new SceneCreatedFragmentAdapter(LayoutInflater.from(getContext()), this);
        recycleview.setAdapter(mAdapter);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initViewObservers() {
        deviceViewModel.getAllLightList().observe(this, new Observer<List<MutableLiveData<TellevanDevice>>>() {
            @Override
            public void onChanged(List<MutableLiveData<TellevanDevice>> mutableLiveData) {

                // Kept even when the new list is empty, so upDataUI always reflects the latest
                // device state.
                mutableLiveDataList = mutableLiveData;
                // The scene map must also have a value already; until it does, sceneList is left
                // alone and is rebuilt when the scene observer fires.
                if (mutableLiveDataList != null && mutableLiveDataList.size() != 0
                        && sceneViewModel.getSceneListMapLiveData().getValue() != null) {
                    getCustomSceneList();
                }

                // Runs on every device change, even when the scene list was not rebuilt.
                upDataUI();

            }
        });
        sceneViewModel.getSceneListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Scene>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Scene> stringSceneLinkedHashMap) {
                // The scene list is only rebuilt once devices are known.
                // Otherwise sceneList keeps its previous value.
                if (mutableLiveDataList != null && mutableLiveDataList.size() != 0) {
                    getCustomSceneList();
                }

                upDataUI();
            }
        });

    }

    private void upDataUI() {

        // Example: with devices and 3 scenes the list shows and both empty views are hidden; with
        // devices and no scenes the list stays visible and have_no_device_scene shows; with no
        // devices the list is hidden and none_device shows, whatever sceneList holds.
        if (mutableLiveDataList != null && mutableLiveDataList.size() != 0) {

            recycleview.setVisibility(View.VISIBLE);
            if (sceneList != null && sceneList.size() != 0) {
                have_no_device_scene.setVisibility(View.GONE);
                none_device.setVisibility(View.GONE);
            } else {
                have_no_device_scene.setVisibility(View.VISIBLE);
                none_device.setVisibility(View.GONE);
            }

        } else {
            recycleview.setVisibility(View.GONE);
            have_no_device_scene.setVisibility(View.GONE);
            none_device.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataClickListener(View view, Scene scene) {

        // Each clickable row view must carry its SceneCustomViewHolder as its tag; the holder is
        // used in both cases below.
        SceneCustomViewHolder holder = (SceneCustomViewHolder) view.getTag();
        switch (view.getId()) {

            case R.id.layout_root:
            case R.id.txt_action:
                Intent intent = new Intent(getActivity(), SceneDetailsActivity.class);
                Bundle bundle = new Bundle();

                // The position is read at click time, so it follows moves since binding.
                // NO_POSITION means the row is leaving the list, and the click is dropped without
                // starting anything.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                // The id comes from sceneList rather than the scene argument, which relies on
                // sceneList matching the adapter's rows.
                bundle.putString("sceneId", sceneList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            case R.id.btn_action:
                // Loading is stopped on both the error and the success path, so a finished request
                // restores the button either way.
                holder.startLoading();
                sceneViewModel.executeScenes(new ListNetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int code, String msg) {
                        // The server message is passed through ErrorMessageUtil before it is
                        // shown.
                        ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(msg));
                        holder.stopLoading();
                    }

                    @Override
                    public void dataResponse(int code, List<SuccessData> successDataList) {
                        ToastUtils.showShort("执行成功");
                        holder.stopLoading();
                    }
                }, scene.getId());

                break;


        }


    }

    @OnClick(R.id.add)
    void add(){
        startActivity(new Intent(getActivity(),AddDeviceActivity.class));
    }

    private void initRefresh() {
        // Blocks touches on the content while a refresh is running.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                sceneViewModel.requestSceneList();

                // The spinner closes after 800 ms whatever the request's outcome; new data reaches
                // the screen through the scene-map observer, not here.
                refreshLayout.finishRefresh(800);
            }
        });


    }


    /**
     * Takes the custom scenes from sceneViewModel and passes the same list to the adapter, keeping
     * sceneList and the shown rows in step for onDataClickListener.
     */
    public void getCustomSceneList() {
        this.sceneList = sceneViewModel.getCustomSceneList();
        mAdapter.resetData(sceneList);

    }


}
