/*
 * Lets the user pick a room for a new scene action, then adds the chosen execution to that room
 * scene and closes. initViews builds the list and passes the host activity's scene id to the
 * adapter before any room data arrives. Rooms come from a DeviceViewModel LiveData. A row tap
 * opens an execution picker, and its result goes to SceneViewModel before the activity finishes.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.scene.entity.RxbusSceneFinishActivityBean;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.widget.SceneExecutionView;

@ViewInject(rootLayoutId = R.layout.fragment_select_room)
public class SelectRoomFragment extends BaseFragment implements IDataClickListener<RoomInfo> {
    DeviceViewModel deviceViewModel;
    SelectRoomAdapter selectRoomAdapter;
    SceneViewModel sceneViewModel;
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    String sceneId;
    DeviceController deviceController;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        deviceController = new DeviceController(null);
        // Passing this as the click listener routes row taps to onDataClickListener.
        selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()), this);
        recyclerView.setAdapter(selectRoomAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The host activity must be a SelectRoomActivity, or this cast throws ClassCastException.
        sceneId = ((SelectRoomActivity)getActivity()).getSceneId();
        // This runs here, before the observer delivers any rooms, so the room type is already set
        // when the adapter creates its first holder.
        selectRoomAdapter.setSceneId(sceneId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is applied again each time the fragment returns to the foreground, not only
        // once in initViews.
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        // Every emission replaces the whole adapter list and redraws all rows.
        deviceViewModel.syncLightRoomList().observe(this, (list) -> {
            selectRoomAdapter.resetData(list);
        });
    }
    @OnClick(R.id.action_bar_back)
    void back() {
        getActivity().finish();
    }

    @Override
    public void onDataClickListener(View view, RoomInfo roomInfo) {
        // Only the card click is handled; taps on other view ids do nothing.
        switch (view.getId()) {
            case R.id.item_layout:
                // The picker is opened for the tapped room's id, and its callback passes the
                // chosen execution back together with that same room.
                SceneExecutionView sceneExecutionView = new SceneExecutionView(null,roomInfo.getId(),(execution -> addExecution(execution
                        ,roomInfo)));
                sceneExecutionView.show(getFragmentManager(),"SceneExecutionView");
                break;
        }
    }

    private void addExecution(Execution execution, RoomInfo roomInfo) {
        // The execution is added to the current scene under the tapped room's id; the activity
        // closes right after.
        sceneViewModel.addExecutionToRoomScene(execution, sceneId,roomInfo.getId(),-1);
        finishActivity();
    }

    private void finishActivity() {
        getActivity().finish();
        // The host finishes first, then a finish event carrying true is posted on RxBus for any
        // subscriber to react to.
        RxBus.getInstance().send(new RxbusSceneFinishActivityBean(true));
    }
}
