/*
 * Bottom-anchored dialog that offers on, off, brightness, color, auto on/off and change options
 * for a room or device action, with the room's light devices shown in a horizontal list above
 * them. onCreate sizes the window and wires every option view to onClick. It then shows either the
 * device list or an empty-state adapter, and when there are no lights it disables the options.
 * When an existing action is passed, the option matching its current command is hidden, and for a
 * device action the color option is dropped unless the device reports the color trait. Each option
 * click reports through SelectClickListener and then dismisses.
 */
package com.tellevan.stellarhome.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.nosceneordevbg.NoneDevicesBgAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class RoomCommandDialogView extends Dialog implements View.OnClickListener {

    /**
     * Known trait names; onCreate intersects them with a device's reported traits when the action
     * is a DeviceAction.
     */
    String[] traits = {
            "onOff", "brightness", "color", "colorTemperature",
            "execute", "buttonAction", "increaseBrightness",
            "decreaseBrightness", "increaseColorTemperature",
            "decreaseColorTemperature", "discover", "internalScene",
            "room"};


    /**
     * Assigned only in onCreate and only when the action is a DeviceAction.
     */
    DeviceDataManager mDeviceDataManager;
    private Context context;
    private ConstraintLayout cl_open, cl_close, cl_bright, cl_color, cl_auto;
    private CardView cv_change;
    private ImageView cl_cancel;
    public SelectClickListener cancelListener;
    private double height = 1.0;
    /**
     * 0 shows a fixed label; any other value is looked up through RoomManager for its name and is
     * also the room whose lights are listed.
     */
    private int room;
    private String changeBtnName;
    /**
     * May be null; when set, only the first execution of its list decides which option is hidden.
     */
    private Action action;
    private TextView tv_name, btn_name;
    private NoneDevicesBgAdapter noneDeviceBgAdapter;
    private CommandDeviceListAdapter adapter;

    private RecyclerView recyclerview;

    /**
     * The context must be an Activity, because onCreate casts it to read the window manager and to
     * build the layout manager.
     */
    public RoomCommandDialogView(int room, Action action, Context context, String changeBtnName, SelectClickListener cancelListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.cancelListener = cancelListener;
        this.room = room;
        this.changeBtnName = changeBtnName;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_control_device);
        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d);
        Window window = getWindow();

        // Bottom gravity with full width and wrap-content height makes the dialog a sheet along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // A touch outside closes the dialog without calling any SelectClickListener method.
        setCanceledOnTouchOutside(true);

        cl_open =  findViewById(R.id.cl_item1);
        cl_close =  findViewById(R.id.cl_item2);
        cl_bright =  findViewById(R.id.cl_item3);
        cl_color =  findViewById(R.id.cl_item4);
        cl_auto =  findViewById(R.id.cl_item5);
        cl_cancel =  findViewById(R.id.tv_close);
        tv_name =  findViewById(R.id.tv_name);
        cv_change =  findViewById(R.id.cardview_change);
        recyclerview = findViewById(R.id.mRecyclerView);

        btn_name = findViewById(R.id.action_name_hint);


        cl_open.setOnClickListener(this);
        cl_close.setOnClickListener(this);
        cl_bright.setOnClickListener(this);
        cl_color.setOnClickListener(this);
        cl_auto.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);
        cv_change.setOnClickListener(this);


        // Room 0 gets the fixed label; for an unknown room a blank RoomInfo stands in so getName
        // is still called on an object.
        if(room == 0){
            tv_name.setText("全部");
        }else {
            RoomInfo roomInfo = RoomManager.get().getRoomInfo(room);
            if(roomInfo==null){
                roomInfo = new RoomInfo();
            }
            tv_name.setText(roomInfo.getName());
        }
        btn_name.setText(changeBtnName);

        if (adapter == null) {
            // The anonymous subclass overrides both holder factories: the protected one builds a
            // plain holder, and the public one adjusts its click handling so device rows only
            // display.
            adapter = new CommandDeviceListAdapter(LayoutInflater.from(getContext()), null) {
                @Override
                public CommandDeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    CommandDeviceListViewHolder holder = super.onCreateViewHolder(parent, viewType);

                    // 设备项仅作展示，点击不做处理
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };


                    // The item view's listener is removed and item_layout gets a listener that
                    // does nothing, so tapping a device triggers no command.
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.findViewById(R.id.item_layout).setOnClickListener(listener);
                    return holder;
                }

                @Override
                protected CommandDeviceListViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                    CommandDeviceListViewHolder holder = new CommandDeviceListViewHolder(inflater, parent);
                    return holder;
                }
            };
        }
        if (noneDeviceBgAdapter == null) {
            noneDeviceBgAdapter = new NoneDevicesBgAdapter(LayoutInflater.from(getContext()), null);
        }
        // Null means the room has no devices at all; otherwise the result holds only its light
        // devices in reversed order.
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> liveData = getRoomLightDeviceLiveData(room);
        // With no lights, the empty-state adapter is shown without padding and the five options
        // are disabled at 0.2 alpha; otherwise the device adapter gets 20 px of left padding.
        if (liveData == null || liveData.getValue().isEmpty()) {
            recyclerview.setAdapter(noneDeviceBgAdapter);
            recyclerview.setPadding(0, 0, 0, 0);
            notifyWidgetsUpdate(false);
        } else {

            recyclerview.setAdapter(adapter);
            recyclerview.setPadding(20, 0, 0, 0);
            List<MutableLiveData<TellevanDevice>> value = liveData.getValue();
            // The adapter receives the filtered and reversed list built by
            // getRoomLightDeviceLiveData.
            adapter.resetData(value);
            notifyWidgetsUpdate(true);
        }
        // The same horizontal layout manager serves both adapters, so the empty-state background
        // also scrolls sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager((Activity) context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());


        if (action != null) {
            // 隐藏与当前指令相同的选项
            String commandStr = getCommandStr(action);
            // Only a command string equal to on, off or autoOnOff hides an option; brightness,
            // color and colorTemperature results match none of the three checks, so no option is
            // hidden for them.
            if (commandStr != null) {
                if ("on".equals(commandStr)) {
                    cl_open.setVisibility(View.GONE);
                } else if ("off".equals(commandStr)) {
                    cl_close.setVisibility(View.GONE);
                } else if ("autoOnOff".equals(commandStr)) {
                    cl_auto.setVisibility(View.GONE);
                }
            }

            // The device is looked up by the action's id; when the manager has no entry for it,
            // the color option stays visible.
            if (action instanceof DeviceAction) {
                DeviceAction deviceAction = (DeviceAction) action;
                String id = deviceAction.getId();
                mDeviceDataManager = DeviceDataManager.get();
                MutableLiveData<TellevanDevice> device = mDeviceDataManager.getDeviceInfo(id);
                if (null != device) {
                    TellevanDevice value = device.getValue();

                    List<String> traits = value.getTraits();
                    List strList = Arrays.asList(this.traits);
                    Collection coll = new ArrayList<>(traits);
                    ArrayList list2 = new ArrayList<>(strList);
                    list2.retainAll(coll);
                    //获取两个列表都有的trait
                    if (!coll.contains("color")) {
                        // The color option remains only when the device's own trait list contains
                        // color.
                        cl_color.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Enables or disables the five command options together, at alpha 1 or 0.2; the close and
     * change views are left untouched, so both still work when the room has no lights.
     */
    private void notifyWidgetsUpdate(boolean b) {
        cl_open.setEnabled(b);
        cl_close.setEnabled(b);
        cl_bright.setEnabled(b);
        cl_color.setEnabled(b);
        cl_auto.setEnabled(b);
        if(b){
            cl_open.setAlpha(1f);
            cl_close.setAlpha(1f);
            cl_bright.setAlpha(1f);
            cl_color.setAlpha(1f);
            cl_auto.setAlpha(1f);
        }else{
            cl_open.setAlpha(0.2f);
            cl_close.setAlpha(0.2f);
            cl_bright.setAlpha(0.2f);
            cl_color.setAlpha(0.2f);
            cl_auto.setAlpha(0.2f);
        }
    }


    /**
     * Each option calls its listener method, when one is set, before dismissing, so the callback
     * runs while the dialog is still showing; the close view dismisses without any callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_item1:
                if (cancelListener != null) {
                    cancelListener.setOpenClick();
                }
                dismiss();
                break;
            case R.id.cl_item2:
                if (cancelListener != null) {
                    cancelListener.setCloseClick();
                }
                dismiss();
                break;
            case R.id.cl_item3:
                if (cancelListener != null) {
                    cancelListener.setBrightClick();
                }
                dismiss();
                break;

            case R.id.cl_item4:
                if (cancelListener != null) {
                    cancelListener.setColorClick();
                }
                dismiss();
                break;
            case R.id.cl_item5:
                if (cancelListener != null) {
                    cancelListener.setAutoOnOff();
                }
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();

                break;
            case R.id.cardview_change:
                if (cancelListener != null) {
                    cancelListener.setChange();
                }
                dismiss();

                break;

        }
    }


    /**
     * Replaces the listener given to the constructor; onClick reads the field on every click, so
     * the change applies from the next tap.
     */
    public void setSelectClickListener(SelectClickListener cancelListener) {
        this.cancelListener = cancelListener;

    }

    /**
     * One callback per option view; closing by the close icon or by an outside touch reports
     * nothing.
     */
    public interface SelectClickListener {
        void setOpenClick();

        void setCloseClick();

        void setBrightClick();

        void setColorClick();

        void setAutoOnOff();

        void setChange();
    }

    /**
     * Reads the command of the action's first execution. For onOff it returns the string form of
     * the onOff parameter; for brightness, color and colorTemperature it returns the command name
     * itself; any other command gives null.
     */
    private String getCommandStr(Action action) {
        String command = null;
        String strCommand = null;
        Execution execution = null;


        if (action instanceof RoomAction) {
            RoomAction roomAction;
            roomAction = (RoomAction) action;
            execution = roomAction.getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            DeviceAction deviceAction;
            deviceAction = (DeviceAction) action;
            execution = deviceAction.getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            SceneAction sceneAction;
            sceneAction = (SceneAction) action;
            execution = sceneAction.getExecutionList().get(0);
        }

        strCommand = execution.getCommand();
        switch (strCommand) {
            case "onOff":
                try {
                    // org.json get throws JSONException when the key is absent; the exception is
                    // printed and the method then returns null.
                    command = execution.getParams().get("onOff").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "brightness":
                command = "brightness";
                break;
            case "color":
                command = "color";
                break;
            case "colorTemperature":
                command = "colorTemperature";
                break;
        }
        return command;
    }


    /**
     * INVISIBLE keeps the change card's space in the layout, unlike the GONE used for options.
     * cv_change is found only in onCreate, so call this after the dialog has been created.
     */
    public void setChangeBtnGone(boolean isGone) {
        if (isGone) {
            cv_change.setVisibility(View.INVISIBLE);
        } else {
            cv_change.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取房间内的灯设备列表（倒序）
     *
     * @param roomId
     * @return MutableLiveData<List < MutableLiveData < TellevanDevice>>>
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int roomId) {
        // Returns null both when the manager has no list and when the list is empty, so callers
        // need to check only for null.
        LiveData<List<MutableLiveData<TellevanDevice>>> liveData = DeviceDataManager.get().getRoomLightList(roomId);
        if (liveData == null || liveData.getValue().size() == 0) {
            return null;
        } else {
            List<MutableLiveData<TellevanDevice>> value = liveData.getValue();
            // A new LiveData and list are built, so filtering and reversing leave the manager's
            // own list order unchanged, though the device entries are shared.
            MutableLiveData<List<MutableLiveData<TellevanDevice>>> liveDataT = new MutableLiveData<>();
            liveDataT.setValue(new ArrayList<>());

            if (value != null) {
                for (MutableLiveData<TellevanDevice> item : value) {

                    if (item != null) {
                        TellevanDevice value1 = item.getValue();
                        // Only LightDevice values are kept; for example, a source list of A light,
                        // B non-light and C light gives C then A after the reverse.
                        if (value1 != null && value1 instanceof LightDevice) {
                            liveDataT.getValue().add(item);
                        }
                    }
                }
            }
            Collections.reverse(liveDataT.getValue());
            return liveDataT;
        }


    }


}
