/*
 * Shows one scene as a selectable card in the scene picker, with its name, one of four background
 * images picked by back image id, and a check ring. The ring is filled when the scene id equals
 * the value stored under the cache key "sceneIdInPanelButton", the key PerformSceneFragment reads
 * on confirm. Up to five action icons are shown, plus an ellipsis when there are more. Room and
 * device scenes stay clickable, while any other scene type is disabled and covered by ivCover. The
 * icon slot map is rebuilt on each bind before the icon helpers read it.
 */
package com.tellevan.stellarhome.device.detail.panel.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerformSceneViewHolder extends BaseRecyclerViewHolder<Scene> {

    @ViewInject(listenClick = true, viewId = R.id.check_icon)
    ImageView check_icon;
    @ViewInject(viewId = R.id.iv_cover)
    ImageView ivCover;

    @ViewInject(viewId = R.id.icon_more)
    ImageView icon_more;
    @ViewInject(viewId = R.id.tv_scene_type)
    TextView scene_type;
    @ViewInject(viewId = R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    @ViewInject(viewId = R.id.layout_root)
    ConstraintLayout layout_root;
    @ViewInject(listenClick = true, viewId = R.id.cardView)
    CardView cardView;

    //存储icon
    Map<Integer, ImageView> iconMap;
    @ViewInject(viewId = R.id.icon_device_in_scene0)
    ImageView icon_device0;
    @ViewInject(viewId = R.id.icon_device_in_scene1)
    ImageView icon_device1;
    @ViewInject(viewId = R.id.icon_device_in_scene2)
    ImageView icon_device2;
    @ViewInject(viewId = R.id.icon_device_in_scene3)
    ImageView icon_device3;
    @ViewInject(viewId = R.id.icon_device_in_scene4)
    ImageView icon_device4;
    @ViewInject(viewId = R.id.icon_device_in_scene5)
    ImageView icon_ellipsis;

    public PerformSceneViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_scene_item);
    }

    @Override
    public void showData(Scene scene) {
        cardView.setTag(this);
        check_icon.setTag(this);
        scene_type.setText(scene.getName());

        initCircleIconManager();

        int backImageId = scene.getBackImageId();
        // Ids outside 1 to 4 load nothing, so a reused holder keeps its previous background.
        switch (backImageId) {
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

        String sceneId = CacheUtils.readFile("sceneIdInPanelButton");
        // With a null value the ring is left untouched, keeping whatever state a reused holder
        // last had.
        if (sceneId != null) {
            if (sceneId.equals(scene.getId())) {
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_s);
            } else {
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_n);
            }
        }

        // Enabling first and disabling only for other scene types resets a reused holder that had
        // been disabled for an earlier scene.
        clickableItem(true);

        //2 加载图标
        if (scene instanceof RoomScene) {
            showRoomAction(((RoomScene) scene).getActions());

        } else if (scene instanceof DeviceScene) {
            showDeviceAction(((DeviceScene) scene).getActions());

        } else {
            clickableItem(false);
        }
    }

    private void initCircleIconManager() {
        iconMap = new HashMap<>();
        iconMap.put(0, icon_device0);
        iconMap.put(1, icon_device1);
        iconMap.put(2, icon_device2);
        iconMap.put(3, icon_device3);
        iconMap.put(4, icon_device4);
    }

    /**
     * Device actions have no per-device icon here, so each of the first five slots shows the
     * placeholder holder2. With 7 actions, slots 0 to 4 are shown and the ellipsis is visible;
     * with 3 actions, slots 0 to 2 are shown and the ellipsis is hidden.
     */
    private void showDeviceAction(List<? extends Action> actions) {
        //1.处理数据
        int actionNumber = actions.size();
        //1.1 关闭所有图标
        if (actionNumber != 0) {
            // The bound of 5 matches the iconMap keys 0 to 4 set by initCircleIconManager.
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }
            //2. 显示图标
            for (int i = 0; i < actionNumber && i < 5; i++) {
                ImageView imageView = iconMap.get(i);
                imageView.setImageResource(R.drawable.holder2);
                imageView.setVisibility(View.VISIBLE);
            }

            if (actionNumber > 5) {
                icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }
            icon_ellipsis.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Works like showDeviceAction, but each visible slot loads the icon of its own action's room
     * through Glide.
     */
    private void showRoomAction(List<RoomAction> actions) {
        //1.处理数据
        int actionNumber = actions.size();
        //1.1 关闭所有图标
        if (actionNumber != 0) {
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }

            //2. 显示图标
            for (int i = 0; i < actionNumber && i < 5; i++) {
                RoomAction roomAction = actions.get(i);
                int room = roomAction.getRoom();
                ImageView imageView = iconMap.get(i);

                Glide.with(TellevanApplication.get())
                        .load(RoomManager.get().getRoomIcon(room))
                        .into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }

            if (actionNumber > 5) {
                icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }
            icon_ellipsis.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Disabling turns off both the card and the check icon and shows the ivCover overlay over the
     * card. Enabling turns both back on and hides the overlay.
     */
    public void clickableItem(boolean enable) {
        if (enable) {
            cardView.setEnabled(true);
            check_icon.setEnabled(true);
            ivCover.setVisibility(View.GONE);
        } else {
            cardView.setEnabled(false);
            check_icon.setEnabled(false);
            ivCover.setVisibility(View.VISIBLE);
        }
    }
}
