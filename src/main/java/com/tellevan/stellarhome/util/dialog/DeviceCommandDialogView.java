/*
 * Bottom-sheet dialog for choosing a lighting command (on, off, brightness, colour, auto on/off or
 * change) for one or more devices, which are shown in a horizontal list. The constructor adds the
 * devices' serial numbers to the shared checked set in SceneInfoStore. onCreate binds the views
 * and fills the adapter, then hides the option that matches the action's current command. It also
 * hides the colour option when the devices together offer neither colour nor colour temperature,
 * which createUnion and isShowRGBCCTByUnionTraits work out. Every option tap is forwarded to the
 * SelectClickListener, if one is set, and closes the dialog.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.scene.control.SceneInfoStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 灯控制弹窗
 */
public class DeviceCommandDialogView extends Dialog implements OnClickListener {

    private ConstraintLayout cl_close;
    private ConstraintLayout cl_open;
    private ConstraintLayout cl_bright;
    private ConstraintLayout cl_color;
    private ImageView cl_cancel;
    private ConstraintLayout cl_auto;
    private RecyclerView recyclerview;
    private TextView tv_name;
    private TextView btn_name;
    private CardView cv_change;


    private double height = 1.0;
    private Context context;
    public SelectClickListener cancelListener;
    private String title;
    private String changeBtnName;
    private Action action;
    /**
     * Live device holders shown in the list; createUnion writes the merged traits back into the
     * device object of the first holder.
     */
    private List<MutableLiveData<TellevanDevice>> devices;
    private CommandDeviceListAdapter adapter;
    DeviceDataManager mDeviceDataManager;

    String[] traits = {"onOff", "brightness", "color",
            "colorTemperature", "execute",
            "buttonAction", "increaseBrightness",
            "decreaseBrightness", "increaseColorTemperature",
            "decreaseColorTemperature", "discover",
            "internalScene", "room"};

