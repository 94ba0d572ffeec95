/*
 * Binds one scene card: its name, background, whether it is the scene stored for the panel button,
 * and up to five action placeholders. showData picks a bundled background from the scene's back
 * image id. It compares the scene id with the cached "sceneIdInPanelButton" value to choose the
 * ring icon. For room and device scenes it passes the action list to showActionCount. icon_more,
 * scene_success and txt_action are bound but not set in this class.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.quavador.dca.DcaSdk;
import com.bumptech.glide.Glide;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;

import java.util.List;

public class PerformSceneViewHolder extends BaseRecyclerViewHolder<Scene> {
    @BindView(R.id.layout_root)
    ConstraintLayout layout_root;
    @BindView(R.id.tv_scene_type)
    TextView scene_type;
    @BindView(R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    @BindView(R.id.icon_device_in_scene0)
    ImageView icon_device0;
    @BindView(R.id.icon_device_in_scene1)
    ImageView icon_device1;
    @BindView(R.id.icon_device_in_scene2)
    ImageView icon_device2;
    @BindView(R.id.icon_device_in_scene3)
    ImageView icon_device3;
    @BindView(R.id.icon_device_in_scene4)
    ImageView icon_device4;
    @BindView(R.id.icon_more)
    ImageView icon_more;
    @BindView(R.id.scene_success)
    ImageView scene_success;
    @BindView(R.id.txt_action)
    TextView txt_action;
    /**
     * Public, unlike the other views, so code outside the holder can reach the ring icon.
     */
    @BindView(R.id.check_icon)
    public ImageView check_icon;

    public PerformSceneViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_scene_item);
    }

    @Override
    public void showData(Scene scene) {
        // Tags the root view with this holder.
        layout_root.setTag(this);
        scene_type.setText(scene.getName());

        // Ids 1 to 4 each map to one drawable. Any other value loads nothing, so a reused holder
        // keeps the background it showed before.
        switch (scene.getBackImageId()) {
            case 1:
                Glide.with(TellevanApplication.get()).load(R.drawable.scence_1).into(iv_scene_bg);
                break;
            case 2:
                Glide.with(TellevanApplication.get()).load(R.drawable.scence_2).into(iv_scene_bg);
                break;
            case 3:
                Glide.with(TellevanApplication.get()).load(R.drawable.scence_3).into(iv_scene_bg);
                break;
            case 4:
                Glide.with(TellevanApplication.get()).load(R.drawable.scence_4).into(iv_scene_bg);
                break;
        }

        // The cache is read on every bind, so a change to the stored id shows up the next time
        // rows rebind.
        String sceneIdInPanelButton = CacheUtils.readFile("sceneIdInPanelButton");
        // When no id is stored, the ring icon keeps whatever the layout or an earlier bind set.
        if(sceneIdInPanelButton!=null) {
            if(sceneIdInPanelButton.equals(scene.getId())){
                // The selected ring marks only the scene whose id matches the stored one; every
                // other scene gets the unselected ring.
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_s);
            } else {
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_n);
            }
        }
        // Only room and device scenes touch the action icons; any other Scene subclass keeps the
        // slots from a previous bind.
        if(scene instanceof RoomScene) {
            showActionCount(((RoomScene) scene).getActions());
        } else if(scene instanceof DeviceScene) {
            showActionCount(((DeviceScene) scene).getActions());
        }

    }

    /**
     * Shows one placeholder per action in the first five slots and hides the rest. For example, 3
     * actions make icons 0 to 2 visible and 3 to 4 invisible. Counts above 5 fill all five
     * slots. The list must be non-null. icon_more and txt_action are not
     * touched.
     */
    private void showActionCount(List<? extends Action> list) {
        // Only the list size matters here; what the actions target does not change which image
        // appears.
        int count = list.size();
        switch (count) {
            // INVISIBLE, not GONE, so the hidden slots still take up space and the card layout
            // does not shift.
            case 0:
                icon_device0.setVisibility(View.INVISIBLE);
                icon_device1.setVisibility(View.INVISIBLE);
                icon_device2.setVisibility(View.INVISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.INVISIBLE);
                icon_device2.setVisibility(View.INVISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);

                // Every visible slot gets the same holder2 drawable, fetched through the DcaSdk
                // context's resources.
                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                break;
            case 2:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.VISIBLE);
                icon_device2.setVisibility(View.INVISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);

                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                break;
            case 3:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.VISIBLE);
                icon_device2.setVisibility(View.VISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);

                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                break;
            case 4:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.VISIBLE);
                icon_device2.setVisibility(View.VISIBLE);
                icon_device3.setVisibility(View.VISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);

                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device3.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                break;
            // Case 5 has no body of its own and shares the default branch.
            case 5:
            default:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.VISIBLE);
                icon_device2.setVisibility(View.VISIBLE);
                icon_device3.setVisibility(View.VISIBLE);
                icon_device4.setVisibility(View.VISIBLE);

                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device3.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                icon_device4.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                break;
        }



    }
}
