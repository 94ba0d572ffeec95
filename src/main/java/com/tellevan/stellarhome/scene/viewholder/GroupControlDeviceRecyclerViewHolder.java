/*
 * Holds a light-device row whose views are public so the owning adapter can fill them. showData
 * only tags the card with this holder. The name, icon, action text and check mark are set from
 * outside, and isBoxChecked is a public flag that this class never reads.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.light.LightDevice;

public class GroupControlDeviceRecyclerViewHolder extends BaseRecyclerViewHolder<LightDevice> {
    @BindView(R.id.item_layout)
    public
    CardView item_layout;
    @BindView(R.id.device_icon)
    public
    ImageView device_icon;
    @BindView(R.id.action_name)
    public
    TextView action_name;
    @BindView(R.id.device_name)
    public TextView device_name;
    @BindView(R.id.check_icon)
    public ImageView check_icon;

    /**
     * Starts false for every new holder; only outside code changes or reads it.
     */
    public boolean isBoxChecked = false;
    public GroupControlDeviceRecyclerViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.group_ccontrol_recycler_viewholder);
    }

    @Override
    public void showData(LightDevice tellevanDevice) {
        item_layout.setTag(this);
    }
}
