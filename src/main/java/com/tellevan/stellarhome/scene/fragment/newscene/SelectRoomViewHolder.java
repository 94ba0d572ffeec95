/*
 * Binds one room row in the room picker: its name, device count, icon, and whether the row can be
 * tapped. showData reads the room's light devices from a DeviceController and checks whether any
 * of them has a connection other than "ble". It combines that result with the room type the
 * adapter set when it created the holder, then either enables the card or greys it out. Only an
 * enabled card gets the click listener attached.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.List;

public class SelectRoomViewHolder extends BaseRecyclerViewHolder<RoomInfo> {

    @ViewInject(viewId = R.id.item_layout, listenClick = true)
    CardView item_layout;
    @ViewInject(viewId = R.id.room_name, listenClick = false)
    TextView room_name;
    @ViewInject(viewId = R.id.device_count, listenClick = false)
    TextView device_count;
    @ViewInject(viewId = R.id.device_icon, listenClick = false)
    ImageView deviceIcon;
    DeviceController deviceController;
    /**
     * Stays -1 until setRoomType is called; showData compares it with 0 and 1.
     */
    int roomType = -1;
    public SelectRoomViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.panel_select_room_viewholder);
        deviceController = new DeviceController<>(null);
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public void showData(RoomInfo roomInfo) {
        item_layout.setTag(this);
        room_name.setText(roomInfo.getName());
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> tellevanDevices = deviceController.getRoomLightDeviceLiveData(roomInfo.getId());
        // The LiveData value is read once during the bind, so later changes do not rebind this
        // row.
        List<MutableLiveData<TellevanDevice>> devicesList = tellevanDevices.getValue();
        boolean hasSetBleDevice = false;
        // After the loop, hasSetBleDevice is true only when some device's connection is not "ble".
        // It stays false for an empty list or a room whose devices are all "ble". Example:
        // connections "ble" then any other value give true; "ble", "ble" give false.
        for (MutableLiveData<TellevanDevice> deviceData:devicesList) {
            if(hasSetBleDevice||!deviceData.getValue().getConnection().equals("ble")) {
                hasSetBleDevice = true;
            } else {
                hasSetBleDevice = false;
            }
            if(hasSetBleDevice) {
                break;
            }
        }
        // The count covers every device in the room, whatever its connection.
        device_count.setText(devicesList.size()+"个设备");
        // Room id 0 drives the rule. Type 0 allows only room 0, type 1 allows every room except 0,
        // and -1 allows all rooms. Even an allowed room is greyed out when hasSetBleDevice is
        // false.
        if(roomType==0) {
            //只能选离散设备
            if(roomInfo.getId()==0) {//选择离散设备
                setEnabledTrue(hasSetBleDevice);
            } else {
                setCanEnabFalse();
            }
        } else if(roomType==1) {
            //不能选离散设备
            if(roomInfo.getId()==0) {//选择离散设备
                setCanEnabFalse();
            } else {
                setEnabledTrue(hasSetBleDevice);
            }
        } else {
            setEnabledTrue(hasSetBleDevice);
        }
        Glide.with(TellevanApplication.get())
                .load(RoomManager.get().getRoomIcon(roomInfo.getId()))
                .centerCrop()
                .into(deviceIcon);
    }

    /**
     * Dims the card to 30% opacity and disables it; a listener attached by an earlier bind stays
     * set, but a disabled view does not deliver clicks from touch.
     */
    private void setCanEnabFalse() {
        item_layout.setAlpha(0.3f);
        item_layout.setEnabled(false);
    }

    /**
     * When hasSetBleDevice is true, restores full opacity, enables the card and attaches
     * viewClickListener; otherwise it greys the card out the same way as a forbidden room.
     */
    private void setEnabledTrue(boolean hasSetBleDevice) {
        if(hasSetBleDevice) {
            item_layout.setAlpha(1.0f);
            item_layout.setEnabled(true);
            item_layout.setOnClickListener(viewClickListener);
        }
        else
            setCanEnabFalse();
    }
}
