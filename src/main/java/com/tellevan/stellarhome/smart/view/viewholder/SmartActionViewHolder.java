/*
 * Binds one card in a list of smart actions. The bound item is a map whose first key picks the
 * card. Key -2 gives a fixed prompt card with swiping turned off, and any other key gives a card
 * for the action list stored under that key. The first action's type (room, device or scene)
 * decides the heading, the icon loaded through Glide and, for room and device actions, the command
 * text that renderExecution draws from the first execution. A swipe listener is added once per
 * holder to animate the delete label when the card opens.
 */
package com.tellevan.stellarhome.smart.view.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.MapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bound map must hold at least one key, and only the first key of its key set is ever read.
 */
public class SmartActionViewHolder extends BaseRecyclerViewHolder<ConcurrentHashMap<Integer, List<? extends Action>>> {
    /**
     * Both views flagged with listenClick get this holder as their tag in showData, so code that
     * receives either view can read the tag to reach the bound holder.
     */
    @ViewInject(viewId = R.id.item_layout, listenClick = true)
    CardView item_layout;
    @ViewInject(viewId = R.id.swipe)
    SwipeLayout swipe;
    @ViewInject(viewId = R.id.btn_drag_del, listenClick = true)
    CardView btn_drag_del;
    @ViewInject(viewId = R.id.category)
    TextView category;
    @ViewInject(viewId = R.id.device_icon)
    ImageView device_icon;
    @ViewInject(viewId = R.id.goto_iocn)
    ImageView goto_iocn;
    @ViewInject(viewId = R.id.action_name_1)
    TextView action_1;
    @ViewInject(viewId = R.id.action_name_2)
    TextView action_2;
    @ViewInject(viewId = R.id.action_name_3)
    TextView action_3;
    @ViewInject(viewId = R.id.action_name_4)
    TextView action_4;
    Context mContext;
    DeviceController deviceController;
    DeviceDataManager mDeviceDataManager;
    /**
     * Kept across binds so that the SwipeLayout of a recycled holder gets its open listener only
     * once.
     */
    SimpleSwipeListener mOpenListener;

