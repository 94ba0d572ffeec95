/*
 * Renders one panel action entry as a swipeable card from a map whose first key picks the mode.
 * Key -2 is the "add operation" placeholder, which has swiping off. Any other key shows that key's
 * action list, classed by its first element as a room, device or scene action, which decides the
 * title and the icon. For room and device actions, renderExecution fills the action labels from
 * the first action's first execution. Names, counts and icons come from DeviceDataManager,
 * DeviceController, RoomManager and MapManager.
 */
package com.tellevan.stellarhome.device.detail.panel.view.viewholder;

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

public class PanelActionViewHolder extends BaseRecyclerViewHolder<ConcurrentHashMap<Integer, List<? extends Action>>> {

    @ViewInject(listenClick = false, viewId = R.id.device_icon)
    ImageView device_icon;
    @ViewInject(listenClick = false, viewId = R.id.action_name_1)
    TextView action_1;
    @ViewInject(listenClick = false, viewId = R.id.action_name_2)
    TextView action_2;
    @ViewInject(listenClick = false, viewId = R.id.action_name_3)
    TextView action_3;
    @ViewInject(listenClick = false, viewId = R.id.action_name_4)
    TextView action_4;
    @ViewInject(listenClick = false, viewId = R.id.category)
    TextView category;

    @ViewInject(listenClick = true, viewId = R.id.item_layout)
    CardView item_layout;

    @ViewInject(listenClick = false, viewId = R.id.goto_iocn)
    ImageView goto_iocn;
    @ViewInject(listenClick = false, viewId = R.id.swipe)
    SwipeLayout swipe;
    @ViewInject(listenClick = true, viewId = R.id.btn_drag_del)
    CardView btn_drag_del;
    DeviceController deviceController;
    DeviceDataManager mDeviceDataManager;
    /**
     * The last listener is kept so a rebind of this reused holder can remove it before adding a
     * new one; otherwise listeners would pile up on the SwipeLayout.
     */
    private SimpleSwipeListener mSwipeListener;

