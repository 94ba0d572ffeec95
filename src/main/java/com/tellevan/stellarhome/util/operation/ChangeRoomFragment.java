/*
 * Shows the rooms a user can pick and returns the chosen room to the host activity as an activity
 * result. The room list comes through a LiveData observer registered in initViewObservers. Each
 * delivery passes the list and the activity's room type to
 * DeviceController.markRoomAvailableByRoomType and writes each room's light-device count to the
 * file cache. It then hands the rooms to SelectRoomAdapter, or, when the list is empty, swaps in a
 * NoneSceneBgAdapter showing a fixed message. A tap on a full-opacity row finishes the activity
 * with result code 70; the back button finishes it with code 30.
 */
package com.tellevan.stellarhome.util.operation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.viewmodel.DeviceViewModel;
import com.tellevan.stellarhome.smart.view.adapter.SelectRoomAdapter;
import com.tellevan.stellarhome.smart.view.viewholder.SelectRoomViewHolder;
import com.tellevan.stellarhome.util.OnlineFirstSorter;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneSceneBgAdapter;

import java.util.List;

/**
 * Row clicks arrive as IDataClickListener<Integer>, where the Integer is the row's index into
 * roomInfos.
 */
@ViewInject(rootLayoutId = R.layout.fragment_select_room)
public class ChangeRoomFragment extends BaseFragment implements IDataClickListener<Integer> {

    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;

    /**
     * Typed as the base adapter because it holds either a SelectRoomAdapter or, after an empty
     * list, a NoneSceneBgAdapter, so the observer checks the type before reusing it.
     */
    RecyclerView.Adapter selectRoomAdapter;
    List<RoomInfo> roomInfos;

    /**
     * Returned unchanged in the result extras so the caller knows which entry the chosen room
     * applies to; it stays 0 when the no-argument constructor is used.
     */
    int position;

    public ChangeRoomFragment() {
    }

    public ChangeRoomFragment(int posi) {
        position = posi;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    private void initAdapter() {
        // Replaced on every initViews call; the observer calls into it, so it must be set before
        // the first room list arrives.
        deviceController = new DeviceController(null);
        if (selectRoomAdapter == null) {
            selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()), this);
        }
    }

    DeviceController deviceController;
    DeviceViewModel deviceViewModel;
    List<MutableLiveData<TellevanDevice>> list;

    private Observer<List<RoomInfo>> mRoomListObserver = new Observer<List<RoomInfo>>() {
        @Override
        public void onChanged(List<RoomInfo> roomInfos) {
            // After an empty list the field holds a NoneSceneBgAdapter, so a fresh
            // SelectRoomAdapter is made for the next non-empty list.
            if (!(selectRoomAdapter instanceof SelectRoomAdapter)) {
                selectRoomAdapter = new SelectRoomAdapter(LayoutInflater.from(getContext()), ChangeRoomFragment.this);
            }
            // Adapter, layout manager and animator are reattached on every delivery, which
            // restores the room adapter after an empty list.
            recyclerView.setAdapter(selectRoomAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            ChangeRoomFragment.this.roomInfos = roomInfos;
            // The cast assumes the host is ChangeRoomActivity and throws ClassCastException
            // otherwise.
            String roomType = ((ChangeRoomActivity) getActivity()).getmSmartRoomType();
            // Runs before resetData, so anything it changes in roomInfos is already in place when
            // rows bind.
            deviceController.markRoomAvailableByRoomType(roomType, roomInfos);
            for (RoomInfo roomInfo : roomInfos) {
                // The sorted LiveData's current value is read synchronously and only its size is
                // kept, stored under "room " plus the id; for example, room 5 with 3 lights writes
                // "3" under "room 5".
                list = (List) OnlineFirstSorter.sort(deviceController.getRoomLightDeviceLiveData(roomInfo.getId())).getValue();
                CacheUtils.writeFile("room "+ roomInfo.getId(), String.valueOf(list.size()));
            }
            // An empty list takes the else branch, which replaces the adapter field itself; the
            // next non-empty delivery rebuilds the room adapter through the check above.
            if (roomInfos.size() != 0) {
                ((SelectRoomAdapter) selectRoomAdapter).resetData(roomInfos);
            } else {
                selectRoomAdapter = new NoneSceneBgAdapter(LayoutInflater.from(getContext()),null);
                ((NoneSceneBgAdapter) selectRoomAdapter).resetData("没有可选的房间");
                recyclerView.setAdapter(selectRoomAdapter);
            }
        }
    };

    @Override
    protected void initViewObservers() {
        deviceViewModel.syncLightRoomList().observe(this, mRoomListObserver);
    }

    @OnClick(R.id.img_back)
    void img_back() {
        Intent intent = new Intent();
        // Result code 30 with an empty intent; SelectDeviceActivity's back paths also use code 30.
        getActivity().setResult(30, intent);
        getActivity().finish();
    }

    @Override
    public void onDataClickListener(View v, Integer entiry) {
        SelectRoomViewHolder holder = (SelectRoomViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.item_layout:
                // Only rows drawn at full opacity return a room; a row with any other alpha shows
                // a toast and the activity stays open.
                if (holder.getItemLayout().getAlpha() == 1) {
                    int id = roomInfos.get(entiry).getId(); // 选中房间的id
                    Intent intent = new Intent();
                    // type 1 and roomId are the extras
                    // OperateControlAbstract.RoomOrDevicesForColorBrightness reads for a room
                    // choice, and its case 70 also reads position.
                    intent.putExtra("type", 1); // 选中的房间
                    intent.putExtra("roomId", id);
                    intent.putExtra("position", position);
                    getActivity().setResult(70, intent);
                    getActivity().finish();
                }  else {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.allroom_oneroom_choose));
                }
                break;
        }
    }

}
