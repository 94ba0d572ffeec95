/*
 * Binds one Scene into a card row: its name, a background chosen by image id, a ring marking
 * whether it is the picked scene, and up to five icons for the distinct rooms or devices the scene
 * acts on. A scene with more than five shows an ellipsis icon. showData calls clickableItem first,
 * which hides every icon, and then the room or device branch shows the ones it needs. Any other
 * Scene type gets a cover and is disabled. Both clickable views carry this holder as their tag,
 * which the fragment's click handler reads back.
 */
package com.tellevan.stellarhome.util.operation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSceneViewHolder extends BaseRecyclerViewHolder<Scene> {
    //scene type info
    @ViewInject(viewId = R.id.tv_scene_type)
    TextView scene_type;
    //device icon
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
    ImageView icon_device5;
    /**
     * Rebuilt on each bind and holds five slots, keys 0 to 4, which is why every loop here stops
     * at 5.
     */
    Map<Integer, ImageView> iconMap;
    @ViewInject(viewId = R.id.icon_device_in_scene5)
    ImageView icon_ellipsis;
    @ViewInject(viewId = R.id.icon_more)
    ImageView icon_more;
    //txt action
    @ViewInject(viewId = R.id.txt_action)
    TextView txt_action;
    //out
    @ViewInject(listenClick = true, viewId = R.id.cardView)
    CardView cardView;
    //inner
    @ViewInject(viewId = R.id.layout_root)
    ConstraintLayout layout_root;
    //background
    @ViewInject(viewId = R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    //cover
    @ViewInject(viewId = R.id.iv_cover)
    ImageView ivCover;
    //scene success
    @ViewInject(viewId = R.id.scene_success)
    ImageView scene_success;
    //check icon
    @ViewInject(listenClick = true, viewId = R.id.check_icon)
    ImageView check_icon;
    public SelectSceneViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(inflater, container, R.layout.fragment_scene_item);
    }

    @Override
    public void showData(Scene data) {
        // The fragment's click handler gets the holder back from either view through getTag.
        check_icon.setTag(this);
        cardView.setTag(this);
        //场景名称
        scene_type.setText(data.getName());
        //多个设备背景
        initCircleIconManager();
        //内容区背景
        switch (data.getBackImageId()) {
            // Only ids 1 to 4 load a drawable; any other id leaves the image this view showed
            // last.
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

        //选中场景的图标
        if (IntentExtraKey.CHECKEDSCENEID != null) {
            if (IntentExtraKey.CHECKEDSCENEID.equals(data.getId())) {
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_s);
            } else {
                check_icon.setImageResource(R.mipmap.smallrow_icon_ring_n);
            }
        }

        // Called before the type branch so icons left over from a recycled row are hidden; the
        // branches then show only their own.
        clickableItem(true);
        if (data instanceof RoomScene) {
            //房间场景
            showRoomAction(((RoomScene) data));
        } else if (data instanceof DeviceScene) {
            //设备场景
            showDeviceAction(((DeviceScene) data));
        } else {
            //未知场景 item不可点击
            clickableItem(false);
        }
    }

    private void initCircleIconManager() {
        {
            iconMap = new HashMap<>();
            iconMap.put(0, icon_device0);
            iconMap.put(1, icon_device1);
            iconMap.put(2, icon_device2);
            iconMap.put(3, icon_device3);
            iconMap.put(4, icon_device4);
        }
    }

    /**
     * Example with seven distinct serials: slots 0 to 4 are shown and the ellipsis becomes
     * visible. With no actions nothing changes, so the icons stay hidden from clickableItem.
     */
    private void showDeviceAction(DeviceScene deviceScene) {
        List<DeviceAction> deviceActionList = deviceScene.getActions();
        List<String> deviceSnList = filterRepeatDeviceSn(deviceActionList);
        int iconSize = deviceSnList.size();
        if (iconSize != 0) {
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }
            for (int j = 0; j < iconSize; j++) {
                if (j < 5) {
                    ImageView image = iconMap.get(j);
                    String sn = deviceSnList.get(j);
                    MutableLiveData<TellevanDevice> lightData = DeviceDataManager.get().getDeviceInfo(sn);
                    LightDevice light = lightData == null ? null : (LightDevice) lightData.getValue();
                    // A device missing from the cache, or with no value yet, gets no image load,
                    // but its slot is still made visible.
                    if (light != null) {
                        Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(light.getFwType())).into(image);
                    }
                    image.setVisibility(View.VISIBLE);
                }
            }

            //更多小图标
            if (iconSize > 5) {
                icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Same slot logic as showDeviceAction, with each icon taken from RoomManager by room id.
     */
    private void showRoomAction(RoomScene roomScene) {
        List<RoomAction> roomActions = roomScene.getActions();
        List<Integer> roomIds = filterRepeatRoomId(roomActions);
        int size = roomIds.size();
        if (size != 0) {
            for (int i = 0; i < 5; i++) {
                iconMap.get(i).setVisibility(View.INVISIBLE);
            }
            for (int j = 0; j < size; j++) {
                if (j < 5) {
                    ImageView image = iconMap.get(j);
                    int room = roomIds.get(j);
                    Glide.with(TellevanApplication.get()).load(RoomManager.get().getRoomIcon(room)).into(image);
                    image.setVisibility(View.VISIBLE);
                }
            }

            //更多小图标
            if (size > 5) {
                icon_ellipsis.setVisibility(View.VISIBLE);
            } else {
                icon_ellipsis.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * false disables both clickable views and shows the cover. Either way every icon and the
     * ellipsis are hidden, so callers must show icons again afterwards.
     */
    public void clickableItem(boolean flag) {
        if (flag) {
            cardView.setEnabled(true);
            check_icon.setEnabled(true);
            ivCover.setVisibility(View.GONE);
        } else {
            cardView.setEnabled(false);
            check_icon.setEnabled(false);
            ivCover.setVisibility(View.VISIBLE);
        }

        //隐藏所有
        for (int i = 0; i < 5; i++) {
            iconMap.get(i).setVisibility(View.INVISIBLE);
        }
        //更多小图标
        icon_ellipsis.setVisibility(View.INVISIBLE);
    }

    /**
     * Collects each action's room in action order, then removes repeats by comparing pairs.
     * Example: [3, 3] matches at i 0, j 1, and one 3 is removed, leaving [3]. The bounds are
     * checked on every pass because removals shrink the list.
     */
    private List<Integer> filterRepeatRoomId(List<RoomAction> roomActionList) {
        List<Integer> roomIds = new ArrayList<>();
        for (RoomAction roomAction : roomActionList) {
            roomIds.add(roomAction.getRoom());
        }

        for (int i = 0; i < roomIds.size(); i++) {
            for (int j = 0; j < roomIds.size() && i < roomIds.size(); j++) {
                if (i == j) {
                    continue;
                }
                if (roomIds.get(i).equals(roomIds.get(j))) {
                    roomIds.remove(roomIds.get(j));
                }
            }
        }
        return roomIds;
    }

    /**
     * Same pairwise removal of repeats as filterRepeatRoomId, here on the device serial strings.
     */
    private List<String> filterRepeatDeviceSn(List<DeviceAction> deviceActionList) {
        List<String> deviceSns = new ArrayList<>();
        for (DeviceAction deviceAction : deviceActionList) {
            deviceSns.add(deviceAction.getDevice());
        }

        for (int i = 0; i < deviceSns.size(); i++) {
            for (int j = 0; j < deviceSns.size() && i < deviceSns.size(); j++) {
                if (i == j) {
                    continue;
                }
                if (deviceSns.get(i).equals(deviceSns.get(j))) {
                    deviceSns.remove(deviceSns.get(j));
                }
            }
        }
        return deviceSns;
    }
}
