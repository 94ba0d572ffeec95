/*
 * Drives the screen that creates or edits one smart rule, identified by smartId, whose trigger
 * condition, action list and name are read from and written into the SmartViewModel's smart map.
 * Setup runs as a fixed chain in initViews: the activity's fragment switch is taken, the name
 * dialog built, a SmartActionsFragment placed in the list area, widgets set to a create, static or
 * running-countdown state, and the delete dialog prepared. Observers on the map redraw the
 * condition card. A save may first ask whether the room's other lights should be turned off, then
 * sends an add or update request whose response closes the activity. A running countdown freezes
 * editing until it ends or a stop press sends a disable request.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.google.common.collect.Iterators;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.Constant;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.DeviceSmart;
import com.tellevan.stellarhome.data.smart.RoomSmart;
import com.tellevan.stellarhome.data.smart.SceneSmart;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.smart.view.MyConstraintLayout;
import com.tellevan.stellarhome.smart.view.activity.AddConditionActivity;
import com.tellevan.stellarhome.smart.view.activity.SmartDetailsActivity;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.ClickUtil;
import com.tellevan.stellarhome.util.DateUtil;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.CreateSceneDialogView;
import com.tellevan.stellarhome.util.dialog.DelSmartDialogView;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.util.loading.LoadingAnimFragment;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The root layout comes from ViewInject; the BindView fields are ButterKnife bindings to views of
 * that layout.
 */
