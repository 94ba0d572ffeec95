/*
 * Binds one TellevanDevice to a list row. The room and device names go into text views, and an
 * icon chosen by the device's firmware type is loaded into the image view with Glide. The views
 * are declared with @ViewInject and listenClick = false, so these fields register no click
 * handling.
 */
package com.tellevan.stellarhome.util.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;

public class CommandDeviceListViewHolder extends BaseRecyclerViewHolder<TellevanDevice> {

    @ViewInject(viewId = R.id.device_icon, listenClick = false)
    ImageView deviceIcon;
    @ViewInject(viewId = R.id.device_name, listenClick = false)
    TextView deviceName;
    @ViewInject(viewId = R.id.room_name, listenClick = false)
    TextView roomName;
    @ViewInject(viewId = R.id.item_layout,listenClick = false)
    CardView item_layout;
    LayoutInflater inflater;

    public CommandDeviceListViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflates the command_device_list_viewholder layout for the row and keeps the inflater in
        // a field.
        super(inflater, viewGroup, R.layout.command_device_list_viewholder);
        this.inflater = inflater;
    }

    @Override
    public void showData(TellevanDevice data) {
        // Putting the holder in the card's tag lets code that only has the card view get back to
        // this holder through getTag.
        item_layout.setTag(this);
        roomName.setText(data.getRoom());
        deviceName.setText(data.getName());
        // Glide is bound to the application object, so the load follows the application lifecycle
        // rather than the row's Activity. The URL comes from the device's fwType.
        Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(data.getFwType())).into(deviceIcon);
    }

}
