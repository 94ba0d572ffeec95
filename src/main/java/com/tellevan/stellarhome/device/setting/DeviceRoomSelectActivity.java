/*
 * Lets the user move a device to another room. The room list comes from DeviceRoomViewModel's main
 * data and feeds the RecyclerView adapter, and selectRoomInfo starts as the device's current room.
 * Tapping a row or its select icon changes the selection and redraws every row so only the chosen
 * room shows as selected. Confirm sends the modify request behind a waiting dialog; on success it
 * sends "REFRESHDEVICES" on RxBus and finishes, and on failure it shows a toast.
 */
package com.tellevan.stellarhome.device.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.RxBus;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.widget.WaitingDialog;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_device_room_select)
public class DeviceRoomSelectActivity extends BaseActivity implements IDataClickListener<RoomInfo> {

    @ViewInject(viewId = R.id.rv_room_list)
    RecyclerView rvRoomList;

    RoomAdapter roomAdapter;

    DeviceRoomViewModel deviceRoomViewModel;
    /**
     * Shared with the adapter, which treats null as an empty list.
     */
    List<RoomInfo> roomInfoList;
    RoomInfo selectRoomInfo;

    private String deviceSn;

    /**
     * setDeviceSn must run before getCurrDeviceRoom, which reads the device it loads.
     */
    @Override
    protected void initIntent(Intent intent) {
        deviceSn = intent.getStringExtra("deviceSn");
        deviceRoomViewModel.setDeviceSn(deviceSn);
        selectRoomInfo = deviceRoomViewModel.getCurrDeviceRoom();
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new RoomAdapter(LayoutInflater.from(this), this);
        rvRoomList.setAdapter(roomAdapter);
    }



    @Override
    protected void initViewObservers() {
        deviceRoomViewModel.observerMainData(this, new Observer<List<RoomInfo>>() {
            @Override
            public void onChanged(List<RoomInfo> roomInfo) {
                // A null list is ignored, so the rows already shown stay in place.
                if (roomInfo != null) {
                    roomInfoList = roomInfo;
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmBtnClick() {
        if (selectRoomInfo == null) {
            ToastUtils.showToast(this, getResources().getString(R.string.select_room_first));
            return;
        }
        WaitingDialog waitingDialog = new WaitingDialog();
        waitingDialog.show(getSupportFragmentManager(), "waiting");
        deviceRoomViewModel.modifyDeviceRoom(selectRoomInfo, new DataNetResponse<TellevanDevice>() {
            @Override
            public void dataResponse(int code, TellevanDevice data) {
                // The response may arrive off the main thread, so the dialog and finish calls are
                // posted to the RecyclerView's queue, which runs them on the UI thread.
                rvRoomList.post(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dismiss();
                        RxBus.getInstance().send("REFRESHDEVICES");
                        finish();
                    }
                });
            }

            @Override
            public void errorResponse(int code, String error) {
                rvRoomList.post(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dismiss();
                        ToastUtils.showToast(DeviceRoomSelectActivity.this, getResources().getString(R.string.modify_device_room_failed));
                    }
                });
            }
        });
    }

    /**
     * The row layout and the select icon both select the room; the full redraw clears the previous
     * row's selected state.
     */
    @Override
    public void onDataClickListener(View view, RoomInfo data) {
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.item_layout:
                selectRoomInfo = data;
                roomAdapter.notifyDataSetChanged();
                break;
        }
    }

    public class RoomAdapter extends BaseRecyclerViewAdapter<RoomViewHolder, RoomInfo> {
        public RoomAdapter(LayoutInflater inflater, IDataClickListener<RoomInfo> dataClickListener) {
            super(inflater, dataClickListener);
        }

        @Override
        public RoomInfo getData(int position) {
            return roomInfoList.get(position);
        }

        /**
         * Returning 0 while the list is null keeps the RecyclerView from calling getData before
         * data arrives.
         */
        @Override
        public int getItemCount() {
            return roomInfoList != null ? roomInfoList.size() : 0;
        }

        @Override
        protected RoomViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new RoomViewHolder(inflater, parent);
        }
    }

    public class RoomViewHolder extends BaseRecyclerViewHolder<RoomInfo> {
        @ViewInject(viewId = R.id.tv_room_name)
        TextView tvRoomName;
        @ViewInject(viewId = R.id.iv_select, listenClick = true)
        ImageView ivSelect;
        @ViewInject(viewId = R.id.iv_room_icon, listenClick = false)
        ImageView ivRoomIcon;
        @ViewInject(viewId = R.id.item_layout, listenClick = true)
        View rootLayout;

        public RoomViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent, R.layout.item_room_select);
        }

        @Override
        public void showData(RoomInfo roomInfo) {
            tvRoomName.setText(roomInfo.getName());
            // The selection is matched with equals, so the room returned by getCurrDeviceRoom must
            // be equal to an entry in the list to appear selected at start.
            ivSelect.setSelected(roomInfo.equals(selectRoomInfo));
            String roomIcon = RoomManager.get().getRoomIcon(roomInfo.getId());
            Glide.with(TellevanApplication.get()).load(roomIcon).into(ivRoomIcon);
        }
    }

    /**
     * Starts this screen with the serial number that initIntent reads back.
     */
    public static void entryActivity(Context context, String deviceSn) {
        Intent intent = new Intent(context, DeviceRoomSelectActivity.class);
        intent.putExtra("deviceSn", deviceSn);
        context.startActivity(intent);
    }
}
