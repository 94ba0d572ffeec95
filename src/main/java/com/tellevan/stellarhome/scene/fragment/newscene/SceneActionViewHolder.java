/*
 * Renders one row of the scene-action list, where each row is a map whose single key tags the
 * group and whose value is the list of actions in it. showData treats the key -2 as the "add"
 * placeholder row. Any other key fills the title and icon from whichever kind of action comes
 * first (room, device or scene), and pulls names and device counts from DeviceController,
 * DeviceDataManager, RoomManager and CacheUtils. For room and device rows, renderExecution then
 * turns the first execution of the first action into up to three label views. deviceController and
 * swipeListener are replaced on each bind, so a recycled holder never keeps the previous row's
 * objects.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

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
import com.lifeofcoding.cacheutlislibrary.CacheUtils;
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
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.user.RoomManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneActionViewHolder extends BaseRecyclerViewHolder<ConcurrentHashMap<Integer, List<? extends Action>>> {

    /**
     * Tapping this card deletes the row. It gets the holder as its tag in showData so a click
     * handler can find which row it belongs to.
     */
    @ViewInject(listenClick = true, viewId = R.id.btn_drag_del)
    CardView btn_drag_del;

    @ViewInject(listenClick = false, viewId = R.id.category)
    TextView category;

    @ViewInject(listenClick = false, viewId = R.id.action_name_1)
    TextView action_1;

    @ViewInject(listenClick = false, viewId = R.id.action_name_2)
    TextView action_2;

    @ViewInject(listenClick = false, viewId = R.id.action_name_3)
    TextView action_3;

    @ViewInject(listenClick = false, viewId = R.id.action_name_4)
    TextView action_4;

    @ViewInject(listenClick = false, viewId = R.id.device_icon)
    ImageView device_icon;

    @ViewInject(listenClick = true, viewId = R.id.swipe)
    SwipeLayout swipe;

    @ViewInject(listenClick = false, viewId = R.id.goto_iocn)
    ImageView goto_iocn;

    @ViewInject(listenClick = true, viewId = R.id.item_layout)
    CardView item_layout;

    /**
     * Taken from the inflater in the constructor.
     */
    Context mContext;
    /**
     * Set fresh on every bind of a single room action. It is only used to look up that room's
     * light devices.
     */
    DeviceController deviceController;
    /**
     * Kept so the next bind can remove it before adding a new one.
     */
    SimpleSwipeListener swipeListener;

    public SceneActionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.scene_reuse_viewholder);
        mContext = inflater.getContext();
    }

    @Override
    public void showData(ConcurrentHashMap<Integer, List<? extends Action>> value) {
        // Both clickable cards carry this holder as their tag, so a click handler can get back
        // from the clicked view to the row.
        item_layout.setTag(SceneActionViewHolder.this);
        btn_drag_del.setTag(SceneActionViewHolder.this);
        item_layout.setOnClickListener(viewClickListener);

        // Only the first key is read, so each item map is expected to hold exactly one entry. An
        // empty map throws here.
        List<Integer> tags = new ArrayList<Integer>(value.keySet());
        int tag = tags.get(0);
        List<? extends Action> actions = value.get(tag);

        // -2 marks the placeholder "add action" item
        if (tag == -2) {
            // Swiping is turned off so the placeholder row cannot be deleted.
            swipe.setSwipeEnabled(false);
            device_icon.setImageResource(R.drawable.icon_scence_operation);
            category.setText("添加操作");
            action_1.setText("例如开灯");
            action_2.setVisibility(View.GONE);
            action_3.setVisibility(View.GONE);
            action_4.setVisibility(View.GONE);
        } else {
            // Swiping is turned back on because a recycled holder may have shown the placeholder
            // last time.
            swipe.setSwipeEnabled(true);

            // The row's kind is decided only by the first action. Groups are assumed to hold a
            // single kind.
            Boolean isRoom = actions.get(0) instanceof RoomAction;
            Boolean isDevice = actions.get(0) instanceof DeviceAction;
            Boolean isScene = actions.get(0) instanceof SceneAction;

            // This default title shows the group size, for example 3 actions give "3个设备". The
            // single-action branches below overwrite it.
            category.setText(actions.size() + "个设备");

            if (actions.size() == 1) {
                if (isRoom) {
                    deviceController = new DeviceController(null);
                    int roomId = ((RoomAction) actions.get(0)).getRoom();
                    String size = "0";
                    // A null LiveData leaves size at "0". For example, a room with 2 light devices
                    // gives size "2", which falls to the default case below.
                    MutableLiveData<List<TellevanDevice>> tellevanDevicesLiveData = deviceController.getRoomLightDeviceLiveData(roomId);
                    if (tellevanDevicesLiveData != null) {
                        List<TellevanDevice> tellevanDevices = tellevanDevicesLiveData.getValue();
                        size = String.valueOf(tellevanDevices.size());
                    }
                    // Room id 0 is labelled with the fixed "all" text instead of a name looked up
                    // from RoomManager.
                    if (roomId == 0) {
                        category.setText("控制房间-全部 (" + size + "个设备)");
                    } else {
                        String roomName = RoomManager.get().getRoomName(roomId);
                        switch (size) {
                            case "0":
                                category.setText("控制房间-" + roomName + " (没有设备)");
                                break;
                            default:
                                category.setText("控制房间-" + roomName + " (" + size + "个设备)");
                                break;
                        }
                    }
                }
                if (isDevice) {
                    if (actions.size() > 1) {
                        category.setText(actions.size() + "台设备");
                    } else {
                        // The single device's display name becomes the title when
                        // DeviceDataManager has an entry for it.
                        MutableLiveData<TellevanDevice> tellevanDeviceLiveData =
                                DeviceDataManager.get().getDeviceInfo(((DeviceAction) actions.get(0)).getDevice());
                        if (tellevanDeviceLiveData != null) {
                            TellevanDevice value1 = tellevanDeviceLiveData.getValue();
                            category.setText(value1.getName());
                        }
                    }
                }
                if (isScene) {
                    category.setText("执行场景");
                    // The scene name comes from two cached files: the stored scene id is used as
                    // the key into the cached id-to-name map.
                    String s = CacheUtils.readFile("sceneIdInPanelButton");
                    Map<String, String> sceneIdAndNameMap = CacheUtils.readDataMapFile("sceneIdAndNameMap");
                    action_1.setText(sceneIdAndNameMap.get(s));
                    action_1.setVisibility(View.VISIBLE);
                    action_2.setVisibility(View.GONE);
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                }
            }
            // The icon is chosen after the title: the scene icon, then the device's firmware-type
            // image, then the room icon.
            if (isScene) {
                device_icon.setImageResource(R.mipmap.icon_room_scene);
            } else if (isDevice) {
                if (actions.size() > 0) {
                    MutableLiveData<TellevanDevice> tellevanDeviceLiveData1 = DeviceDataManager.get().getDeviceInfo(((DeviceAction) actions.get(0)).getDevice());
                    if (tellevanDeviceLiveData1 != null) {
                        TellevanDevice tellevanDevice = tellevanDeviceLiveData1.getValue();
                        // The image is loaded through the application context rather than the
                        // view's context.
                        Glide.with(TellevanApplication.get()).load(FwTypeUtil.getNormalPngUrlByfwType(tellevanDevice.getFwType())).into(device_icon);
                    } else {
                        device_icon.setImageResource(R.drawable.holder2);
                    }
                } else {
                    device_icon.setImageResource(R.drawable.holder2);
                }
            } else if (isRoom) {
                if (actions.size() > 0) {
                    int room = ((RoomAction) actions.get(0)).getRoom();
                    Glide.with(TellevanApplication.get()).load(RoomManager.get().getRoomIcon(room)).into(device_icon);
                } else {
                    device_icon.setImageResource(R.mipmap.icon_room);
                }
            }
            // Scene rows are skipped here because their label is already filled from the cache
            // above.
            if (isDevice || isRoom) {
                renderExecution(actions);
            }

            // The old listener is removed first. Without this, each rebind of a recycled holder
            // would add another listener and play the animation several times.
            swipe.removeSwipeListener(swipeListener);
            swipeListener = new SimpleSwipeListener() {

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // When the row is swiped open, the delete label plays a 500 ms Tada animation
                    // after a 100 ms delay.
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(swipeLayout.findViewById(R.id.tv_del));
                }
            };
            swipe.addSwipeListener(swipeListener);
        }
    }

    /**
     * Only the first execution of the first action is shown, whatever the group's size. action_1
     * holds the text, action_2 is a colour swatch and action_3 shows the colour temperature value.
     * Views a command does not use are hidden.
     */
    void renderExecution(List<? extends Action> actions) {
        Action action = actions.get(0);
        Execution execution = null;
        if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        } else if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        }
        if (execution != null) {
            // The "execute" command and any unlisted command leave the labels unchanged.
            switch (execution.getCommand()) {
                case "onOff":
                    String onOff = null;
                    try {
                        // If "onOff" is missing, the exception is logged and onOff stays null.
                        // None of the three checks below then match, so action_1 is not set.
                        onOff = execution.getParams().get("onOff").toString();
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
                    String brightness = null;
                    try {
                        // A missing value is logged and then shown as "null" inside the text.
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
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    try {
                        // If any part of the colour lookup fails, the channels that were not read
                        // stay 0. For example, a missing "color" gives a black swatch.
                        JSONObject color = (JSONObject) execution.getParams().get("color");
                        r = (int) color.get("r");
                        g = (int) color.get("g");
                        b = (int) color.get("b");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    action_1.setText("颜色 ");
                    action_2.setVisibility(View.VISIBLE);
                    // action_2 is a plain swatch: its background is set to the colour and its text
                    // is left alone.
                    action_2.setBackgroundColor(Color.rgb(r, g, b));
                    action_3.setVisibility(View.GONE);
                    action_4.setVisibility(View.GONE);
                    break;
                case "colorTemperature":
                    String cct = null;
                    try {
                        // These view updates sit inside the try, so a missing "cct" leaves all of
                        // the labels as they were.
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
                case "execute":
                    break;
            }
        }
    }
}