@ViewInject(rootLayoutId = R.layout.fragment_smart_of_create)
public class SmartDetailsFragment extends BaseFragment {
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.btn_delete)
    TextView btn_delete;
    @BindView(R.id.cardView_add_condition)
    CardView cardViewAddCondition;
    @BindView(R.id.cl_btn)
    ConstraintLayout cl_btn;
    @BindView(R.id.cl_countdown)
    ConstraintLayout cl_countdown;
    @BindView(R.id.cl_recycler)
    MyConstraintLayout cl_recycler;
    @BindView(R.id.countdown)
    CountdownView countdown;
    @BindView(R.id.device_icon)
    ImageView deviceIcon;
    @BindView(R.id.tv_action_add)
    TextView tvActionAdd;
    @BindView(R.id.tv_condition_content)
    TextView tvConditionContent;
    @BindView(R.id.tv_condition_repeat)
    TextView tvConditionRepeat;
    @BindView(R.id.txt_title_fix)
    TextView txtTitleFix;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Built once in userUpdateName and shown from a title tap or from saving a new smart that has
     * no name yet.
     */
    EditableDialogView editableDialogView;
    DeviceController deviceController;
    CreateSceneDialogView createSceneDialogView;
    FragmentSwitch mFragmentSwitch;

    SmartViewModel smartViewModel;
    /**
     * Name typed into the name dialog; it stays empty until setName runs, and onAddOrUpdateOperate
     * reads empty as no name entered yet.
     */
    String mSmartName = "";
    /**
     * Key into the view model's smart map; the sentinel "empty_smart_id" marks a smart being
     * created rather than edited.
     */
    String smartId = "";

    /**
     * An empty id is replaced by the sentinel so the create path can be detected later, and the
     * result is put in the arguments under "smartId". A null id throws at isEmpty.
     */
    public SmartDetailsFragment(String smartId) {
        if (smartId.isEmpty()) {
            this.smartId = "empty_smart_id";
        } else {
            this.smartId = smartId;
        }
        Bundle args = new Bundle();
        args.putString("smartId", this.smartId);
        setArguments(args);
    }

    /**
     * Lets the framework rebuild the fragment; smartId then comes only from setArguments.
     */
    public SmartDetailsFragment() {
    }

    /**
     * Keeps smartId in step with the arguments whenever they are set, so a rebuilt instance reads
     * its id back from the bundle; a bundle without the key sets smartId to null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.smartId = args.getString("smartId");
        }
    }

    /**
     * Order matters: editableDialogView must exist before onAddOrUpdateOperate can show it, and
     * initWidget and initDelPopup read the smart map as it stands when the views are built.
     */
    @Override
    protected void initViews() {
        initFragmentSwitch();
        initController();
        userUpdateName();
        initActions();
        initWidget();
        initDelPopup();

    }

    /**
     * Enables save only when the current smart differs from the snapshot in initLinkedHashMap in
     * time, weekdays or first action. Times are compared from the 12th character on
     * (substring(11)), so a leading 11-character part of each time string is ignored. Only the
     * first condition and first action are looked at, and smarts of different subtypes count as
     * changed.
     */
    private void isUpdateByCompare() {
        LinkedHashMap<String, Smart> valueOnCompare = smartViewModel.getSmartListMapLiveData().getValue();
        String timeOnInit = null;
        String timeOnCompare = null;
        String weekdaysOnInit = null;
        String weekdaysOnCompare = null;
        Boolean isActionsEqual;
        Smart smartOnInit = initLinkedHashMap.get(smartId);
        Smart smartOnCompare = valueOnCompare.get(smartId);
        try {
            timeOnInit = initLinkedHashMap.get(smartId).getCondition().get(0)
                    .getParams().get("time").toString().substring(11);
            timeOnCompare = valueOnCompare.get(smartId).getCondition().get(0)
                    .getParams().get("time").toString().substring(11);
            weekdaysOnInit = initLinkedHashMap.get(smartId).getCondition().get(0)
                    .getParams().get("weekdays").toString();
            weekdaysOnCompare = valueOnCompare.get(smartId).getCondition().get(0)
                    .getParams().get("weekdays").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Device smarts match when the first action targets the same device and its execution list
        // prints the same text.
        if (smartOnInit instanceof DeviceSmart && smartOnCompare instanceof DeviceSmart) {
            String id1 = ((DeviceSmart) smartOnInit).getActions().get(0).getDevice();
            String id2 = ((DeviceSmart) smartOnCompare).getActions().get(0).getDevice();
            String action1 = ((DeviceSmart) smartOnInit).getActions().get(0).getExecutionList().toString();
            String action2 = ((DeviceSmart) smartOnCompare).getActions().get(0).getExecutionList().toString();
            isActionsEqual = id1.equals(id2) && action1.equals(action2);
        } else if (smartOnInit instanceof RoomSmart && smartOnCompare instanceof RoomSmart) {
            isActionsEqual = ((RoomSmart) smartOnInit).getActions().get(0).getRoom()
                    == ((RoomSmart) smartOnCompare).getActions().get(0).getRoom();
        } else if (smartOnInit instanceof SceneSmart && smartOnCompare instanceof SceneSmart) {
            isActionsEqual = ((SceneSmart) smartOnInit).getActions().get(0).getScene()
                    .equals(((SceneSmart) smartOnCompare).getActions().get(0).getScene());
        } else {
            isActionsEqual = false;
        }

        if (timeOnInit.equals(timeOnCompare) && weekdaysOnInit.equals(weekdaysOnCompare) && isActionsEqual) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    /**
     * Snapshot of the smart map taken by initUpdateByCompare, the baseline that isUpdateByCompare
     * compares against.
     */
    LinkedHashMap<String, Smart> initLinkedHashMap;

    /**
     * Clears the reused snapshot map, then rebuilds each entry from its JSON as a new object of
     * the same subtype; entries of none of the three subtypes are stored as null. The map LiveData
     * must already hold a value.
     */
    private void initUpdateByCompare() {
        if (initLinkedHashMap == null) {
            initLinkedHashMap = new LinkedHashMap<>();
        } else {
            initLinkedHashMap.clear();
        }
        LinkedHashMap<String, Smart> smartListMap = smartViewModel.getSmartListMapLiveData().getValue();
        for (Map.Entry<String, Smart> scene : smartListMap.entrySet()) {
            String key = scene.getKey();
            Smart smart = smartListMap.get(key);
            Smart newSmart = null;
            if (smart instanceof DeviceSmart) {
                newSmart = new DeviceSmart(scene.getValue().getJsonObject());
            } else if (smart instanceof RoomSmart) {
                newSmart = new RoomSmart(scene.getValue().getJsonObject());
            } else if (smart instanceof SceneSmart) {
                newSmart = new SceneSmart(scene.getValue().getJsonObject());
            }

            initLinkedHashMap.put(key, newSmart);
        }

    }

    private void initConfirmButton() {
        btn_confirm.setEnabled(false);
    }

    private void initController() {
        deviceController = new DeviceController(null);//控制外部设备的控制类
    }

    /**
     * Requires the host to be a BaseActivity; this switch pushes the loading overlay during saves.
     */
    private void initFragmentSwitch() {
        mFragmentSwitch = ((BaseActivity) getActivity()).mFragmentSwitch;
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(false);
    }

    /**
     * Three observers, each bound to this fragment's lifecycle: the save-enable flag, the
     * plus-button visibility, and the smart map that feeds the condition card.
     */
    @Override
    protected void initViewObservers() {

        smartViewModel.getIsBtnEnable().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Save stays disabled while the condition card still shows its add-condition
                // placeholder text, whatever the flag says.
                if (!"添加条件".equals(tvConditionContent.getText().toString()) && aBoolean) {
                    btn_confirm.setEnabled(true);
                } else {
                    btn_confirm.setEnabled(false);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the add button's space in the layout.
        smartViewModel.getIsShowPlus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    tvActionAdd.setVisibility(View.VISIBLE);
                } else {
                    tvActionAdd.setVisibility(View.INVISIBLE);
                }
            }
        });

        smartViewModel.getSmartListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Smart>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Smart> stringSmartLinkedHashMap) {
                // Reads the current map value and looks up this screen's smartId; with no smart or
                // no condition yet, the generic condition icon is shown.
                Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
                if (smart != null && smart.getCondition() != null) {
                    String type = smart.getCondition().get(0)
                            .getType();

                    // Only the first condition is shown; types other than countdown and timing
                    // leave the text and icon unchanged.
                    switch (type) {
                        case "countdown":
                            deviceIcon.setImageResource(R.drawable.icon_scence_countdown);
                            try {
                                int countdownTime = (int) smart.getCondition()
                                        .get(0).getParams().get("countdownTime");

                                // countdownTime is in seconds: 150 gives minuteStr 2 and secondStr
                                // 30, shown with both units; 120 gives secondStr "0", so only
                                // minutes are shown.
                                String minuteStr = String.valueOf(countdownTime / 60);
                                String secondStr = String.valueOf(countdownTime % 60);

                                if ("0".equals(secondStr)) {
                                    tvConditionContent.setText(minuteStr+"分钟");
                                    tvConditionRepeat.setText("倒计时");
                                } else {
                                    tvConditionContent.setText(minuteStr + "分钟"+secondStr+"秒");
                                    tvConditionRepeat.setText("倒计时");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "timing":
                            deviceIcon.setImageResource(R.drawable.icon_scence_time);
                            try {
                                JSONObject params = smart.getCondition()
                                        .get(0).getParams();
                                String time = (String) params.get("time");
                                // Without a weekdays array the rule runs once; in both cases the
                                // time is formatted by DateUtil.UTCToCST as hours and minutes.
                                if (!params.has("weekdays")) {
                                    tvConditionContent.setText(DateUtil.UTCToCST(time, "HH:mm"));
                                    tvConditionRepeat.setText("仅一次");
                                } else {
                                    JSONArray weekdaysArr = (JSONArray) params.get("weekdays");
                                    Set<Integer> weekdays = smartViewModel.getWeekdayFromList(weekdaysArr);
                                    tvConditionContent.setText(DateUtil.UTCToCST(time, "HH:mm"));
                                    // Seven days show as every day; a set matching
                                    // ConditionInfoStore's workdays element by element, in
                                    // iteration order, shows as workdays; any other set is spelled
                                    // out by onDayNumToDayStr.
                                    if (weekdays.size() == 7) {
                                        tvConditionRepeat.setText("每天");
                                    } else if (Iterators.elementsEqual(weekdays.iterator(),
                                            ConditionInfoStore.get().getWorkdays().iterator())) {
                                        tvConditionRepeat.setText("工作日");
                                    } else {
                                        tvConditionRepeat.setText(
                                                onDayNumToDayStr(weekdays)
                                        );
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else {
                    deviceIcon.setImageResource(R.drawable.icon_scence_if);
                }


            }
        });
    }

    /**
     * Undoes device state changed by previewing before leaving; the cast requires the host to be
     * SmartDetailsActivity.
     */
    @OnClick(R.id.img_back)
    void img_back() {
        ((SmartDetailsActivity) getActivity()).resetAllDevicesChangedByPreview();
        getActivity().finish();
    }

    /**
     * Opens the condition editor for this smartId, passed under the key "EntityId".
     */
    @OnClick(R.id.cardView_add_condition)
    void add_condition() {
        Intent intent = new Intent(getActivity(), AddConditionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EntityId", smartId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * initSmartRoomType runs first and its result is passed as ROOMTYPE; the picked action returns
     * through onActivityResult with request code Constant.GenerateAction.
     */
    @OnClick(R.id.tv_action_add)
    void tv_action_add() {
        String roomName = smartViewModel.initSmartRoomType(smartId);

        Intent intent = new Intent(getActivity(), AddOperateActivity.class);
        intent.putExtra("OPERATIONTYPE", smartViewModel.getOperationType(smartId));
        intent.putExtra(IntentExtraKey.CHECKEDSCENEID, smartViewModel.getCheckedSceneId(smartId));
        intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.SMARTCLICKED);
        intent.putExtra("ROOMTYPE", roomName);
        startActivityForResult(intent, Constant.GenerateAction);
    }

    /**
     * Proceeds only when ClickUtil.isFastClick returns true. The button text picks the branch:
     * onFreezeView sets the stop label while a countdown runs and the save label otherwise.
     */
    @OnClick(R.id.btn_confirm)
    void btn_confirm() {
        if (!ClickUtil.isFastClick()) {
            return;
        }
        Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
        switch (btn_confirm.getText().toString()) {
            case "保存":
                onAddOrUpdateOperate(smart);

                break;
            // Stop halts the on-screen timer at once, asks the server to disable the smart and
            // switches to the static layout; unfreezing waits for the disable response.
            case "停止":
                countdown.stop();
                onExecuteSmartDisable();
                widgetStatusOfDisEnableCountDownOrOpenTiming(smart);
                break;
        }
    }

    @OnClick(R.id.txt_title)
    void txt_title() {
        editableDialogView.show();
    }

    /**
     * Built only by initDelPopup, and only when a smart exists for smartId.
     */
    DelSmartDialogView delSmartDialog;

    @OnClick(R.id.btn_gradient)
    void btn_gradient() {
        delSmartDialog.show();
    }

    /**
     * Saves the smart as new when isCreate is set, else as an update of smartId. For a device
     * smart, when notShowDialogWithTwoCases allows, it first finds the room of the first action's
     * device and every other light there, then asks whether those lights should also be switched
     * off. Each path pushes the loading overlay before the request. A null smart does nothing.
     */
    private void ifTurnOffOthersAfterAddOrUpdate(Smart smart, boolean isCreate) {

        // The shared lists are reused across saves and emptied first so an earlier save leaves
        // nothing behind.
        if (listSn == null) {
            listSn = new ArrayList<String>();
        } else {
            listSn.clear();
        }
        if (listLightDevice == null) {
            listLightDevice = new ArrayList<>();
        } else {
            listLightDevice.clear();
        }

        if (smart != null) {
            if (smart instanceof DeviceSmart && smartViewModel.notShowDialogWithTwoCases(smartId)) {
                for (DeviceAction deviceAction : ((DeviceSmart) smart).getActions()) {
                    listSn.add(deviceAction.getDevice());
                }
                // The room comes from the first action's device only; if its LiveData is missing,
                // listLightDevice stays empty and roomName keeps its last value.
                MutableLiveData<TellevanDevice> oneDevice = DeviceDataManager.get().getDeviceInfo(listSn.get(0));
                if (null != oneDevice) {
                    TellevanDevice tellevanDevice = oneDevice.getValue();
                    roomName = DeviceDataManager.get().getmLightRoomMap().get(tellevanDevice.getRoomId()).getName();
                    List<MutableLiveData<TellevanDevice>> rooms = DeviceDataManager.get().getRoomDeviceList(tellevanDevice.getRoomId()).getValue();
                    for (int i = 0; i < rooms.size(); i++) {
                        TellevanDevice roomDevice = rooms.get(i).getValue();
                        if(roomDevice instanceof LightDevice) {
                            // Only LightDevice entries not already targeted by an action are
                            // offered for switching off.
                            if (!listSn.contains(roomDevice.getSn())) {
                                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(roomDevice.getSn());
                                if (null != deviceInfo) {
                                    TellevanDevice tellevanDeivce = deviceInfo.getValue();
                                    listLightDevice.add((LightDevice) tellevanDeivce);
                                }
                            }
                        }
                    }
                }
                createSceneDialogView = new CreateSceneDialogView(getActivity(), new CreateSceneDialogView.OnSelectClickListener() {
                    @Override
                    public void selectClick() {
                        mFragmentSwitch.pushContentFragment(new LoadingAnimFragment(), R.id.root_layout);
                        // Accepting appends an off execution for each collected light to the
                        // smart's own action list, then runs onCombineActionByExecution on every
                        // action with the whole list before saving.
                        List actionList = ((DeviceSmart) smart).getActions();
                        for (LightDevice device : listLightDevice) {
                            actionList.add(smartViewModel.createDeviceOnOffExecution(device.getSn(), "off", smartId));
                        }
                        for (Object action : actionList) {
                            smartViewModel.onCombineActionByExecution((DeviceAction) action, actionList);
                        }
                        if (isCreate) {
                            addSmart(smart);
                        } else {
                            updateSmart(smart, smartId);
                        }

                    }

                    // Declining saves the smart with its actions unchanged.
                    @Override
                    public void cancelClick() {
                        mFragmentSwitch.pushContentFragment(new LoadingAnimFragment(), R.id.root_layout);
                        if (isCreate) {
                            addSmart(smart);
                        } else {
                            updateSmart(smart, smartId);
                        }
                    }
                }, "执行这个操作是否需要关闭 " + roomName + " 内其余灯");
                createSceneDialogView.show();
            } else {
                // Non-device smarts, and device smarts for which notShowDialogWithTwoCases is
                // false, save directly with no dialog.
                mFragmentSwitch.pushContentFragment(new LoadingAnimFragment(), R.id.root_layout);
                if (isCreate) {
                    addSmart(smart);
                } else {
                    updateSmart(smart, smartId);
                }
            }
        }
    }

    /**
     * Filled by ifTurnOffOthersAfterAddOrUpdate and read later by the dialog callbacks, which is
     * why they are fields and not locals.
     */
    List<String> listSn;
    List<LightDevice> listLightDevice;
    String roomName;

    /**
     * Places the action list fragment in the cl_recycler area using the activity's switch
     * directly.
     */
    private void initActions() {
        ((SmartDetailsActivity) getActivity()).mFragmentSwitch.pushContentFragment(new SmartActionsFragment(smartId), R.id.cl_recycler);
    }

    /**
     * Chooses one of three layouts: no smart means creating; an enabled smart with an action list
     * and a countdown first condition means a running countdown; every other case gets the static
     * layout with delete shown.
     */
    private void initWidget() {
        Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
        List acts = null;
        if (smart != null) {
            if (smart instanceof RoomSmart) {
                acts = ((RoomSmart) smart).getActions();
            } else if (smart instanceof DeviceSmart) {
                acts = ((DeviceSmart) smart).getActions();
            } else if (smart instanceof SceneSmart) {
                acts = ((SceneSmart) smart).getActions();
            }
            if (smart.isEnable() && acts != null) {
                if ("countdown".equals(smart.getCondition().get(0).getType())) {
                    widgetStatusOfOpenCountDown(smart);
                } else {
                    widgetStatusOfDisEnableCountDownOrOpenTiming(smart);
                }
            } else {
                widgetStatusOfDisEnableCountDownOrOpenTiming(smart);
            }
        } else {
            widgetStatusOfSmartIsNull();
        }
        // When the timer runs out, the same disable request as the stop button is sent and the
        // static layout restored.
        countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onExecuteSmartDisable();
                widgetStatusOfDisEnableCountDownOrOpenTiming(smart);
            }
        });
    }

    /**
     * Create layout: no delete button and no countdown area, and the title goes in its editable
     * view so a tap opens the name dialog.
     */
    private void widgetStatusOfSmartIsNull() {
        btn_delete.setVisibility(View.GONE);//删除
        btn_confirm.setVisibility(View.VISIBLE);//保存
        txt_title.setVisibility(View.VISIBLE);
        txtTitleFix.setVisibility(View.GONE);
        txt_title.setText("创建智能");
        txtTitleFix.setText("创建智能");
        cl_countdown.setVisibility(View.GONE);//倒计时
        tvConditionContent.setVisibility(View.VISIBLE);

    }

    /**
     * Static layout for timing rules and inactive countdowns: delete shown, title fixed, countdown
     * area hidden and the timer stopped.
     */
    private void widgetStatusOfDisEnableCountDownOrOpenTiming(Smart smart) {
        btn_delete.setVisibility(View.VISIBLE);
        btn_confirm.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
        txtTitleFix.setVisibility(View.VISIBLE);
        txt_title.setText(smart.getName());
        txtTitleFix.setText(smart.getName());
        cl_countdown.setVisibility(View.GONE);
        tvConditionContent.setVisibility(View.VISIBLE);
        countdown.stop();
    }

    /**
     * Running-countdown layout: delete and condition text hidden, the timer started on the
     * remaining time, then editing frozen.
     */
    private void widgetStatusOfOpenCountDown(Smart smart) {
        btn_delete.setVisibility(View.GONE);
        btn_confirm.setVisibility(View.VISIBLE);
        txt_title.setVisibility(View.GONE);
        txtTitleFix.setVisibility(View.VISIBLE);
        txt_title.setText(smart.getName());
        txtTitleFix.setText(smart.getName());
        tvConditionContent.setVisibility(View.GONE);
        cl_countdown.setVisibility(View.VISIBLE);
        int countdownTime = 0;
        try {
            countdownTime = (int) smart.getCondition()
                    .get(0).getParams().get("countdownTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Remaining time is countdownTime minus calDateDifferent of the enable time: with 300 and
        // 120 the timer gets 180 × 1000 = 180000 milliseconds. If the parameter cannot be read,
        // countdownTime stays 0.
        long txtCountDown = countdownTime - smartViewModel.calDateDifferent(smart.getEnableTime());
        countdown.start(txtCountDown * 1000);
        onFreezeView(true);
    }

    /**
     * Builds the name dialog; text is accepted only if RegexPatternUtil.checkSmartNameRegex
     * passes, and the accepted name goes to setName.
     */
    void userUpdateName() {
        editableDialogView = new EditableDialogView(getContext(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String s) {
                setName(s);
            }
        }, "智能名称", "请输入").setRegularkListener(new EditableDialogView.RegularkListener() {
            @Override
            public boolean accept(String s) {//校验1~32位，不支持符号：`~!#$^&()=|{}':;',[].<>/?￥……——【】‘；：”“'。，、
                return RegexPatternUtil.checkSmartNameRegex(s);
            }
        }, "\"1~32位，不支持符号：`~!#$^&()=|{}':;',[].<>/?￥……——【】‘；：”“'。，、\"");
    }

    /**
     * Changes the Smart inside the LiveData's map in place. No setValue is called, so map
     * observers are not notified. A new smart named before its condition and actions gets its
     * entry here, as the condition screens make it.
     */
    private void setName(String name) {
        mSmartName = name;
        LinkedHashMap<String, Smart> stringSmartHashMap = smartViewModel.getSmartListMapLiveData().getValue();
        Smart scene1 = stringSmartHashMap.get(smartId);
        // A smart missing from the map is created empty so the name can be stored before a
        // condition or action exists.
        if (scene1 == null) {
            scene1 = new Smart(new JSONObject());
        }
        scene1.setName(mSmartName);
        scene1.setAvailable(true);
        stringSmartHashMap.put(smartId, scene1);
        txt_title.setText(mSmartName);
        txt_title.setVisibility(View.GONE);
        txtTitleFix.setText(mSmartName);
        txtTitleFix.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog's message includes the smart's name, so it is built only when a smart exists;
     * success and failure of the delete both toast and finish the activity.
     */
    private void initDelPopup() {
        Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
        if (smart == null) return;
        delSmartDialog = new DelSmartDialogView(getActivity(), new DelSmartDialogView.SelectClickListener() {
            @Override
            public void executeClick() {
                smartViewModel.removeSmart(new DataNetResponse<String>() {
                    @Override
                    public void errorResponse(int errorCode, String errorMsg) {
                        smartViewModel.showToast("删除失败", getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void dataResponse(int responseCode, String response) {
                        smartViewModel.showToast("删除成功", getActivity());
                        getActivity().finish();
                    }
                }, smartId);
            }

            @Override
            public void cancelClick() {

            }
        }, "确定要删除 " + smart.getName() + " 吗？", "取消", "确定删除");
    }

    /**
     * autoRepairLightOfWhichOn runs on the smart before it is sent. On success the response body
     * is parsed into a Smart whose server id is then enabled; the activity finishes at once
     * without waiting for that enable call.
     */
    private void addSmart(Smart smart) {

        smartViewModel.autoRepairLightOfWhichOn(smart);
        smartViewModel.addSmart(smart, new DataNetResponse<String>() {
            @Override
            public void errorResponse(int errorCode, String errorMsg) {
                smartViewModel.showToast("添加失败", getActivity());
                getActivity().finish();
            }

            @Override
            public void dataResponse(int responseCode, String response) {
                Smart tmpSmart = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    tmpSmart = new Smart(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Enabling uses the id from the response, not smartId, which is still the sentinel
                // for a new smart.
                executeSmartEnable(tmpSmart.getId());
                smartViewModel.showToast("添加成功", getActivity());
                getActivity().finish();
            }
        });
    }

    /**
     * Same preparation as addSmart, then an update under the given id; no enable request follows,
     * and either outcome finishes the activity.
     */
    private void updateSmart(Smart smart, String smartId) {
        smartViewModel.autoRepairLightOfWhichOn(smart);
        smartViewModel.updateSmart(smart, smartId, new DataNetResponse<Smart>() {
            @Override
            public void errorResponse(int errorCode, String errorMsg) {
                smartViewModel.showToast("修改失败", getActivity());
                getActivity().finish();
            }

            @Override
            public void dataResponse(int responseCode, Smart response) {
                smartViewModel.showToast("修改成功", getActivity());
                getActivity().finish();
            }
        });
    }

    /**
     * Freezing relabels the confirm button to stop and blocks condition, action, delete, title and
     * list touches; unfreezing reverses each. The confirm button stays clickable in both states so
     * a countdown can be stopped. The warning toast shows only when freezing.
     */
    private void onFreezeView(boolean isFreeze) {
        if (isFreeze) {
            ToastUtils.showToast(getActivity(), "倒计时状态下禁止操作");
        }
        if (isFreeze) {
            btn_confirm.setText("停止");
            cardViewAddCondition.setClickable(false);
            tvActionAdd.setClickable(false);
            btn_delete.setClickable(false);
            cl_recycler.setTouched(false);
            txt_title.setEnabled(false);
            txtTitleFix.setEnabled(false);

        } else {
            btn_confirm.setText("保存");
            cardViewAddCondition.setClickable(true);
            tvActionAdd.setClickable(true);
            btn_delete.setClickable(true);
            cl_recycler.setTouched(true);
            txt_title.setEnabled(true);
            txtTitleFix.setEnabled(true);
        }
        btn_confirm.setClickable(true);
    }

    /**
     * For the sentinel id a new smart is created, but only once a name has been entered; otherwise
     * the name dialog opens and nothing is saved until save is pressed again. An existing smart
     * keeps its name and is updated under smartId. A null smart does nothing.
     */
    private void onAddOrUpdateOperate(Smart smart) {
        if (smart != null) {
            if ("empty_smart_id".equals(smartId)) {
                if (mSmartName.isEmpty()) {
                    editableDialogView.show();
                } else {
                    smart.setName(mSmartName);
                    smart.setAvailable(true);
                    ifTurnOffOthersAfterAddOrUpdate(smart, true);
                }
            } else {
                smart.setAvailable(true);
                ifTurnOffOthersAfterAddOrUpdate(smart, false);
            }
        }
    }

    /**
     * Sends the disable request for smartId; a failure is only logged and leaves the screen
     * frozen.
     */
    private void onExecuteSmartDisable() {
        smartViewModel.executeSmartDisable(new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int errorCode, String errorMsg) {
                Log.d("onError: ", errorMsg);
            }

            @Override
            public void dataResponse(int responseCode, SuccessData response) {
                countdown.stop();
                // A zero-delay timer observed on the Android main thread moves onFreezeView onto
                // that thread, whichever thread delivered the response.
                Observable.timer(0, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                onFreezeView(false);
                            }
                        });
            }
        }, smartId);
    }

    /**
     * Enables the newly created smart and, once that succeeds, asks the view model to reload the
     * smart list; a failure is only logged.
     */
    private void executeSmartEnable(String tmpSmartId) {
        smartViewModel.executeSmartEnable(new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int errorCode, String errorMsg) {
                Log.d("onError: ", errorMsg);
            }

            @Override
            public void dataResponse(int responseCode, SuccessData response) {
                smartViewModel.requestSmartList();
            }
        }, tmpSmartId);
    }


    /**
     * 处理周天 --> 周
     *
     * @param days 星期编号
     */
    public String onDayNumToDayStr(Set<Integer> days) {
        // Each day id is looked up in ConditionInfoStore's table and prefixed by a space, in the
        // set's iteration order: ids 1 and 3 give a space, the label for 1, a space, the label for
        // 3. An empty set gives an empty string, and an id with no label appends the text null.
        String str = "";
        for (Integer day : days) {
            str = str + " " + ConditionInfoStore.get().getWeekIdMapWeekStr().get(day);
        }
        return str;
    }

    /**
     * Every result, whatever its request code or outcome, goes to ModifyAction with smartId; data
     * can be null when the started activity returns no intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        smartViewModel.ModifyAction(data, requestCode, resultCode, smartId);

    }


}