    public PanelActionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder);
    }

    @Override
    public void showData(ConcurrentHashMap<Integer, List<? extends Action>> actionsConcurrentHashMap) {
        // Tagging both clickable views with the holder lets click handlers recover which row was
        // tapped.
        item_layout.setTag(this);
        btn_drag_del.setTag(this);
        mDeviceDataManager = DeviceDataManager.get();

        //1 解析
        List<Integer> keys = new ArrayList<>(actionsConcurrentHashMap.keySet());
        // Only the first key's entry is shown. The map must be non-empty, and with several keys
        // the pick follows ConcurrentHashMap's iteration order.
        Integer index = keys.get(0);
        List<? extends Action> actionList = actionsConcurrentHashMap.get(index);

        //2 判定
        if (index == -2) {
            //2.1 禁侧滑
            swipe.setSwipeEnabled(false);
            //2.2 图标 名称
            device_icon.setImageResource(R.drawable.icon_scence_operation);
            // The placeholder reads "add operation" with the sample "e.g. turn on the light", and
            // the other three labels are hidden.
            category.setText("添加操作");
            action_1.setText("例如开灯");
            action_2.setVisibility(View.GONE);
            action_3.setVisibility(View.GONE);
            action_4.setVisibility(View.GONE);

        } else {

            //0 设置可侧滑删除
            swipe.setSwipeEnabled(true);
            //1.判断是哪个子集
            Boolean assignableFromSou = actionList.get(0) instanceof RoomAction;
            // The list must be non-empty here. Each flag tests the first action only, so a mixed
            // list is classed by its first element.
            Boolean assignableFromDev = actionList.get(0) instanceof DeviceAction;
            Boolean sceneAction = actionList.get(0) instanceof SceneAction;

            //1.1 公共部分 设备名
            category.setText(actionList.size() + "个" + "设备");           //默认“设备的个数+设备”

            //2. 执行设备的个数
            if (actionList.size() == 1) {
                //2.1按房间
                if (assignableFromSou) {
                    // A new controller is built for each bind just to look up the room's device
                    // list. departCount stays "0" when no LiveData exists for the room.
                    deviceController = new DeviceController(null);
                    String departCount = "0";
                    int roomId = ((RoomAction) actionList.get(0)).getRoom();        //按房间
                    MutableLiveData<List<TellevanDevice>> roomLightDeviceLiveData = deviceController.getRoomLightDeviceLiveData(roomId);
                    if (roomLightDeviceLiveData != null) {
                        List<TellevanDevice> deviceList = roomLightDeviceLiveData.getValue();
                        // The LiveData value must be non-null here, since its size is read
                        // directly.
                        departCount = String.valueOf(deviceList.size());            //设备的个数
                    }
                    //房间名称 设备个数
                    if (roomId == 0) {
                        // Room id 0 is shown as "all". For another room, a count of "0" shows "no
                        // devices", and a count such as "2" shows "control room-<name> (2
                        // devices)".
                        category.setText("控制房间-" + "全部" + " " + "(" + departCount + "个设备)");
                    } else {
                        String roomName = RoomManager.get().getRoomName(roomId);
                        switch (departCount) {
                            case "0":
                                category.setText("控制房间-" + roomName + " " + "(" + "没有设备" + ")");    //该房间没有设备
                                break;
                            default:
                                category.setText("控制房间-" + roomName + " " + "(" + departCount + "个设备)");
                        }
                    }
                }
                //2.2 按单个设备控制
                if (assignableFromDev) {
                    String deviceSn = "";
                    if (actionList.size() > 1) {
                        deviceSn = actionList.size() + "" + "台设备";
                        category.setText(deviceSn);     //default value
                    } else {
                        // The title starts as the default "1个设备" ("1 device") and is replaced by
                        // the device name only when both the LiveData and its value exist.
                        deviceSn = ((DeviceAction) actionList.get(0)).getDevice();
                        MutableLiveData<TellevanDevice> deviceInfo = mDeviceDataManager.getDeviceInfo(deviceSn);
                        if (deviceInfo != null) {
                            TellevanDevice Value = deviceInfo.getValue();
                            if (Value != null) {
                                String name = Value.getName();
                                category.setText(name);
                            }
                        }
                    }
                }
                //2.3 按场景 场景名
                if (sceneAction) {
                    // The title becomes "run scene", and action_1 gets the scene name from
                    // MapManager's scene map. If the id is unknown, action_1 keeps whatever text
                    // it had before.
                    category.setText("执行场景");
                    String sceneId = ((SceneAction) actionList.get(0)).getScene();
                    MapManager mapManager = MapManager.get();
                    Scene scene = mapManager.getSceneMap().get(sceneId);
                    if (scene != null) {
                        action_1.setText(scene.getName());
                    }
                    action_1.setVisibility(View.VISIBLE);
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                }
            }

            //3 图标样式 3.1场景 3.2设备 3.3房间
            if (sceneAction) {
                // The icon is picked for any list size, unlike the title, which for 3 actions
                // stays "3个设备" ("3 devices").
                device_icon.setImageResource(R.mipmap.icon_room_scene);

            } else if (assignableFromDev) {
                String deviceSn = ((DeviceAction) actionList.get(0)).getDevice();
                if (mDeviceDataManager.getDeviceInfo(deviceSn) != null) {
                    MutableLiveData<TellevanDevice> deviceMutableLiveData = mDeviceDataManager.getDeviceInfo(deviceSn);
                    // The stored device must be a LightDevice, because the value is cast before
                    // its firmware type selects the icon URL.
                    LightDevice lightDevice = (LightDevice) deviceMutableLiveData.getValue();
                    if (lightDevice != null) {
                        // The application context ties the Glide request to the app's lifecycle
                        // rather than to this view.
                        Glide.with(TellevanApplication.get())
                                .load(FwTypeUtil.getNormalPngUrlByfwType(lightDevice.getFwType()))
                                .into(device_icon);
                    }
                }

            } else if (assignableFromSou) {
                int roomId = ((RoomAction) actionList.get(0)).getRoom();
                RoomManager roomManager = RoomManager.get();

                Glide.with(TellevanApplication.get())
                        .load(roomManager.getRoomIcon(roomId))
                        .into(device_icon);
            }


            //4 渲染执行部分
            if (assignableFromDev || assignableFromSou) {
                // Scene actions skip this step, since their labels were already set above.
                renderExecution(actionList);
            }

            //5 侧滑特效
            swipe.removeSwipeListener(mSwipeListener);
            swipe.addSwipeListener(mSwipeListener = new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.tv_del));
                }
            });
        }
    }

    /**
     * The labels come from the first action's first execution, so that action's execution list
     * must be non-empty.
     */
    void renderExecution(List<? extends Action> actionList) {
        Execution execution = null;
        if (actionList.get(0) instanceof SceneAction) {
            execution = ((SceneAction) actionList.get(0)).getExecutionList().get(0);
        } else if (actionList.get(0) instanceof RoomAction) {
            execution = ((RoomAction) actionList.get(0)).getExecutionList().get(0);
        } else if (actionList.get(0) instanceof DeviceAction) {
            execution = ((DeviceAction) actionList.get(0)).getExecutionList().get(0);
        }
        //1.判断执行动作构象
        if (execution != null) {
            int r = 0, g = 0, b = 0;
            String command = execution.getCommand();                 //动作指令
            // Switching on a null command would throw. An unknown command leaves all labels as
            // they were.
            switch (command) {
                case "onOff":
                    String onOff = null;
                    try {
                        // If reading the value fails, onOff stays null and none of the three texts
                        // below is set. The values "on", "off" and "autoOnOff" map to turn on,
                        // turn off and on/off.
                        onOff = execution.getParams().get("onOff").toString();  //打开还是关闭
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ("on".equals(onOff)) {
                        action_1.setText("开灯");
                    }
                    if ("off".equals(onOff)) {
                        action_1.setText("关灯");
                    }
                    if ("autoOnOff".equals(onOff)) {
                        action_1.setText("开关灯");
                    }

                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;

                case "brightness":
                    //1.1 亮度展示
                    String brightness = null;
                    try {
                        // A brightness of 80 is shown as "亮度 80%" ("brightness 80%").
                        brightness = execution.getParams().get("brightness").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    action_1.setText("亮度 " + brightness + "%");
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;

                case "color":
                    //1.2 更改颜色
                    try {
                        // If reading the color fails, r, g and b stay 0 and the swatch is black.
                        // For r=255, g=0, b=0, action_2 shows a red swatch.
                        JSONObject color = (JSONObject) execution.getParams().get("color");
                        r = (int) color.get("r");
                        g = (int) color.get("g");
                        b = (int) color.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    action_1.setText("颜色 ");                //color-text
                    action_2.setVisibility(View.VISIBLE);     //dot1
                    action_2.setBackgroundColor(Color.rgb(r, g, b));
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;

                case "colorTemperature":
                    //1.3 改变色温
                    try {
                        // A cct of 2700 is shown in action_3 as "2700K". If reading it fails, no
                        // label in this case is changed.
                        String color = execution.getParams().get("cct").toString();

                        action_1.setText("色温");            //color-text
                        action_3.setVisibility(View.VISIBLE);
                        action_3.setText(color + "K");

                        action_2.setVisibility(View.GONE);     //dot1
                        action_4.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }
}