    /**
     * devices must be non-null and every holder must have a value, since each serial number is
     * read here. The serial numbers are added only when SceneInfoStore's checked set already
     * exists.
     */
    public DeviceCommandDialogView(String title, List<MutableLiveData<TellevanDevice>> devices,
                                   Action action, String changeBtnName, Context context, SelectClickListener cancelListener) {
        super(context, R.style.MyDialogStyle);

        this.context = context;
        this.cancelListener = cancelListener;
        this.title = title;
        this.changeBtnName = changeBtnName;
        this.action = action;
        this.devices = devices;
        if (SceneInfoStore.get().getCheckedDeviceSnMap().getValue() != null) {
            for (MutableLiveData<TellevanDevice> device : devices) {
                SceneInfoStore.get().getCheckedDeviceSnMap().getValue().add(device.getValue().getSn());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_control_device);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getWindow();
        // Anchored to the bottom, full width and content height, and opening with the
        // main_menu_animStyle animation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = LayoutParams.MATCH_PARENT;
        p.height = LayoutParams.WRAP_CONTENT;

        window.setAttributes(p);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        setCanceledOnTouchOutside(true);

        cl_open = findViewById(R.id.cl_item1);
        cl_close = findViewById(R.id.cl_item2);
        cl_bright = findViewById(R.id.cl_item3);
        cl_color = findViewById(R.id.cl_item4);
        cl_auto = findViewById(R.id.cl_item5);
        cl_cancel = findViewById(R.id.tv_close);
        tv_name = findViewById(R.id.tv_name);
        cv_change = findViewById(R.id.cardview_change);
        recyclerview = findViewById(R.id.mRecyclerView);
        btn_name = findViewById(R.id.action_name_hint);

        cl_open.setOnClickListener(this);
        cl_close.setOnClickListener(this);
        cl_bright.setOnClickListener(this);
        cl_color.setOnClickListener(this);
        cl_auto.setOnClickListener(this);
        cl_cancel.setOnClickListener(this);
        cv_change.setOnClickListener(this);

        tv_name.setText(title);
        btn_name.setText(changeBtnName);
        // The adapter and layout manager are built only once; a later onCreate on the same
        // instance only resets the data.
        if (adapter == null) {
            // Taps on items in the device list are ignored.
            adapter = new CommandDeviceListAdapter(LayoutInflater.from(getContext()), new IDataClickListener<TellevanDevice>() {
                @Override
                public void onDataClickListener(View view, TellevanDevice data) {
                }
            });
            recyclerview.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager((Activity) context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview.setLayoutManager(layoutManager);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
        }
        adapter.resetData(devices);
        // Hides the option for the command the action already holds: "on" hides Open, "off" hides
        // Close and "autoOnOff" hides the auto option. Brightness, colour, temperature and null
        // results leave every option visible.
        if (action != null) {
            String command = getCommandStr(action);
            if (null != command) {
                if ("on".equals(command)) {
                    cl_open.setVisibility(View.GONE);
                } else if ("off".equals(command)) {
                    cl_close.setVisibility(View.GONE);
                } else if ("autoOnOff".equals(command)) {
                    cl_auto.setVisibility(View.GONE);
                }
            }
        }

        // The colour option is hidden only for result 0. Example: merged traits [onOff,
        // brightness] give 0, so it is hidden; [onOff, colorTemperature] give 2, so it stays
        // visible. A first device that is not a LightDevice gives -1 and also leaves it visible.
        MutableLiveData<TellevanDevice> unionDevice = createUnion(devices);
        if(null != unionDevice) {
            TellevanDevice device = unionDevice.getValue();
            if (null != device) {
                int showRGBCCT = isShowRGBCCTByUnionTraits(device);
                if (showRGBCCT == 0) {
                    cl_color.setVisibility(View.GONE);
                } else {
                    cl_color.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Each option notifies the listener, if there is one, and then closes the dialog; tv_close
        // only closes it.
        switch (v.getId()) {

            case R.id.cl_item1: {
                if (null != cancelListener) {
                    cancelListener.setOpenClick();
                }

                dismiss();
            }
            break;
            case R.id.cl_item2: {
                if (null != cancelListener) {
                    cancelListener.setCloseClick();
                }

                dismiss();
            }
            break;
            case R.id.cl_item3: {
                if (null != cancelListener) {
                    cancelListener.setBrightClick();
                }

                dismiss();
            }
            break;
            case R.id.cl_item4: {
                if (null != cancelListener) {
                    cancelListener.setColorClick();
                }

                dismiss();
            }
            break;

            case R.id.cl_item5: {
                if (null != cancelListener) {
                    cancelListener.setAutoOnOff();
                }
                dismiss();
            }
            break;
            case R.id.tv_close: {
                dismiss();

            }
            break;
            case R.id.cardview_change: {
                if (null != cancelListener) {
                    cancelListener.setChange();
                }

                dismiss();
            }
            break;

        }
    }

    public interface SelectClickListener {
        void setOpenClick();

        void setCloseClick();

        void setBrightClick();

        void setColorClick();

        void setAutoOnOff();

        void setChange();
    }

    public void setSelectClickListener(SelectClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Reads the first execution of a room, device or scene action. The action must be one of these
     * three types and have a non-empty execution list. For onOff it returns the string form of the
     * onOff parameter. For brightness, color and colorTemperature it returns the command name.
     * Other commands give null, and so does a JSONException, whose stack trace is printed.
     */
    private String getCommandStr(Action action) {
        String commandStr = null;
        Execution execution = null;
        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }
        switch (execution.getCommand()) {
            case "onOff":
                try {
                    commandStr = execution.getParams().get("onOff").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "brightness":
                commandStr = "brightness";
                break;
            case "color":
                commandStr = "color";
                break;
            case "colorTemperature":
                commandStr = "colorTemperature";
                break;
            default:
                break;
        }

        return commandStr;
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE; cv_change is bound in
     * onCreate, so call this after show().
     */
    public void setChangeBtnGone(boolean gone) {
        if (gone) {
            cv_change.setVisibility(View.INVISIBLE);
        } else {
            cv_change.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new holder with the room's light devices in reverse of the manager's order, so [A
     * light, B non-light, C light] gives [C, A]. Null holders, null values and non-lights are
     * skipped. It returns null when the manager has no LiveData for roomId, and an empty list when
     * that LiveData has no value. The result is filled once and does not follow later changes to
     * the room list.
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int roomId) {
        mDeviceDataManager = DeviceDataManager.get();
        LiveData roomDeviceListLiveData = mDeviceDataManager.getRoomDeviceList(roomId);
        if (roomDeviceListLiveData != null) {
            List<MutableLiveData<TellevanDevice>> deviceList = (List<MutableLiveData<TellevanDevice>>) roomDeviceListLiveData.getValue();//全部设备
            MutableLiveData<List<MutableLiveData<TellevanDevice>>> deviceListLiveData = new MutableLiveData<>();
            deviceListLiveData.setValue(new ArrayList<>());
            if (deviceList != null) {
                for (MutableLiveData<TellevanDevice> deviceLiveData : deviceList) {
                    if (deviceLiveData != null) {
                        TellevanDevice device = deviceLiveData.getValue();
                        if (device != null && device instanceof LightDevice) {
                            deviceListLiveData.getValue().add(deviceLiveData);
                        }
                    }
                }
            }
            //从所有设备的顺序倒着展示
            Collections.reverse(deviceListLiveData.getValue());
            return deviceListLiveData;
        }
        return null;

    }

    /**
     * Classifies by colour traits: 0 for neither color nor colorTemperature, 1 for color only, 2
     * for colorTemperature only, 3 for both. Any device that is not a LightDevice gives -1.
     */
    public int isShowRGBCCTByUnionTraits(TellevanDevice currentDeivce) {
        if (currentDeivce instanceof LightDevice) {
            LightDevice lightDevice = (LightDevice) currentDeivce;
            List<String> traitList = lightDevice.getTraits();
            if (!traitList.contains("color") && !traitList.contains("colorTemperature")) {
                return 0;
            } else {
                if (traitList.contains("color") && traitList.contains("colorTemperature")) {
                    return 3;
                } else if (traitList.contains("color") && !traitList.contains("colorTemperature")) {
                    return 1;
                } else if (!traitList.contains("color") && traitList.contains("colorTemperature")) {
                    return 2;
                }
            }
        }
        return -1;
    }

    //计算并集
    public MutableLiveData<TellevanDevice> createUnion(List<MutableLiveData<TellevanDevice>> listMutableLiveData) {
        // Returns the first holder after replacing its device's traits with the union of every
        // device's traits. For example, [onOff, color] and [onOff, colorTemperature] become onOff,
        // color and colorTemperature, in HashSet order. A null list returns null; otherwise the
        // list must be non-empty. The first device's traits are changed in place.
        MutableLiveData<TellevanDevice> resultliveData = null;
        if (null != listMutableLiveData) {
            Set<String> traitSet = new HashSet<>();
            resultliveData = listMutableLiveData.get(0);
            TellevanDevice unionDevice = resultliveData.getValue();
            for(MutableLiveData<TellevanDevice> deviceLiveData : listMutableLiveData) {
                TellevanDevice device = deviceLiveData.getValue();
                // Every device value must be a LightDevice; this cast throws ClassCastException
                // otherwise.
                traitSet.addAll(((LightDevice) device).getTraits());
            }
            unionDevice.setTraits(new ArrayList<>(traitSet));
        }
        return resultliveData;
    }

}
