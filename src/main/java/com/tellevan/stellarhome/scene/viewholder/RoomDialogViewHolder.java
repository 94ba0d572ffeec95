/*
 * Binds one room row in a dialog list: it shows the room name, picks a red or black power icon
 * from a cached per-room set of light devices, and enables the row only if the room's live light
 * list has an online device. Power state comes from a cache file keyed by room id, while
 * clickability comes from DeviceDataManager's live data, so the two can disagree. The row's click
 * target is tagged with this holder, and startLoading hands the icon view to whichever caller
 * drives the loading animation.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.quavador.dca.DcaSdk;
import com.google.gson.reflect.TypeToken;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.util.SwitchLoadingView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class RoomDialogViewHolder extends BaseRecyclerViewHolder<RoomInfo> {

    @ViewInject(viewId = R.id.tv_room)
    TextView tv_room;

    @ViewInject(viewId = R.id.icon_room)
    SwitchLoadingView icon_room;

    @ViewInject(viewId = R.id.cl_room,listenClick = true)
    ConstraintLayout cl_room;

    @ViewInject(viewId = R.id.line_v)
    View line_v;

    public RoomDialogViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.room_dialog_item);
    }

    @Override
    public void showData(RoomInfo data) {
        // Tagging the clickable layout with this holder lets the click handler get back to the
        // bound row and its icon.
        cl_room.setTag(this);
        String devicesSnKey = "getRoomUnCloseDeviceSnSet";
        // The TypeToken keeps the generic type, so the cached file is read back as a map from room
        // id to a set of LightDevice.
        Type type = new TypeToken<HashMap<Integer,HashSet<LightDevice>>>(){}.getType();
        HashMap<Integer, HashSet<LightDevice>> devicesUnCloses = (HashMap<Integer, HashSet<LightDevice>>)
                CacheUtils.readObjectFile(devicesSnKey, type);
        // A room with no cache entry gives null, which the check below treats the same as an empty
        // set: black icon.
        HashSet<LightDevice> devicemap = devicesUnCloses.get(data.getId());
        tv_room.setText(data.getName());
        HashSet<LightDevice> devicesUnClose = new HashSet<>();
        // Only devices that are both online and powered on count: three cached devices where one
        // is online and on, and one is on but offline, give a set of one and a red icon.
        if (devicemap!=null && devicemap.size()>0){
            Iterator<LightDevice> iterator = devicemap.iterator();
            while (iterator.hasNext()) {
                LightDevice next = iterator.next();
                if (next.isOnLine() && next.isPowerOn()) {
                    devicesUnClose.add(next);
                }
            }
        }
        if (devicesUnClose.size() > 0) {
            icon_room.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.icon_power_red));
        }else {
            icon_room.setBackground(DcaSdk.getContext().getResources().getDrawable(R.mipmap.icon_power_black));
        }
        //房间下有一个在线设备，就能点亮房间功能
        cl_room.setEnabled(false);
        // The row starts disabled at 30% opacity, and the loop below restores 1.0 and enables it
        // at the first online device, then stops.
        icon_room.setAlpha(0.3f);
        tv_room.setAlpha(0.3f);
        // The live room list is cast through a raw List to reach the
        // MutableLiveData<TellevanDevice> element type.
        List<MutableLiveData<TellevanDevice>> tellevanDeviceList1 = (List<MutableLiveData<TellevanDevice>>) (List) DeviceDataManager.get().getRoomLightList(data.getId()).getValue();
        for (MutableLiveData<TellevanDevice> deviceMutableLiveData : tellevanDeviceList1) {
            TellevanDevice value = deviceMutableLiveData.getValue();
            if (value.isOnLine()) {
                cl_room.setEnabled(true);
                icon_room.setAlpha(1.0f);
                tv_room.setAlpha(1.0f);
                break;
            }
        }
        // Positions divisible by 3 (0, 3, 6, ...) hide the divider line; position 4 gives 4 % 3 =
        // 1, so its divider shows.
        if (getAdapterPosition()%3 == 0) {
            line_v.setVisibility(View.GONE);
        }else {
            line_v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts nothing itself; it only returns the icon view so the caller can run its loading
     * state.
     */
    public SwitchLoadingView startLoading() {
        return icon_room;
    }


}