    public SmartActionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder);
        mContext = inflater.getContext();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void showData(ConcurrentHashMap<Integer, List<? extends Action>> map) {
        item_layout.setTag(this);
        btn_drag_del.setTag(this);

        //key -2 marks the placeholder card that invites adding an action
        mDeviceDataManager = DeviceDataManager.get();
        // With several keys, the first one depends on ConcurrentHashMap iteration order, not on
        // the order of insertion.
        List<? extends Action> list = map.get((new ArrayList<>(map.keySet())).get(0));
        Integer key = (new ArrayList<>(map.keySet())).get(0);

        // Placeholder card: swipe-to-delete is off, the three lower text lines are hidden and the
        // first line holds a hint.
        if (key == -2) {
            swipe.setSwipeEnabled(false);
            device_icon.setImageResource(R.drawable.icon_scence_operation);
            category.setText("添加操作");
            action_1.setText("例如开灯");
            action_2.setVisibility(View.GONE);
            action_3.setVisibility(View.GONE);
            action_4.setVisibility(View.GONE);
        } else {
            swipe.setSwipeEnabled(true);
            //the type of the first action decides how the card is shown
            Boolean isRoomAction = list.get(0) instanceof RoomAction;
            Boolean isDeviceAction = list.get(0) instanceof DeviceAction;
            Boolean isSceneAction = list.get(0) instanceof SceneAction;

            // The default heading is the action count followed by a unit, so three actions give
            // "3" plus the unit. It is replaced below only when the list holds exactly one action.
            category.setText(list.size() + "个设备");
            if (list.size() == 1) {
                //action belong to room categroy
                if (isRoomAction) {
                    // A new controller is made on every room bind, and the size of the room's
                    // light list becomes the device count shown.
                    deviceController = new DeviceController(null);
                    int roomId = ((RoomAction) list.get(0)).getRoom();
                    MutableLiveData<List<LightDevice>> lightDevicesLiveData = deviceController.getRoomLightDeviceLiveData(roomId);
                    String itemCount = "0";
                    if (lightDevicesLiveData != null) {
                        // Once the LiveData exists, getValue() is taken as non-null. The count is
                        // kept as a string so that the switch below can match "0".
                        itemCount = String.valueOf(lightDevicesLiveData.getValue().size());
                    }
                    // Room id 0 is shown as the all-rooms entry and prints the count even when it
                    // is 0. Other rooms print a no-devices text instead of a zero count.
                    if (roomId == 0) {
                        category.setText("控制房间-全部" + " " + "(" + itemCount + "个设备)");
                    } else {
                        String roomName = RoomManager.get().getRoomName(roomId);
                        switch (itemCount) {
                            case "0":
                                category.setText("控制房间-" + roomName + " (没有设备)");
                                break;
                            default:
                                category.setText("控制房间-" + roomName + " (" + itemCount + "个设备)");
                                break;
                        }

                    }
                }

                //action belong to device group
                if (isDeviceAction) {
                    if (list.size() > 1) {
                        category.setText(list.size() + "台设备");
                    } else {
                        String deviceId = ((DeviceAction) list.get(0)).getDevice();
                        MutableLiveData<TellevanDevice> tellevanDeviceMutableLiveData = mDeviceDataManager.getDeviceInfo(deviceId);
                        if (tellevanDeviceMutableLiveData != null) {
                            TellevanDevice tellevanDevice = tellevanDeviceMutableLiveData.getValue();
                            if (tellevanDevice != null) {
                                category.setText(tellevanDevice.getName());
                            }
                        }
                    }
                }

                //action belong to one scene
                if (isSceneAction) {
                    // A scene card shows a fixed heading, puts the scene's name on the first line
                    // and hides the other lines.
                    category.setText("执行场景");
                    String sceneId = ((SceneAction) list.get(0)).getScene();
                    // If the scene id is missing from the map, action_1 is left empty.
                    Scene scene = MapManager.get().getSceneMap().get(sceneId);
                    if (scene != null) {
                        action_1.setText(scene.getName());
                    } else {
                        action_1.setText("");
                    }
                    action_1.setVisibility(View.VISIBLE);
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                }
            }

            //icon for the action type
            if (isSceneAction) {
                device_icon.setImageResource(R.mipmap.icon_room_scene);
            } else if (isDeviceAction) {
                String deviceID = ((DeviceAction) list.get(0)).getDevice();
                // The icon is only loaded when device info exists and has a value. Otherwise it
                // stays empty.
                Glide.with(TellevanApplication.get()).clear(device_icon);
                device_icon.setImageDrawable(null);
                if (mDeviceDataManager.getDeviceInfo(deviceID) != null) {
                    // The device info is cast to LightDevice, and the icon URL comes from its
                    // firmware type.
                    LightDevice lightDevice = (LightDevice) mDeviceDataManager.getDeviceInfo(deviceID).getValue();
                    if (lightDevice != null) {
                        String url = FwTypeUtil.getNormalPngUrlByfwType(lightDevice.getFwType());
                        Glide.with(TellevanApplication.get()).load(url).into(device_icon);
                    }
                }
            } else if (isRoomAction) {
                String room = String.valueOf(((RoomAction) list.get(0)).getRoom());
                // The room id is turned into a string and parsed back, so the icon lookup receives
                // the same int.
                Glide.with(TellevanApplication.get())
                        .load(RoomManager.get().getRoomIcon(Integer.parseInt(room)))
                        .centerInside()
                        .into(device_icon);
            }


            //show the execution of device and room actions
            if (isDeviceAction || isRoomAction) {
                renderExecution(list);
            }

            // Without this check, each rebind of a recycled holder would register one more
            // listener on the same SwipeLayout.
            if (mOpenListener == null) {
            mOpenListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    View deleteView = layout.findViewById(R.id.tv_del);
                    // Plays a 500 ms Tada animation on the delete label, starting 100 ms after the
                    // card opens.
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(deleteView);

                }
            };
            swipe.addSwipeListener(mOpenListener);
            }
        }
    }


    /*
    render execution info card
     */
    void renderExecution(List<? extends Action> list) {
        //get one execution
        String command = null;
        // Only the first execution of the first action is drawn, so its execution list must hold
        // at least one entry.
        Execution execution = null;
        Action action = list.get(0);

        if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        } else if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        }

        // If the action is none of the three types, execution stays null and the text lines keep
        // what showData set.
        if (execution != null) {
            command = execution.getCommand();
            switch (command) {
                case "onOff":
                    String onOffValue = null;
                    try {
                        onOffValue = execution.getParams().get("onOff").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An onOff value other than the three known ones, or a failed read, leaves
                    // action_1's text unchanged, while the other lines are still hidden.
                    if ("on".equals(onOffValue)) {
                        action_1.setText("开灯");
                    }
                    if ("off".equals(onOffValue)) {
                        action_1.setText("关灯");
                    }
                    if ("autoOnOff".equals(onOffValue)) {
                        action_1.setText("开关灯");
                    }
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "brightness":
                    String brightness = null;
                    try {
                        brightness = execution.getParams().get("brightness").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The brightness is printed as read, so a value of 80 gives the label followed
                    // by "80%".
                    action_1.setText("亮度 " + brightness + "%");
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "colorTemperature":
                    String cct = null;
                    try {
                        // Every view update sits inside the try, so a missing cct leaves the lines
                        // as they were. Otherwise 4000 shows as "4000K" on the third line.
                        cct = execution.getParams().get("cct").toString();
                        action_1.setText("色温");
                        action_3.setVisibility(View.VISIBLE);
                        action_3.setText(cct + "K");
                        action_2.setVisibility(View.GONE);
                        action_4.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "color":
                    // Each channel starts at 0, so a failed read gives black. Each value is cast
                    // to int, so the JSON must hold integer values.
                    int r = 0, g = 0, b = 0;
                    try {
                        JSONObject color = (JSONObject) execution.getParams().get("color");
                        r = (int) color.get("r");
                        g = (int) color.get("g");
                        b = (int) color.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action_1.setText("颜色 ");
                    action_2.setVisibility(View.VISIBLE);
                    // The second line becomes a colour swatch, so r=255, g=128, b=0 gives opaque
                    // orange 0xFFFF8000.
                    action_2.setBackgroundColor(Color.rgb(r, g, b));
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                // Execute and unknown commands change nothing on the card.
                case "execute":
                    break;
                default:
                    break;

            }
        }

    }
}
