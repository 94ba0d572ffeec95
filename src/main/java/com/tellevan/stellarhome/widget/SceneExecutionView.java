/*
 * A bottom dialog that lets the user pick what a scene action does to a set of light devices. The
 * choices are on, off, the no-argument OnOffExecution, or a detail panel for brightness or
 * color/color temperature. It is built either from a room id, with devices read from the room's
 * light live data, or from an explicit device list, and both constructors copy the device serial
 * numbers into the shared checked-device set in SceneInfoStore. Once the views are bound,
 * onActivityCreated styles the window and initView does three things: it hides the option matching
 * the current action, it disables every option when there are no devices, and it creates the
 * details fragment. A chosen Execution goes through setExecution to OnExecutiondListener and
 * closes the dialog, and the details fragment reports back through the same method, where null
 * only hides the panel.
 */
package com.tellevan.stellarhome.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.scene.control.SceneInfoStore;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.ActionUtil;
import com.tellevan.stellarhome.util.dialog.CommandDeviceListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public class SceneExecutionView extends DialogFragment {

    @BindView(R.id.cl_item1)
    ConstraintLayout itemOpen;
    @BindView(R.id.cl_item2)
    ConstraintLayout itemClosed;
    @BindView(R.id.cl_item3)
    ConstraintLayout itemBrightness;
    @BindView(R.id.cl_item4)
    ConstraintLayout item4Color;
    @BindView(R.id.cl_item5)
    ConstraintLayout itemAuto;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Entries are expected to hold a device; this stays null when the room lookup finds no live
     * data, and that sends initView down the disabled branch.
     */
    private List<MutableLiveData<TellevanDevice>> devices;
    @BindView(R.id.cardview_change)
    CardView cv_change;
    @BindView(R.id.action_name_hint)
    TextView btn_name;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommandDeviceListAdapter mCommandDeviceListAdapter;
    private OnExecutiondListener mExecutiondListener;
    private Action action;
    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;
    ExecutionDetailsFragment mExecutionDetailsFragment;
    @BindView(R.id.item_root)
    ConstraintLayout item_root;
    @BindView(R.id.cl_no_device)
    ConstraintLayout cl_no_device;

    /**
     * Holds the room id, or NOT_ROON (-1) when the device-list constructor was used; initItemView
     * picks its labels from this value.
     */
    private int mRoonId;
    private final int NOT_ROON = -1;
    private OnChangeDeviceOrRoomListener mOnChangeDeviceOrRoomListener;

    /**
     * Only the fields that need arguments are left unset here: action, devices and the listener
     * stay null, so the dialog opens dimmed with no options enabled.
     */
    public SceneExecutionView() {
    }

    public SceneExecutionView(Action action, int roomId, OnExecutiondListener executiondListener) {
        this.mExecutiondListener = executiondListener;
        this.action = action;
        mRoonId = roomId;
        // The controller is built with a null argument just to look up the room's live data; its
        // value is then treated as the raw device list.
        MutableLiveData roomLightDeviceLiveData = new DeviceController<>(null).getRoomLightDeviceLiveData(roomId);
        if (roomLightDeviceLiveData != null) {
            devices = (List) roomLightDeviceLiveData.getValue();
        }
        // Runs at construction, so the shared checked set already matches this dialog's devices
        // before anything is shown.
        setCheckedDeviceSnMap();
    }

    public SceneExecutionView(Action action, List<MutableLiveData<TellevanDevice>> devices, OnExecutiondListener executiondListener) {

        this.mExecutiondListener = executiondListener;
        mRoonId = NOT_ROON;
        this.action = action;
        this.devices = devices;
        setCheckedDeviceSnMap();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_executione, container,false);
        // Fills the bound fields from the inflated view; every later method reads them, so binding
        // must happen before onActivityCreated runs.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // By this point the dialog and its window exist, which setDialogStyle and the key listener
        // in initView both depend on.
        super.onActivityCreated(savedInstanceState);
        setDialogStyle();
        initView();
    }

    private void initView() {
        initItemView();

        // The no-device case only dims item_root to 0.3 alpha and disables the option rows, then
        // swaps the device strip for the empty-state view.
        if (devices == null || devices.size() == 0) {
            item_root.setAlpha(0.3f);//透明度
            itemOpen.setEnabled(false);
            itemClosed.setEnabled(false);
            itemAuto.setEnabled(false);
            item4Color.setEnabled(false);
            itemBrightness.setEnabled(false);
            mRecyclerView.setVisibility(View.INVISIBLE);
            cl_no_device.setVisibility(View.VISIBLE);
        } else {
            item_root.setEnabled(true);
            mRecyclerView.setVisibility(View.VISIBLE);
            cl_no_device.setVisibility(View.INVISIBLE);
            // A tap on a device in the strip is only logged; the list is laid out horizontally and
            // filled with the same devices the options act on.
            mCommandDeviceListAdapter = new CommandDeviceListAdapter(LayoutInflater.from(getContext()), (view, device) -> Logger.i("SceneExecutionView", device));
            mRecyclerView.setAdapter(mCommandDeviceListAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mCommandDeviceListAdapter.resetData(devices);
        }

        // A fresh details fragment is made on each initView; its callback goes into setExecution,
        // so a null result closes just the panel and a real one ends the dialog.
        mExecutionDetailsFragment = new ExecutionDetailsFragment();
        mExecutionDetailsFragment.setOnExecutiondListener(execution -> setExecution(execution));
        // Returning false for anything but Back with a visible panel leaves the dialog's default
        // key handling in place, so Back then dismisses it.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keycodeBack(keyCode));

    }

    @OnClick({R.id.cl_item1, R.id.cl_item2, R.id.cl_item3, R.id.cl_item4, R.id.cl_item5,
            R.id.cardview_change, R.id.tv_close
    })
    void onItemClicked(View view){

        switch (view.getId()){
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.cl_item1:
                setExecution(new OnOffExecution(true));
                break;
            case R.id.cl_item2:
                setExecution(new OnOffExecution(false));
                break;
            case R.id.cl_item3:
                mExecutionDetailsFragment.setMode("brightness", devices);
                shownDetailsFragment();
                break;
            case R.id.cl_item4:

                // The panel mode comes from the action's current command type first, for example
                // "colorTemperature" gives "cct". Any other type, or no action, falls back to the
                // device traits.
                if (action != null) {
                    if("colorTemperature".equals(ActionUtil.getCommandType(action))) {
                        mExecutionDetailsFragment.setMode("cct", devices);
                    } else if ("color".equals(ActionUtil.getCommandType(action))) {
                        mExecutionDetailsFragment.setMode("color", devices);
                    } else {
                        gotoColorOrCct();
                    }
                } else {
                    gotoColorOrCct();
                }

                shownDetailsFragment();
                break;
            case R.id.cl_item5:
                setExecution(new OnOffExecution());
                break;
            case R.id.cardview_change:
                setChangeDeviceOrRoom();
                dismiss();
                break;
        }

    }



    /**
     * Pools the traits of all devices, and a single device with "color" is enough for color mode.
     * For example, [onOff, colorTemperature] plus [onOff, color] contains "color", so the mode is
     * "color". Expects a non-null list.
     */
    private void gotoColorOrCct() {
        List<String> traits = new ArrayList<>();
        for (MutableLiveData<TellevanDevice> data : devices) {
            TellevanDevice tellevanDevice = data.getValue();
            traits.addAll(tellevanDevice.getTraits());
        }
        if (traits.contains("color")) {
            mExecutionDetailsFragment.setMode("color", devices);
        } else {
            mExecutionDetailsFragment.setMode("cct", devices);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Adds nothing to the default dialog; sizing and styling are done later in setDialogStyle.
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Makes the window transparent, full screen and anchored at the bottom, with the menu
     * animation, and lets a tap outside cancel it.
     */
    private void setDialogStyle(){

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getAppScreenWidth();
        lp.height = ScreenUtils.getAppScreenHeight();
        // The value -1 is WindowManager.LayoutParams.MATCH_PARENT, so the height that ends up
        // applied fills the parent rather than the measured screen height.
        lp.height = -1;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Hides the option whose command content equals the action's current one, so "off" hides the
     * close row. Then it labels the header: device-list mode shows the device count and room mode
     * shows the room name.
     */
    private void initItemView(){

        /*
        GONE 为隐藏View并且不占布局位置，INVISIBLE 为隐藏View但位置还存在，而VISIBLE 当然就是可见的
         */
        if (action != null) {
            cv_change.setVisibility(View.VISIBLE);
            String commandContent = ActionUtil.getCommandContent(action);
            if (commandContent != null) {
                if ("on".equals(commandContent)) {
                    itemOpen.setVisibility(View.GONE);
                } else if ("off".equals(commandContent)) {
                    itemClosed.setVisibility(View.GONE);
                } else if ("autoOnOff".equals(commandContent)) {
                    itemAuto.setVisibility(View.GONE);
                }
            }
        } else {
            cv_change.setVisibility(View.INVISIBLE);
        }
        if(mRoonId== NOT_ROON) {
            btn_name.setText("选择设备");
            if (devices != null && devices.size() > 0) {
                TellevanDevice tellevanDevice = devices.get(0).getValue();
                Collection traits = tellevanDevice.getTraits();
                // The traits are intersected across all devices, with the first one starting the
                // pool. A [onOff, color] with B [onOff] leaves [onOff], so the color row is hidden
                // because not every device supports color or colorTemperature.
                for (MutableLiveData<TellevanDevice> data : devices) {
                    tellevanDevice = data.getValue();
                    traits = CollectionUtils.intersection(traits,tellevanDevice.getTraits());
                }
                if (!(traits.contains("color") || traits.contains("colorTemperature"))) {
                    item4Color.setVisibility(View.GONE);
                }
                tv_name.setText(devices.size()+"个设备");
            }
        } else {
            btn_name.setText("更换房间");
            RoomInfo roomInfo = RoomManager.get().getRoomInfo(mRoonId);
            // When RoomManager has no info for the id, the header falls back to the fixed "全部"
            // label.
            tv_name.setText(roomInfo==null? "全部": roomInfo.getName());
        }
    }


    /**
     * Clears the shared set even when devices is null, which leaves it empty. The set is a
     * LinkedHashSet, so it keeps device order and a repeated serial number is stored once.
     */
    private void setCheckedDeviceSnMap() {
        ((LinkedHashSet)SceneInfoStore.get().getCheckedDeviceSnMap().getValue()).clear();
        if (devices != null) {

            for (MutableLiveData<TellevanDevice> data : devices) {
                TellevanDevice tellevanDevice = data.getValue();
                ((LinkedHashSet)SceneInfoStore.get().getCheckedDeviceSnMap().getValue()).add(tellevanDevice.getSn());
            }
        }

    }

    private boolean keycodeBack(int keyCode){
        // Back first closes a visible detail panel and consumes the key, so a second Back is
        // needed to close the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && mExecutionDetailsFragment.isVisible()) {
            hideExecutionDetailsFragment();
            return true;
        }
        return false;
    }

    private void setExecution(Execution execution){
        // A null execution comes from the details panel and means go back to the option list, not
        // finish.
        if (execution == null) {
            hideExecutionDetailsFragment();
            return;
        }
        if (mExecutiondListener != null) {
            mExecutiondListener.onExecution(execution);
        }
        dismiss();
    }

    /**
     * While the panel shows, the frame is made clickable so taps don't fall through to the rows
     * beneath. The fragment is added once with the dialog animations and then shown again on later
     * opens.
     */
    private void shownDetailsFragment(){

        mFramelayout.setClickable(true);
        if (mExecutionDetailsFragment.isAdded()) {
            FragmentUtils.show(mExecutionDetailsFragment);
        } else {
            FragmentUtils.add(getChildFragmentManager(), mExecutionDetailsFragment, R.id.framelayout, true,R.anim.dialog_in_anim,R.anim.dialog_out_anim);
        }

    }

    private void hideExecutionDetailsFragment(){

        // Hides only when visible, and always makes the frame click-through again so the option
        // rows respond.
        if (mExecutionDetailsFragment.isVisible()) {
            FragmentUtils.hide(mExecutionDetailsFragment);
        }
        mFramelayout.setClickable(false);
    }

    /**
     * Receives the one Execution the user picked; it is called at most once per pick, just before
     * dismissal.
     */
    public interface OnExecutiondListener {
        void onExecution(Execution execution);
    }

    private void setChangeDeviceOrRoom() {
        if (mOnChangeDeviceOrRoomListener != null) {
            mOnChangeDeviceOrRoomListener.onChangeDeviceOrRoom();
        }
    }
    /**
     * Optional: with no listener set, the change card only dismisses the dialog.
     */
    public void setChangeDeviceOrRoomListener(OnChangeDeviceOrRoomListener onChangeDeviceOrRoomListener) {
        this.mOnChangeDeviceOrRoomListener = onChangeDeviceOrRoomListener;
    }
    public interface OnChangeDeviceOrRoomListener {
        void onChangeDeviceOrRoom();
    }
}
