/*
 * Lists rooms and applies the tapped one to a scene. The fragment's arguments carry tag and
 * sceneId. initViews sets up a vertical list whose adapter knows the scene id, and the observer
 * replaces the adapter data with each room list from the device view model. A tap on an item
 * layout sends the room id, tag and scene id to the scene view model and closes the activity.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.os.Bundle;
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
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_select_room)
public class ChangeRoomFragment extends BaseFragment  implements IDataClickListener<RoomInfo> {
    @BindView(R.id. mRecyclerView)
    RecyclerView recyclerView;
    SelectRoomAdapter selectRoomAdapter;
    SceneViewModel sceneViewModel;
    DeviceViewModel deviceViewModel;
    int tag;
    String sceneId;
    DeviceController deviceController;

    /**
     * Copies both values into the argument Bundle as well as the fields. When the fragment is
     * recreated through the empty constructor, they come back via setArguments.
     */
    public ChangeRoomFragment(int tag,String sceneId) {
        this.tag=tag;
        this.sceneId=sceneId;
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        args.putString("sceneId", sceneId);
        setArguments(args);
    }

    public ChangeRoomFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.tag = args.getInt("tag");
            this.sceneId = args.getString("sceneId");
        }
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()),this);
        recyclerView.setAdapter(selectRoomAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selectRoomAdapter.setSceneId(sceneId);
        deviceController = new DeviceController<>(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {
        deviceViewModel.syncLightRoomList().observe(this, roomInfos -> selectRoomAdapter.resetData(roomInfos));
    }
    @OnClick(2131296705)
    void back() {
        getActivity().finish();
    }
    @Override
    public void onDataClickListener(View view, RoomInfo roomInfo) {
        // Only taps on the row's item_layout view change the room, and other clickable children
        // are ignored.
        if (view.getId() == R.id.item_layout) {
            sceneViewModel.changeRoomType(roomInfo.getId(), tag,sceneId);
            getActivity().finish();
        }
    }
}
