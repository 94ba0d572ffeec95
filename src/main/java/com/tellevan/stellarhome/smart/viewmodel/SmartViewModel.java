/*
 * Keeps the automation rules ("smarts") loaded from the smart controller in a map keyed by rule
 * id, and edits their action lists in place as the user picks rooms, devices, scenes and light
 * settings, republishing the map with postValue after each edit. Actions are bucketed by their
 * groupId (onSetGroupByExecution), and the groupIndex or listIndex a screen passes selects one
 * bucket, or one list position for room rules. When a new action is added, isRejectByCommandFilter
 * decides which existing actions for the same room or device it displaces, and for device rules
 * onCombineActionByExecution merges actions with equal commands and parameters into one group.
 * ModifyAction is the entry point that turns a picker result into one of these edits. The
 * remaining methods send live preview commands to lights through the device controller, or forward
 * create, update, enable and delete calls to the smart controller.
 */
package com.tellevan.stellarhome.smart.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.constant.interfaces.OperateTypeEnum;
import com.tellevan.stellarhome.constant.interfaces.RoomOrDevicesLogicCallback;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.action.execution.OnOffExecution;
import com.tellevan.stellarhome.data.action.execution.PanelExcuteExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.smart.Condition;
import com.tellevan.stellarhome.data.smart.DeviceSmart;
import com.tellevan.stellarhome.data.smart.RoomSmart;
import com.tellevan.stellarhome.data.smart.SceneSmart;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.smart.controller.SmartController;
import com.tellevan.stellarhome.smart.entity.ConditionInfoStore;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.operation.OperateControlAbstract;
import com.tellevan.stellarhome.util.operation.OperationViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：SmartViewModel data processing, and data request, data save
 */

public class SmartViewModel extends OperationViewModel<List<Smart>> {
    /**
     * Selected tab position; the constructor starts it at 0.
     */
    MutableLiveData<Integer> mTabIndexLiveData;
    /**
     * Rule id to rule, in server order after a reload; this is the controller's own LiveData
     * instance, so the controller and this view model see the same map.
     */
    MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData;
    /**
     * Second map that requestSmartList refills with the same Smart instances as the main map; the
     * edit methods below write only to the main map.
     */
    MutableLiveData<LinkedHashMap<String, Smart>> smartListMapDisplayLiveData;
    /**
     * Device serials checked in the device picker, also owned by the controller; it is read by the
     * on/off device path, by syncDeviceCheckedToSmart and by the preview methods.
     */
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnSet;
    SmartController smartController = new SmartController();
    DeviceController mDeviceController = new DeviceController(null);

    /**
     * Flags that this class only exposes through getters; nothing in this class sets them.
     */
    MutableLiveData<Boolean> isBtnEnable = new MutableLiveData<>();
    MutableLiveData<Boolean> isShowPlus = new MutableLiveData<>();

    /**
     * Scratch buffer reused by syncDeviceCheckedToSmart and cleared at the start of each use; only
     * its elements are copied into a rule, so clearing it later does not change stored actions.
     */
    List<DeviceAction> newActionList = null;
    /**
     * Scratch set reused by notShowDialogWithTwoCases; it is cleared on every call, so its
     * contents only reflect the most recent call.
     */
    HashSet<Integer> roomIdSet;
    List<String> list = new ArrayList<>();


    /**
     * Binds the three shared LiveData objects from the controller instead of creating new ones, so
     * data loaded by the controller appears here without copying.
     */
    public SmartViewModel() {
        super();
        smartListMapLiveData = smartController.getSmartListMapLiveData();
        smartListMapDisplayLiveData = smartController.getSmartListMapDisplayLiveData();
        checkedDeviceSnSet = smartController.getCheckedDeviceSnMap();

        mTabIndexLiveData = new MutableLiveData<>();
        mTabIndexLiveData.setValue(0);
    }

    /**
     * The base class's main LiveData is left null; rule data is published through the map LiveData
     * fields instead.
     */
    @Override
    public LiveData<List<Smart>> onCreateMainLiveData() {
        return null;
    }

    /**
     * Nothing to react to, because no main LiveData is created.
     */
    @Override
    protected void onMainLiveDataValueChanged(List<Smart> smarts) {

    }

    /**
     * controller层请求数据
     */

    public void requestSmartList() {
        // On success the existing maps are cleared and refilled rather than replaced, so anyone
        // holding a map reference keeps seeing the live instance. LinkedHashMap keeps the server's
        // order; a repeated id keeps its first position but holds the later rule.
        smartController.requestSmartList(new ListNetResponse<Smart>() {
            @Override
            public void dataResponse(int code, List<Smart> data) {
                LinkedHashMap<String, Smart> smartLinkedHashMap = smartListMapLiveData.getValue();
                LinkedHashMap<String, Smart> smartDisplayLinkedHashMap = smartListMapDisplayLiveData.getValue();
                if (smartLinkedHashMap != null) {
                    smartLinkedHashMap.clear();
                } else {
                    smartLinkedHashMap = new LinkedHashMap<>();
                }
                if (smartDisplayLinkedHashMap != null) {
                    smartDisplayLinkedHashMap.clear();
                } else {
                    smartDisplayLinkedHashMap = new LinkedHashMap<>();
                }
                // An empty response still leads to a post, so observers are told that the list is
                // now empty.
                if (data.size() != 0) {
                    for (Smart smart : data) {
                        smartLinkedHashMap.put(smart.getId(), smart);
                        smartDisplayLinkedHashMap.put(smart.getId(), smart);
                    }
                }
//                postValue里面开了个异步任务去主线程修改视图的
                smartListMapLiveData.postValue(smartLinkedHashMap);
                smartListMapDisplayLiveData.postValue(smartDisplayLinkedHashMap);
            }

            // On failure nothing is posted and both maps keep their previous contents.
            @Override
            public void errorResponse(int code, String msg) {
            }
        });
    }

    /**
     * The calls below only forward to the controller; none of them changes the local rule map, so
     * local data changes only through the methods further down or a new requestSmartList.
     */
    public List<Smart> getSmartList() {
        return smartController.getSmartList();
    }

    public void executeSmartDisable(DataNetResponse<SuccessData> dataNetResponse, String smartId) {
        smartController.executeSmartDisable(dataNetResponse, smartId);
    }

    public void executeSmartEnable(DataNetResponse<SuccessData> dataNetResponse, String smartId) {
        smartController.executeSmartEnable(dataNetResponse, smartId);
    }

    public void addSmart(Smart smart, DataNetResponse<String> dataNetResponse) {
        smartController.addSmart(smart, dataNetResponse);
    }

    public void removeSmart(DataNetResponse<String> dataNetResponse, String smartId) {
        smartController.removeSmart(dataNetResponse, smartId);
    }

    public void updateSmart(Smart smart, String smartId, DataNetResponse<Smart> dataNetResponse) {
        smartController.updateSmart(smart, smartId, dataNetResponse);
    }

    //此方法是根据groupId分组的关键方法
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> onSetGroupByExecution(List<? extends Action> listAction) {
        // Buckets actions by groupId: each action type reads its own groupId, any other subtype
        // falls under key -1, and null entries are skipped. Example: groupIds [3, 0, 3] give two
        // buckets, 0 holding the second action and 3 holding the first and third in their original
        // order.
        Map<Integer, List<? extends Action>> actionMap = new HashMap<>();
        for (Action action : listAction) {
            if (action != null) {
                int key = -1;
                if (action instanceof SceneAction) {
                    key = ((SceneAction) action).getGroupId();
                } else if (action instanceof RoomAction) {
                    key = ((RoomAction) action).getGroupId();
                } else if (action instanceof DeviceAction) {
                    key = ((DeviceAction) action).getGroupId();
                }
                // An existing key appends to that bucket, so actions with the same groupId stay
                // together regardless of where they sit in the input list.
                if (new ArrayList<>(actionMap.keySet()).contains(key)) {
                    ((List<Action>) actionMap.get(key)).add(action);
                } else {
                    List<Action> newList = new ArrayList<>();
                    newList.add(action);
                    actionMap.put(key, newList);
                }
            }
        }


        // Each bucket becomes its own one-entry map in a list; callers read keySet().get(0) to get
        // the groupId. The list follows HashMap key iteration order, not the order of the actions,
        // and every groupIndex used by the callers below indexes into this list.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> groupList = new ArrayList<>();
        List<Integer> keySet = new ArrayList<>(actionMap.keySet());
        for (int i = 0; i < actionMap.size(); i++) {
            Integer group = keySet.get(i);
            List<? extends Action> result = actionMap.get(group);
            ConcurrentHashMap<Integer, List<? extends Action>> map = new ConcurrentHashMap<>();
            map.put(group, result);
            groupList.add(map);
        }

        return groupList;
    }


    /**
     * Returns one more than the largest groupId among the rule's actions, so a newly created
     * action starts in a fresh group until a merge pass moves it. Example: groups {0, 2, 5} give
     * 6; a rule that is not in the map or has no actions gives 0, and a rule whose only bucket is
     * -1 also gives 0.
     */
    public int getGroupId(String smartId) {
        List<Integer> groupIdList = new ArrayList<>();
        List<ConcurrentHashMap<Integer, List<? extends Action>>> groupList = getSmartToGroup(smartId);

        if (groupList != null) {
            for (ConcurrentHashMap<Integer, List<? extends Action>> map : groupList) {
                for (Integer key : map.keySet()) {
                    groupIdList.add(key);
                }
            }
        }

        // Ascending sort, so the last element is the maximum.
        Collections.sort(groupIdList);
        if (groupIdList.size() > 0) {
            int maxGroupId = groupIdList.get(groupIdList.size() - 1) + 1;

            return maxGroupId;
        }

        return 0;
    }

    //重要！ 这个方法初始化了groupList,给初始化了,不然后面会取不到东西
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> initNullItem() {
        // Builds a one-element list holding group -2 mapped to an empty device-action list; the
        // size check always passes because the list was created on the line above.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> groupList = new ArrayList<>();
        ConcurrentHashMap<Integer, List<? extends Action>> map = new ConcurrentHashMap<>();
        int groupId = -2;

        if (groupList.size() == 0) {
            List<DeviceAction> newDeviceActionList = new ArrayList<>();
            map.put(groupId, newDeviceActionList);
            groupList.add(map);
        }

        return groupList;
    }

    /**
     * Returns the grouping of the rule's current actions, or null when the id is not in the map,
     * the rule is of another subtype, or it has no actions. Callers that immediately call
     * get(index) on the result require the rule to have actions.
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> getSmartToGroup(String smartId) {
        LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
        Smart smart = smartMap.get(smartId);
        List<? extends Action> actionList = null;

        if (smart != null) {
            if (smart instanceof DeviceSmart) {
                actionList = ((DeviceSmart) smart).getActions();
            } else if (smart instanceof RoomSmart) {
                actionList = ((RoomSmart) smart).getActions();
            } else if (smart instanceof SceneSmart) {
                actionList = ((SceneSmart) smart).getActions();
            }

            if (actionList != null && actionList.size() > 0) {
                List<ConcurrentHashMap<Integer, List<? extends Action>>> groupList = onSetGroupByExecution(actionList);
                return groupList;
            }
        }

        return null;
    }

    /**
     * A fresh device action holding one onOff execution; its groupId comes from getGroupId, so it
     * forms its own group until onCombineActionByExecution merges it.
     */
    public DeviceAction createDeviceOnOffExecution(String deviceSn, String onOff, String smartId) {
        int groupId = getGroupId(smartId);

        DeviceAction deviceAction = new DeviceAction(deviceSn);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(onOff);
        deviceAction.addExecution(onOffExecution);
        deviceAction.setGroupId(groupId);

        return deviceAction;
    }

    /**
     * Executions come from the shared helper, and the action gets a random UUID id, so each call
     * yields a distinct action even for the same device and value.
     */
    public DeviceAction createDeviceBrihtnessAction(String device, int brightness, String smartId) {
        int groupId = getGroupId(smartId);

        List<Execution> executionList = OperateControlAbstract.createDeviceBrihtnessExecution(brightness);
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(device);
        deviceAction.setExecution(executionList);
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);

        return deviceAction;
    }

    /**
     * Same shape as the brightness builder, with the executions built around the given color or
     * color temperature execution.
     */
    public DeviceAction createDeviceColorAction(String device, Execution execution, String smartId) {
        int groupId = getGroupId(smartId);

        List<Execution> executionList = OperateControlAbstract.createDeviceColorExecution(execution);
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(device);
        deviceAction.setExecution(executionList);
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);

        return deviceAction;
    }

    /**
     * Applies on/off to a device rule. It first sets every action in group listIndex to a single
     * onOff execution, then drops existing actions for the given devices that the command filter
     * rejects, appends one new onOff action per device, merges equal actions into shared groups,
     * and posts the map. The LiveData values in the list must be LightDevice instances.
     */
    public void updateTurnLightOnOrOff(List<MutableLiveData<TellevanDevice>> listMutableData, int listIndex, String onOff, String smartId) {
        LinkedHashSet<String> checkedDeviceSnSet = new LinkedHashSet<>();
        for (MutableLiveData<TellevanDevice> mutableLiveData : listMutableData) {
            LightDevice device = (LightDevice) (mutableLiveData.getValue());
            checkedDeviceSnSet.add(device.getSn());
        }

        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartMap = smartListMapLiveData.getValue();
        Smart smart = smartMap.get(smartId);
        // A missing rule becomes an empty DeviceSmart; it is stored under smartId at the end even
        // though its own id is not set here.
        if (smart == null) {
            smart = new DeviceSmart(new JSONObject());
        }
        // A rule of another subtype is rebuilt as a DeviceSmart carrying over the shared fields
        // but not the old actions, so switching a room or scene rule to devices starts from an
        // empty action list.
        if (!(smart instanceof DeviceSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new DeviceSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);
        }
        DeviceSmart originDeviceSmart = (DeviceSmart) smart;
        // A null list is replaced by a new one, which only becomes part of the rule through
        // setActions below.
        List<DeviceAction> actions = originDeviceSmart.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }

//        listIndex表示是第几个组，如果是第一个组的话则是 0

        ConcurrentHashMap<Integer, List<? extends Action>> groupMap = getSmartToGroup(smartId).get(listIndex);
        // The group is looked up from the rule as stored in the map, not from the local rule
        // variable; when the rule was rebuilt above, these are the stored rule's actions. The
        // one-entry map's single key is the group's id.
        List<Integer> keySet = new ArrayList<>(groupMap.keySet());
        //获得当前组的groupId
        int groupId = keySet.get(0);
        //获得当前组的数据
        List<? extends Action> items = groupMap.get(groupId);
        // Every action of the selected group gets a new single-onOff execution list, so a
        // brightness or color group turns into an on/off group; each action gets its own list.
        for (Action deviceAction : items) {
            List<Execution> executionList = new ArrayList<>();
            OnOffExecution onOffExecution = new OnOffExecution();
            onOffExecution.setOnOff(onOff);
            executionList.add(onOffExecution);
            ((DeviceAction) deviceAction).setExecution(executionList);
        }
        // For each existing action on a checked device, a new onOff action is built only to ask
        // the filter. With "on", an old onOff action is removed and an old brightness or color
        // action is kept; with any other value the old action is always removed.
        Iterator<DeviceAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            DeviceAction deviceAction = iterator.next();
            for (String deviceSn : checkedDeviceSnSet) {
                if (deviceAction.getDevice().equals(deviceSn)) {
                    Action actionMy = createDeviceOnOffExecution(deviceSn, onOff, smartId);
                    boolean rejectByCommandFilter = isRejectByCommandFilter(deviceAction, actionMy);

                    if (rejectByCommandFilter) {
                        iterator.remove();
                    }
                }
            }
        }
        // One new action per checked serial, appended in the set's order after the removals, so
        // they are not themselves checked by the filter.
        for (String deviceSn : checkedDeviceSnSet) {
            Action action = createDeviceOnOffExecution(deviceSn, onOff, smartId);
            actions.add((DeviceAction) action);
        }
        // Merge pass over the whole list: actions whose commands and parameters match end up with
        // the same groupId, which is what later shows them as one group.
        for (DeviceAction deviceAction : actions) {
            onCombineActionByExecution(deviceAction, actions);
        }
        originDeviceSmart.setActions(actions);


        // Put back under smartId because the rule object may have been replaced above; postValue
        // delivers to observers later on the main thread.
        smartMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartMap);
    }

    /**
     * Room counterpart of the device on/off builder: one onOff execution and a groupId from
     * getGroupId.
     */
    public RoomAction createRoomOnOffExecution(int room, String onOff, String smartId) {
        int groupId = getGroupId(smartId);

        RoomAction roomAction = new RoomAction(room);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(onOff);
        roomAction.addExecution(onOffExecution);
        roomAction.setGroupId(groupId);

        List<RoomAction> actionList = new ArrayList<>();//这个List在这个函数内是没有使用的
        actionList.add(roomAction);
        return roomAction;
    }

    /**
     * The brightness execution is placed before an extra "on", which matters because
     * getCommandType and getCommandContent read only the first execution, so the filter sees this
     * action as a brightness command.
     */
    public RoomAction createRoomBrihtnessExecution(int room, int brightness, String smartId) {
        int groupId = getGroupId(smartId);

        List<Execution> executionList = new ArrayList<>();
        Execution lightPowerEx = new LightBrightnessExecution(brightness);
        executionList.add(lightPowerEx);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executionList.add(onOffExecution);
        RoomAction roomAction = new RoomAction(room);
        roomAction.setExecution(executionList);
        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);

        return roomAction;
    }

    /**
     * As with brightness, the color execution goes first and "on" second, so the filter classifies
     * the action by its color command.
     */
    public RoomAction createRoomColorExecution(int room, Execution execution, String smartId) {
        int groupId = getGroupId(smartId);

        List<Execution> executionList = new ArrayList<>();
        executionList.add(execution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executionList.add(onOffExecution);
        RoomAction roomAction = new RoomAction(room);
        roomAction.setExecution(executionList);
        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);

        return roomAction;
    }

    /**
     * Sets a room rule's action for roomIndex to on/off. A rule of another subtype is rebuilt as a
     * RoomSmart without its old actions, the action at position groupIndex is dropped, other
     * actions for the same room that the filter rejects are removed, and one new onOff action is
     * appended.
     */
    public void updateGroupOnOff(int roomIndex, int groupIndex, String onOff, String smartId) {
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartMap = smartListMapLiveData.getValue();
        Smart smart = smartMap.get(smartId);
        if (smart == null) {
            smart = new RoomSmart(new JSONObject());
        }
        if (!(smart instanceof RoomSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new RoomSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);
        }
        RoomSmart originRoomSmart = (RoomSmart) smart;
        List<RoomAction> actions = originRoomSmart.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }

        // Here groupIndex is a position in the action list itself, not in the grouped list used by
        // the device methods; below 1000 it must be a valid position or remove throws. The
        // 1000-and-above case appends without replacing anything.
        if (actions.size() != 0 && groupIndex < 1000) {//groupIndex >= 1000 时不删除
            actions.remove(groupIndex);
        }

        // Only actions already on the same room are compared, so actions for other rooms are never
        // removed by this call.
        Iterator<RoomAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            RoomAction roomAction = iterator.next();
            if (roomAction.getRoom() == roomIndex) {
                Action actionMy = createRoomOnOffExecution(roomIndex, onOff, smartId);
                boolean rejectByCommandFilter = isRejectByCommandFilter(roomAction, actionMy);
                if (rejectByCommandFilter) {
                    iterator.remove();
                }
            }
        }

        // Built again rather than reusing a filter probe, since a probe exists only when a
        // same-room action was found; every call consumes a fresh groupId.
        Action action = createRoomOnOffExecution(roomIndex, onOff, smartId);
        actions.add((RoomAction) action);
        originRoomSmart.setActions(actions);


        smartMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartMap);
    }


    //groupIndex 是当前页面下第几组的index值
    public void onSmartRoomUpdate(int roomIndex, int groupIndex, Object object, String smartId) {
        // Generic room edit where the value's type picks the kind: an Execution gives a color
        // action, an Integer a brightness action, and a String an on/off action. Example: 60
        // builds [brightness 60, on]; an existing action for that room starting with color is
        // kept, while one that is onOff "off" is rejected and removed.
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartLinkedHashMap = smartListMapLiveData.getValue();
        Smart smart = smartLinkedHashMap.get(smartId);
        if (smart == null) {
            smart = new RoomSmart(new JSONObject());
        }
        if (!(smart instanceof RoomSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new RoomSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);
        }
        RoomSmart originRoomSmart = (RoomSmart) smart;
        List<RoomAction> actions = originRoomSmart.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }

        // Same replace-by-position rule as updateGroupOnOff: below 1000, the action at that list
        // position is removed before the new one is added.
        if (actions.size() != 0 && groupIndex < 1000) {//groupIndex >= 1000 时不删除
            actions.remove(groupIndex);
        }

        // Skipped for an empty list, so a first action is simply appended.
        if (actions.size() != 0) {
            Iterator<RoomAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                RoomAction roomAction = iterator.next();
                if (roomAction.getRoom() == roomIndex) {
                    Action actionMy = null;
                    if (object instanceof Execution) {
                        actionMy = createRoomColorExecution(roomIndex, (Execution) object, smartId);
                    } else if (object instanceof Integer) {
                        actionMy = createRoomBrihtnessExecution(roomIndex, (Integer) object, smartId);
                    } else if (object instanceof String) {
                        actionMy = createRoomOnOffExecution(roomIndex, (String) object, smartId);
                    }

                    boolean rejectByCommandFilter = isRejectByCommandFilter(roomAction, actionMy);
                    if (rejectByCommandFilter) {
                        iterator.remove();
                    }
                }
            }
        }

        // The final action is built separately from the probes above, so it gets its own UUID and
        // the groupId computed at this point.
        Action action = null;
        if (object instanceof Execution) {
            action = createRoomColorExecution(roomIndex, (Execution) object, smartId);
        } else if (object instanceof Integer) {
            action = createRoomBrihtnessExecution(roomIndex, (Integer) object, smartId);
        } else if (object instanceof String) {
            action = createRoomOnOffExecution(roomIndex, (String) object, smartId);
        }

        // The new action is appended at the end of the list, after the actions that survived the
        // filter.
        actions.add((RoomAction) action);
        originRoomSmart.setActions(actions);

        smartLinkedHashMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartLinkedHashMap);
    }

    public void onSmartDeviceUpdate(List<MutableLiveData<TellevanDevice>> listMutableData, int groupIndex, Object object, String smartId) {
        // The target serials come from the given device list, or, when the list is null, from the
        // shared checked-serial set; ModifyAction passes null on its on/off path.
        LinkedHashSet<String> checkedDeviceSnSet = new LinkedHashSet<>();
        if (listMutableData == null) {
            checkedDeviceSnSet = getCheckedDeviceSnSet().getValue();
            if (checkedDeviceSnSet == null) {
                checkedDeviceSnSet = new LinkedHashSet<>();
            }
        } else {
            for (MutableLiveData<TellevanDevice> mutableLiveData : listMutableData) {
                LightDevice device = (LightDevice) (mutableLiveData.getValue());
                checkedDeviceSnSet.add(device.getSn());
            }
        }
        // Same lookup and rebuild as the other device paths: a missing rule becomes an empty
        // DeviceSmart, and other subtypes are rebuilt as one without their old actions.
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartLinkedHashMap = smartListMapLiveData.getValue();
        Smart smart = smartLinkedHashMap.get(smartId);

        if (smart == null) {
            smart = new DeviceSmart(new JSONObject());
        }
        if (!(smart instanceof DeviceSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new DeviceSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);
        }
        DeviceSmart originDeviceSmart = (DeviceSmart) smart;
        List<DeviceAction> actions = originDeviceSmart.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }

        // With a device list, every action of group groupIndex first takes the new color or
        // brightness executions. ModifyAction reaches this branch only with an Execution or an
        // Integer, because its on/off path passes a null list.
        if (listMutableData != null) {
            ConcurrentHashMap<Integer, List<? extends Action>> groupMap = getSmartToGroup(smartId).get(groupIndex);
            List<Integer> keySet = new ArrayList<>(groupMap.keySet());
            //获得当前组的groupId
            int groupId = keySet.get(0);
            //获得当前组的数据
            List<? extends Action> items = groupMap.get(groupId);

            for (Action deviceAction : items) {
                List<Execution> executionList = null;
                if (object instanceof Execution) {
                    executionList = OperateControlAbstract.createDeviceColorExecution((Execution) object);
                } else if (object instanceof Integer) {
                    executionList = OperateControlAbstract.createDeviceBrihtnessExecution((Integer) object);
                }
                ((DeviceAction) deviceAction).setExecution(executionList);
            }
        }


        // For each existing action on a target device, a probe of the same kind asks the filter
        // whether the old action must go; for example, new brightness removes an old brightness
        // action but keeps an old color action on that device.
        Iterator<DeviceAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            DeviceAction deviceAction = iterator.next();
            for (String deviceSn : checkedDeviceSnSet) {
                if (deviceAction.getDevice().equals(deviceSn)) {
                    Action effectAction = null;
                    if (object instanceof Execution) {
                        effectAction = createDeviceColorAction(deviceSn, (Execution) object, smartId);
                    } else if (object instanceof Integer) {
                        effectAction = createDeviceBrihtnessAction(deviceSn, (Integer) object, smartId);
                    } else if (object instanceof String) {
                        effectAction = createDeviceOnOffExecution(deviceSn, (String) object, smartId);
                    }

                    boolean rejectByCommandFilter = isRejectByCommandFilter(deviceAction, effectAction);

                    if (rejectByCommandFilter) {
                        iterator.remove();
                    }
                }
            }
        }

        // One new action per target serial is appended after the removals, so the new actions are
        // not filtered against each other.
        for (String deviceSn : checkedDeviceSnSet) {
            Action addAction = null;
            if (object instanceof Execution) {
                addAction = createDeviceColorAction(deviceSn, (Execution) object, smartId);
            } else if (object instanceof Integer) {
                addAction = createDeviceBrihtnessAction(deviceSn, (Integer) object, smartId);
            } else if (object instanceof String) {
                addAction = createDeviceOnOffExecution(deviceSn, (String) object, smartId);
            }

            actions.add((DeviceAction) addAction);
        }

        // Merge pass: a new action whose commands and parameters equal those of an existing action
        // takes that action's groupId, so together they display as one group.
        for (DeviceAction deviceAction : actions) {
            onCombineActionByExecution(deviceAction, actions);
        }

        originDeviceSmart.setActions(actions);

        // Stored back under smartId and posted, because the rule object may be a new DeviceSmart.
        smartLinkedHashMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartLinkedHashMap);

    }

    /**
     * Replaces the devices of group groupIndex with the currently checked serials while keeping
     * the group's settings: it removes every action with that groupId, builds one action per
     * checked serial from the executions of the group's first action, filters the other actions
     * for those devices, appends the new ones and merges groups.
     */
    public void syncDeviceCheckedToSmart(String smartId, int groupIndex) {
        LinkedHashSet<String> checkedDeviceSnSet = getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSnSet == null) {
            checkedDeviceSnSet = new LinkedHashSet<>();
        }

        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartMap = smartListMapLiveData.getValue();
        Smart smart = smartMap.get(smartId);

        // A missing rule becomes an empty RoomSmart, which then fails the DeviceSmart check and is
        // rebuilt as an empty DeviceSmart, so both cases end with no actions.
        if (smart == null) {
            smart = new RoomSmart(new JSONObject());
        }
        if (!(smart instanceof DeviceSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new DeviceSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);

        }
        DeviceSmart originDeviceSmart = (DeviceSmart) smart;
        List<DeviceAction> actions = originDeviceSmart.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }

//        groupIndex表示是第几个组，如果是第一个组的话则是 0
        ConcurrentHashMap<Integer, List<? extends Action>> groupMap = getSmartToGroup(smartId).get(groupIndex);
        // The group is read from the rule stored in the map, so groupIndex must refer to an
        // existing group and the group must have at least one action for the read below.
        List<Integer> keySet = new ArrayList<>(groupMap.keySet());
        //获得当前组的groupId
        int groupId = keySet.get(0);
        //获得当前组的数据
        List<? extends Action> items = groupMap.get(groupId);
        // The first action's executions are the settings for every new action in the group, so the
        // group keeps its on/off, brightness or color values after its devices change.
        List<Execution> executions = ((DeviceAction) items.get(0)).getExecutionList();


        // Removing the whole group first means devices unchecked in the picker disappear from it.
        Iterator<DeviceAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            DeviceAction deviceAction = iterator.next();
            if (groupId == deviceAction.getGroupId()) {
                iterator.remove();
            }
        }


        // 遍历所有的deviceSn，用当前组的executions创建Action

        if (newActionList == null) {
            newActionList = new ArrayList<>();
        }
        // Cleared because the field keeps the previous call's actions.
        if (newActionList.size() != 0) {
            newActionList.clear();
        }
        // One action per checked serial in checking order, all in the original groupId; the set
        // rules out duplicate serials.
        for (String deviceSn : checkedDeviceSnSet) {
            DeviceAction deviceAction = new DeviceAction();
            deviceAction.setId(UUID.randomUUID().toString());
            deviceAction.setDevice(deviceSn);
            deviceAction.setGroupId(groupId);
            deviceAction.setExecution(executions);
            newActionList.add(deviceAction);
        }

        // Actions left in other groups for the same devices go through the filter, so a device
        // does not keep an older command that conflicts with the group's settings.
        Iterator<DeviceAction> iterator1 = actions.iterator();
        while (iterator1.hasNext()) {
            DeviceAction deviceAction1 = iterator1.next();
            for (DeviceAction newAction : newActionList) {
                if (deviceAction1.getDevice().equals(newAction.getDevice())) {
                    boolean rejectByCommandFilter = isRejectByCommandFilter(deviceAction1, newAction);
                    if (rejectByCommandFilter) {
                        iterator1.remove();
                    }
                }
            }
        }

        // The new actions are copied into the list, so the buffer itself stays separate from the
        // rule.
        actions.addAll(newActionList);

        // A group whose settings now equal another group's are merged into it by this pass.
        for (DeviceAction deviceAction : actions) {
            onCombineActionByExecution(deviceAction, actions);
        }

        originDeviceSmart.setActions(actions);

        smartMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartMap);

    }

    /**
     * 设置动作组的动作，如果新增动作属性值和原动作组的属性值一致，则都放到一个组内
     *
     * @param deviceAction
     * @param actions
     * @return
     */

    public DeviceAction onCombineActionByExecution(Action deviceAction, List<DeviceAction> actions) {
        // Each call compares against every action, including the action itself, and the last match
        // wins. Example: A (group 0, ["on"]) and B (group 3, ["on"]) both end in group 3, because
        // B comes later in the list. Callers run this over every action, so actions with equal
        // commands and parameters end up sharing one groupId.
        List<String> deviceActionParams = getParamsFromAction(deviceAction);
        for (DeviceAction action : actions) {
            List<String> actionParams = getParamsFromAction(action);
            // Parameters and commands are compared as sets, so order and repeats are ignored:
            // ["on", "50"] matches ["50", "on"], and two actions with no recognised parameters
            // match on commands alone.
            boolean isSameValue = isListEqual(deviceActionParams, actionParams)
                    && isListEqual(getCommandFromAction(deviceAction), getCommandFromAction(action));
            if (isSameValue) {
                ((DeviceAction) deviceAction).setGroupId(action.getGroupId());
            }
        }
        // Returns the same object it was given, now carrying the matched groupId.
        return ((DeviceAction) deviceAction);
    }

    /**
     * True when each list contains every element of the other, which means equal element sets
     * ignoring order and repeats: ["on", "on"] equals ["on"], and two empty lists are equal. Both
     * arguments must be non-null.
     */
    private boolean isListEqual(List<String> deviceActionParams, List<String> actionParams) {
        boolean isSameValue = false;
        boolean deviceSameValue = deviceActionParams.containsAll(actionParams);
        boolean actionSameValue = actionParams.containsAll(deviceActionParams);
        if (deviceSameValue && actionSameValue) {
            isSameValue = true;
        }
        return isSameValue;
    }

    /**
     * Command names in execution order, one per execution; any other action subtype, or null,
     * gives null rather than an empty list.
     */
    public List<String> getCommandFromAction(Action action) {
        List<Execution> actionExecution = null;
        if (action instanceof DeviceAction) {
            actionExecution = ((DeviceAction) action).getExecutionList();
            List<String> commands = new ArrayList<>();
            for (Execution execution : actionExecution) {
                commands.add(execution.getCommand());
            }
            return commands;
        } else if (action instanceof RoomAction) {
            actionExecution = ((RoomAction) action).getExecutionList();
            List<String> commands = new ArrayList<>();
            for (Execution execution : actionExecution) {
                commands.add(execution.getCommand());
            }
            return commands;
        } else if (action instanceof SceneAction) {
            actionExecution = ((SceneAction) action).getExecutionList();
            List<String> commands = new ArrayList<>();
            for (Execution execution : actionExecution) {
                commands.add(execution.getCommand());
            }
            return commands;
        }

        return null;

    }

    /**
     * One value per execution whose command is one of the four known ones, in execution order;
     * other commands contribute nothing, and a missing parameter is logged and skipped. Example:
     * [brightness 50, onOff on] gives ["50", "on"].
     */
    public List<String> getParamsFromAction(Action action) {
        List<Execution> actionExecution = null;
        if (action == null) {
            return null;
        }

        if (action instanceof DeviceAction) {
            actionExecution = ((DeviceAction) action).getExecutionList();
        } else if (action instanceof RoomAction) {
            actionExecution = ((RoomAction) action).getExecutionList();
        } else if (action instanceof SceneAction) {
            actionExecution = ((SceneAction) action).getExecutionList();
        }


        List<String> allParams = new ArrayList<>();

        // An action with no execution list yields an empty result instead of null.
        if (actionExecution != null) {
            for (Execution execution : actionExecution) {
                String command = execution.getCommand();
                switch (command) {
                    // Each command reads its own parameter key; note that color temperature is
                    // stored under "cct", not under the command name.
                    case "color":
                        try {
                            allParams.add(execution.getParams().get("color").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "colorTemperature":
                        try {
                            allParams.add(execution.getParams().get("cct").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "brightness":
                        try {
                            allParams.add(execution.getParams().get("brightness").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case "onOff":
                        try {
                            allParams.add(execution.getParams().get("onOff").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;


                }
            }

        }

        return allParams;
    }

    /**
     * Returns whole seconds from the given UTC timestamp to now, positive when the timestamp is in
     * the past. Both instants are rendered in the device zone and parsed back with the same
     * default-zone format, so the zone cancels out. Example: an input ten seconds before now gives
     * 10, and 1999 ms truncates to 1.
     */
    public long calDateDifferent(String dateStringIn) {
        Date currentTime = new Date();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String nowDateString = sDateFormat.format(currentTime);

        // The trailing 'Z' is a quoted literal, so the zone has to be set explicitly: input
        // strings are read as UTC.
        SimpleDateFormat sDateFormatIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        TimeZone utc = TimeZone.getTimeZone("UTC");
        sDateFormatIn.setTimeZone(utc);

        Date dateIn = null;
        try {
            dateIn = sDateFormatIn.parse(dateStringIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimeZone zoneUTC = TimeZone.getDefault();
        SimpleDateFormat sDateFormatOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sDateFormatOut.setTimeZone(zoneUTC);
        String dateStringOut = sDateFormatOut.format(dateIn);

        // Parsing both strings with one formatter in the device zone makes the difference equal to
        // the real gap between the two instants.
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");


        Date nowDate = null;
        try {
            nowDate = sFormat.parse(nowDateString);
            Date comDate = sFormat.parse(dateStringOut);

            long diff = nowDate.getTime() - comDate.getTime();
            return diff / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when reparsing fails; a 0 result is indistinguishable from "just now".
        return 0;

    }

    /**
     * Returns true when the device actions all sit in one room but don't cover every light of that room.
     */
    public boolean notShowDialogWithTwoCases(String smartId) {
        // The set is reused across calls, so it is created once and emptied here.
        if (roomIdSet == null) {
            roomIdSet = new HashSet<>();
        } else if (roomIdSet.size() != 0) {
            roomIdSet.clear();
        }

        LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
        Smart smart = smartMap.get(smartId);
        // Only device rules can produce true; room and scene rules and unknown ids return false.
        if (smart instanceof DeviceSmart) {
            List<DeviceAction> deviceActions = ((DeviceSmart) smart).getActions();
            // Collects the rooms of all devices the data manager knows; serials it does not know
            // are skipped and add no room.
            for (int i = 0; i < deviceActions.size(); i++) {
                String device = deviceActions.get(i).getDevice();
                MutableLiveData<TellevanDevice> deviceMutableData = DeviceDataManager.get().getDeviceInfo(device);
                if (deviceMutableData != null) {
                    TellevanDevice tellevanDevice = deviceMutableData.getValue();
                    int roomId = tellevanDevice.getRoomId();
                    roomIdSet.add(roomId);
                }

            }
            //如果Smart中本来就没有actions，那么roomIdSet的长度也是0
            if (roomIdSet.size() == 1) {
                // With all known devices in one room, the first action decides the room. Its
                // device being unknown gives true; a room with one light gives false; otherwise
                // true when the room's light count differs from the number of actions. Example: 3
                // lights and 2 actions give true, 3 and 3 give false.
                String device = deviceActions.get(0).getDevice();
                MutableLiveData<TellevanDevice> deviceMutableData = DeviceDataManager.get().getDeviceInfo(device);
                if (deviceMutableData == null) {
                    return true;
                } else {
                    TellevanDevice tellevanDevice = deviceMutableData.getValue();
                    int roomId = tellevanDevice.getRoomId();
                    LiveData<List<MutableLiveData<TellevanDevice>>> listLiveRoomTimer = DeviceDataManager.get().getRoomLightList(roomId);
                    if (listLiveRoomTimer != null) {
                        List<MutableLiveData<TellevanDevice>> mutableArrayListTwo = listLiveRoomTimer.getValue();
                        if (mutableArrayListTwo.size() == 1) {
                            return false;
                        } else if (mutableArrayListTwo.size() != deviceActions.size()) {
                            return true;
                        }
                    }

                }
            }
        }

        return false;


    }

    /**
     * For each device or room action that sets color, brightness or color temperature (including
     * the increase and decrease variants) without an onOff execution, appends onOff "on" to the
     * action's own execution list. Nothing is posted: the rule object passed in is modified
     * directly.
     */
    public void autoRepairLightOfWhichOn(Smart smart) {
        if (smart == null) {
            return;
        }
        List<? extends Action> actions = null;
        if (smart instanceof DeviceSmart) {
            actions = ((DeviceSmart) smart).getActions();

        } else if (smart instanceof RoomSmart) {
            actions = ((RoomSmart) smart).getActions();

        } else if (smart instanceof SceneSmart) {
            actions = ((SceneSmart) smart).getActions();

        }
        if (actions != null) {
            for (Action action : actions) {
                // Appending keeps the first execution unchanged, so the command filter still
                // classifies the action by its color or brightness command; scene actions are
                // never changed.
                List<String> commands = getCommandFromAction(action);
                if (commands.contains("color") || commands.contains("brightness") || commands.contains("colorTemperature")
                        || commands.contains("decreaseBrightness") || commands.contains("increaseBrightness")
                        || commands.contains("decreaseColorTemperature") || commands.contains("increaseColorTemperature")

                ) {
                    if (!commands.contains("onOff")) {
                        OnOffExecution onOffExecution = new OnOffExecution();
                        onOffExecution.setOnOff("on");
                        if (action instanceof DeviceAction) {
                            ((DeviceAction) action).getExecutionList().add(onOffExecution);//要添加，不是要在第一行掺入
                        } else if (action instanceof RoomAction) {
                            ((RoomAction) action).getExecutionList().add(onOffExecution);
                        }
                    }
                }

            }
        }

    }

    /**
     * 返回 true 表示新增 newAction 时要移除 oldAction
     *
     * @param oldAction
     * @param newAction
     * @return
     */
    public boolean isRejectByCommandFilter(Action oldAction, Action newAction) {
        // Compares only the first execution of each action, so each action must have at least one
        // execution. True means oldAction is to be removed when newAction is added for the same
        // room or device.
        String commandTypeNew = getCommandType(newAction);

        switch (commandTypeNew) {
            case "onOff":
                // Any new on/off value other than "on" removes the old action; "on" removes only
                // an old action whose first execution is itself on, off or autoOnOff, so an old
                // brightness or color action survives.
                String CommandContentNew = getCommandContent(newAction);

                String CommandContentOld = getCommandContent(oldAction);
                if ("off".equals(CommandContentNew) || "autoOnOff".equals(CommandContentNew) || !"on".equals(CommandContentNew)) {
                    return true;
                } else if ("off".equals(CommandContentOld) || "on".equals(CommandContentOld) || "autoOnOff".equals(CommandContentOld)) {
                    return true;
                }
                return false;

            // New brightness keeps an old color, color temperature or "on" action and removes
            // anything else. Example: old [brightness 30, on] with new brightness 70 reads old
            // type brightness and content "30", so it is removed.
            case "brightness":
                String CommandTypeOld1 = getCommandType(oldAction);
                String CommandContentOld1 = getCommandContent(oldAction);
                if ("color".equals(CommandTypeOld1) || "colorTemperature".equals(CommandTypeOld1) || "on".equals(CommandContentOld1)) {
                    return false;
                }
                return true;

            // New color keeps an old brightness or "on" action and removes an old color, color
            // temperature or "off" action, so a device holds one color setting at a time.
            case "color":
                String CommandTypeOld2 = getCommandType(oldAction);
                String CommandContentOld2 = getCommandContent(oldAction);
                if ("brightness".equals(CommandTypeOld2) || "on".equals(CommandContentOld2)) {
                    return false;
                }
                return true;

            // Same rule as color: a new color temperature replaces an old color or color
            // temperature setting but keeps brightness and "on".
            case "colorTemperature":
                String CommandTypeOld3 = getCommandType(oldAction);
                String CommandContentOld3 = getCommandContent(oldAction);
                if ("brightness".equals(CommandTypeOld3) || "on".equals(CommandContentOld3)) {
                    return false;
                }
                return true;

            default:
                return false;

        }

    }

    /**
     * Text of the first execution's value: the on/off word, the brightness or cct number, or the
     * whole color object as JSON text; any other command gives "". A missing key is logged and
     * leaves null, which never equals any value the filter looks for.
     */
    private String getCommandContent(Action action) {
        String CommandContent = null;
        Execution execution = null;
        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }

        String command = execution.getCommand();

        if ("onOff".equals(command)) {
            try {

                CommandContent = execution.getParams().get("onOff").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("brightness".equals(command)) {
            try {
                CommandContent = execution.getParams().get("brightness").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("color".equals(command)) {
            JSONObject colorReturn = null;
            try {
                colorReturn = (JSONObject) execution.getParams().get("color");
                // Reading r, g and b checks that the color object holds the three components; a
                // failure is logged, and the content is still the object's JSON text when the
                // object itself was read.
                int r = (int) colorReturn.get("r");
                int g = (int) colorReturn.get("g");
                int b = (int) colorReturn.get("b");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommandContent = colorReturn.toString();
        } else if ("colorTemperature".equals(command)) {
            try {
                CommandContent = execution.getParams().get("cct").toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CommandContent = "";
        }

        return CommandContent;

    }

    /**
     * Echoes the first execution's command when it is one of the four known commands and returns
     * null for any other command.
     */
    private String getCommandType(Action action) {
        String CommandType = null;
        Execution execution = null;
        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }

        String command = execution.getCommand();
        switch (command) {
            case "onOff":
                CommandType = "onOff";
                break;

            case "brightness":
                CommandType = "brightness";

                break;
            case "color":
                CommandType = "color";

                break;
            case "colorTemperature":
                CommandType = "colorTemperature";

                break;
        }
        return CommandType;
    }

    /**
     * Moves the room-rule action at position groupIndex to another room. Existing actions already
     * in that room that the filter rejects in favour of the moved action are removed before the
     * room is changed. Example: moving brightness 40 into a room that holds onOff "off" removes
     * the "off" action. The rule must be a RoomSmart and groupIndex a valid position.
     */
    public void changeRoomType(int room, int groupIndex, String smartId) {
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartLinkedHashMap = smartListMapLiveData.getValue();
        Smart smart = smartLinkedHashMap.get(smartId);
        List<RoomAction> actions = ((RoomSmart) smart).getActions();

        if (actions == null) {
            actions = new ArrayList<>();
        }

        // The moved action is found again by id below, because removals shift positions and
        // groupIndex may no longer point at it.
        String id = actions.get(groupIndex).getId();
        Iterator<RoomAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            RoomAction roomAction = iterator.next();
            if (roomAction.getRoom() == room) {
                RoomAction checkedRoomAction = null;

                for (RoomAction roomAction1 : actions) {
                    if (roomAction1.getId().equals(id)) {
                        checkedRoomAction = roomAction1;
                    }
                }
                boolean rejectByCommandFilter = isRejectByCommandFilter(roomAction, checkedRoomAction);
                if (rejectByCommandFilter) {
                    // The identity check keeps the moved action itself when it already belongs to
                    // the target room.
                    if (roomAction != checkedRoomAction) {
                        iterator.remove();
                    }
                }
            }

        }

        for (RoomAction roomAction : actions) {
            if (roomAction.getId().equals(id)) {
                roomAction.setRoom(room);
            }
        }

        smartLinkedHashMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartLinkedHashMap);

    }

    /**
     * One entry per serial, in the set's order, holding whatever the device controller returns for
     * that serial.
     */
    public List<MutableLiveData<TellevanDevice>> getDeviceCollects(LinkedHashSet<String> deviceActions) {

        List<MutableLiveData<TellevanDevice>> deviceCollect = new ArrayList<>();
        if (deviceCollect.size() != 0) {
            deviceCollect.clear();
        }
        for (String deviceSn : deviceActions) {
            MutableLiveData<TellevanDevice> deviceInfo = mDeviceController.getDeviceInfo(deviceSn);
            deviceCollect.add(deviceInfo);
        }
        return deviceCollect;
    }


    /**
     * For a device rule, returns the LiveData of each distinct device in group groupIndex; other
     * rule types and unknown ids give an empty list. A groupIndex of 1000 or more gives null,
     * which makes onSmartDeviceUpdate use the checked-serial set and skip the group rewrite.
     */
    public List<MutableLiveData<TellevanDevice>> getActionListOfCheckedForUpdate(String smartId, int groupIndex) {
        List<MutableLiveData<TellevanDevice>> listMutableLiveData = null;
        LinkedHashSet<String> deviceActions = null;

        if (groupIndex < 1000) {
            LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
            Smart smart = smartMap.get(smartId);
            int actionsSize = 0;

            if (smart instanceof SceneSmart) {
                SceneSmart originSceneSmart = (SceneSmart) smart;
                List<SceneAction> actions = originSceneSmart.getActions();
                actionsSize = actions.size();
            } else if (smart instanceof DeviceSmart) {
                DeviceSmart originSceneSmart = (DeviceSmart) smart;
                List<DeviceAction> actions = originSceneSmart.getActions();
                actionsSize = actions.size();
            } else if (smart instanceof RoomSmart) {
                RoomSmart originSceneSmart = (RoomSmart) smart;
                List<RoomAction> actions = originSceneSmart.getActions();
                actionsSize = actions.size();
            }

            deviceActions = new LinkedHashSet<>();

            if (smart instanceof DeviceSmart) {
                if (actionsSize > 0) {
                    // The groups are rebuilt from the rule's current actions, so groupIndex must
                    // be a valid position in that grouping.
                    List<ConcurrentHashMap<Integer, List<? extends Action>>> groupList = onSetGroupByExecution(((DeviceSmart) smart).getActions());
                    ConcurrentHashMap<Integer, List<? extends Action>> groupMap = groupList.get(groupIndex);
                    List<Integer> keySet = new ArrayList<>(groupMap.keySet());
                    //获得当前组的groupId
                    int groupId = keySet.get(0);
                    //获得当前组的数据
                    List<? extends Action> items = groupMap.get(groupId);

                    for (Action deviceAction : items) {
                        String device = ((DeviceAction) deviceAction).getDevice();
                        deviceActions.add(device);
                    }
                }


            }

            listMutableLiveData = getDeviceCollects(deviceActions);

        }

        return listMutableLiveData;

    }

    /**
     * Lights in the room, with BLE lights and all non-light devices left out; a room the data
     * manager does not know gives an empty list.
     */
    public List<TellevanDevice> getDevicesFromLivedataList(int roomId) {
        List<TellevanDevice> tellevanDeviceList = new ArrayList<>();
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> roomDeviceList = DeviceDataManager.get().getRoomDeviceList(roomId);
        if (roomDeviceList == null) {
            return tellevanDeviceList;
        }
        List<MutableLiveData<TellevanDevice>> listMutableData = roomDeviceList.getValue();


        for (int i = 0; i < listMutableData.size(); i++) {
            MutableLiveData<TellevanDevice> mutableLiveData = listMutableData.get(i);
            TellevanDevice tellevanDevice = mutableLiveData.getValue();
            if (tellevanDevice instanceof LightDevice && !(tellevanDevice instanceof BLELightDevice)) {
                tellevanDeviceList.add(tellevanDevice);
            }
        }

        return tellevanDeviceList;
    }

    /**
     * Looks only at the first action of a room rule: room 0 gives "all", any other room "one";
     * non-room rules and empty action lists give null.
     */
    public String initSmartRoomType(String smartId) {

        LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
        Smart smart = smartMap.get(smartId);

        if (smart instanceof RoomSmart) {

            List<RoomAction> actions = ((RoomSmart) smart).getActions();

            if (actions.size() != 0) {
                int room = actions.get(0).getRoom();
                if (room == 0) {
                    return "all";
                } else {
                    return "one";
                }
            }
        }

        return null;
    }


    /**
     * A zero-delay timer observed on the main thread, so the toast is shown on the main thread
     * even when this is called from a background thread; the subscription is not kept.
     */
    public void showToast(String toast, Context context) {
        Observable.timer(0, TimeUnit.MILLISECONDS)//延时0秒，延时
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtils.showToast(context, toast);
                    }
                });
    }


    /**
     * Both helpers delegate the day conversion to the ConditionInfoStore singleton.
     */
    public Set<Integer> getWeekdayFromList(JSONArray days) {
        ConditionInfoStore conditionInfoStore = ConditionInfoStore.get();
        Set<Integer> weekdayList = conditionInfoStore.getWeekdayListFromJSONArray(days);

        return weekdayList;
    }

    public List<Integer> getDaysFromList(JSONArray days) {
        ConditionInfoStore conditionInfoStore = ConditionInfoStore.get();
        List<Integer> DaysList = conditionInfoStore.getDaysFromList(days);

        return DaysList;
    }

    /**
     * The preview methods send a command to the lights at once through the device controller and
     * ignore its success or error result; the rule map is not touched.
     */
    public void changeRoomLightOnOff(LightDevice mLight, boolean b) {
        mDeviceController.changeLightPower(mLight, b, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    public void changeRoomLightBrightness(int roomStage, int brightness) {
        mDeviceController.changeRoomLightBrightness(roomStage, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });

    }

    public void changeRoomLightBrightness(LightDevice mLight, int brightness) {
        mDeviceController.changeLightBrightness(mLight, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });

    }

    //    调节灯的rgb颜色
    public void changeLightRGB(LightDevice device) {
        mDeviceController.changeLightColor(device, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    int code1 = data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    //    调节房间灯的rgb颜色
    public void changeLightRGB(int room, int lightColor) {
        mDeviceController.changeRoomLightColor(room, lightColor, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    int code1 = data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    public void changeLightCCT(int roomStage, int cct) {
        mDeviceController.changeRoomLightTemperature(roomStage, cct, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    int code1 = data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Sends the color temperature currently held in the device's status.
     */
    public void changeLightCCT(LightDevice device) {
        int cct = device.getDeviceStatus().getCct();
        changeLightCCT(device, cct);
    }

    public void changeLightCCT(LightDevice device, int cct) {
        mDeviceController.changeLightTemperature(device, cct, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    int code1 = data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Applies the color to every checked device that is a light: the value is set on the device
     * object first, and then that device is passed to changeLightRGB. Non-light devices are
     * skipped.
     */
    public void onChangePreviewLightsRGB(int lightColor) {
        List<LightDevice> deviceList = new ArrayList<>();
        LinkedHashSet<String> deviceSnCheckedList = getCheckedDeviceSnSet().getValue();
        if (deviceSnCheckedList != null) {
            for (String deviceSn : deviceSnCheckedList) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(deviceSn);
                TellevanDevice tellevanDevice = deviceInfo.getValue();
                if (tellevanDevice instanceof LightDevice) {
                    deviceList.add((LightDevice) tellevanDevice);
                }
            }
        }
        for (LightDevice device : deviceList) {
            device.setLightColor(lightColor);
            changeLightRGB(device);
        }

    }

    /**
     * The value passed as lightColor is sent to each checked light as a color temperature.
     */
    public void onChangePreviewLightsCCT(int lightColor) {
        List<LightDevice> deviceList = new ArrayList<>();
        LinkedHashSet<String> deviceSnCheckedList = getCheckedDeviceSnSet().getValue();
        if (deviceSnCheckedList != null) {
            for (String deviceSn : deviceSnCheckedList) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(deviceSn);
                TellevanDevice tellevanDevice = deviceInfo.getValue();
                if (tellevanDevice instanceof LightDevice) {
                    deviceList.add((LightDevice) tellevanDevice);
                }
            }
        }
        for (LightDevice device : deviceList) {
            changeLightCCT(device, lightColor);
        }

    }

    /**
     * The value passed as lightColor is sent to each checked light as a brightness through the
     * single-light overload.
     */
    public void onChangePreviewLightsBrightness(int lightColor) {
        List<LightDevice> deviceList = new ArrayList<>();
        LinkedHashSet<String> deviceSnCheckedList = getCheckedDeviceSnSet().getValue();
        if (deviceSnCheckedList != null) {
            for (String deviceSn : deviceSnCheckedList) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(deviceSn);
                TellevanDevice tellevanDevice = deviceInfo.getValue();
                if (tellevanDevice instanceof LightDevice) {
                    deviceList.add((LightDevice) tellevanDevice);
                }
            }
        }
        for (LightDevice device : deviceList) {
            changeRoomLightBrightness(device, lightColor);
        }
    }

    /**
     * Turns a picker result into one rule edit: the helper reads the intent and calls back with
     * the room or device variant. Color edits run only when resultCode is 10, brightness edits
     * only when it is 20, and exitIndex is passed on as the group index.
     */
    public void ModifyAction(Intent data, int exitIndex, int resultCode, String smartId) {
        OperateControlAbstract.RoomOrDevicesForColorBrightness(data, resultCode, new RoomOrDevicesLogicCallback() {
            @Override
            public void roomColor(int room) {
                if (resultCode == 10) {
                    Execution execution = OperateControlAbstract.makeExecution(data);
                    if (execution != null) {

                        onSmartRoomUpdate(room, exitIndex, execution, smartId);
                    }
                }
            }

            @Override
            public void roomBrightness(int room) {
                if (resultCode == 20) {
                    int brightness = OperateControlAbstract.getBrightness(data);
                    // A brightness of 0 is treated as no value, so this path never stores a zero
                    // brightness.
                    if (brightness != 0) {
                        onSmartRoomUpdate(room, exitIndex, brightness, smartId);
                    }
                }
            }

            @Override
            public void roomOnOff(int room, String onOff) {
                onSmartRoomUpdate(room, exitIndex, onOff, smartId);
            }

            @Override
            public void roomChange(int room, int groupIndex) {
                // The room change uses the group index supplied by the callback rather than
                // exitIndex.
                changeRoomType(room, groupIndex, smartId);
            }


            @Override
            public void devicesColor() {
                if (resultCode == 10) {
                    Execution execution = OperateControlAbstract.makeExecution(data);
                    if (execution != null) {

                        // With exitIndex 1000 or more the device list is null, so the
                        // checked-serial set supplies the devices.
                        List<MutableLiveData<TellevanDevice>> listMutableData = getActionListOfCheckedForUpdate(smartId, exitIndex);
                        onSmartDeviceUpdate(listMutableData, exitIndex, execution, smartId);
                    }
                }


            }

            @Override
            public void devicesBrightness() {
                if (resultCode == 20) {
                    int brightness = OperateControlAbstract.getBrightness(data);
                    if (brightness != 0) {
                        List<MutableLiveData<TellevanDevice>> listMutableData = getActionListOfCheckedForUpdate(smartId, exitIndex);
                        onSmartDeviceUpdate(listMutableData, exitIndex, brightness, smartId);
                    }
                }

            }

            @Override
            public void devicesOnOff(String onOff) {

                // A null list makes onSmartDeviceUpdate use the checked-serial set and skip its
                // group rewrite.
                onSmartDeviceUpdate(null, exitIndex, onOff, smartId);
            }

            @Override
            public void devicesChange(int groupIndex) {
                syncDeviceCheckedToSmart(smartId, groupIndex);
            }


            @Override
            public void scene(String sceneId) {
                // A scene choice replaces the rule's actions as a whole; see selectSceneView.
                selectSceneView(smartId, sceneId);
            }
        });


    }

    /**
     * Reports the kind of action the rule holds; a rule with no actions, or an id not in the map,
     * gives none.
     */
    public OperateTypeEnum getOperationType(String smartId) {
        LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
        Smart smart = smartMap.get(smartId);


        if (smart != null) {
            int actionsSize = 0;

            if (smart instanceof SceneSmart) {
                SceneSmart originSceneSmart = (SceneSmart) smart;
                List<SceneAction> actions1 = originSceneSmart.getActions();
                actionsSize = actions1.size();

            } else if (smart instanceof DeviceSmart) {
                DeviceSmart originSceneSmart = (DeviceSmart) smart;
                List<DeviceAction> actions1 = originSceneSmart.getActions();
                actionsSize = actions1.size();

            } else if (smart instanceof RoomSmart) {
                RoomSmart originSceneSmart = (RoomSmart) smart;
                List<RoomAction> actions1 = originSceneSmart.getActions();
                actionsSize = actions1.size();

            }


            if (smart instanceof DeviceSmart) {
                if (actionsSize > 0) {
                    return OperateTypeEnum.device;
                }
            } else if (smart instanceof RoomSmart) {
                if (actionsSize > 0) {
                    return OperateTypeEnum.room;
                }
            } else if (smart instanceof SceneSmart) {
                if (actionsSize > 0) {
                    return OperateTypeEnum.scene;
                }
            }
            return OperateTypeEnum.none;
        }


        return OperateTypeEnum.none;
    }


    /**
     * Scene id of the first scene action; only scene rules with at least one action give a
     * non-null result.
     */
    public String getCheckedSceneId(String smartId) {
        LinkedHashMap<String, Smart> smartMap = getSmartListMapLiveData().getValue();
        Smart smart = smartMap.get(smartId);
        String sceneId = null;

        if (smart != null) {
            if (smart instanceof SceneSmart) {
                SceneSmart originSceneSmart = (SceneSmart) smart;
                List<SceneAction> actions1 = originSceneSmart.getActions();
                if (actions1.size() != 0) {
                    sceneId = actions1.get(0).getScene();
                    return sceneId;
                }
            }
        }


        return null;
    }

    public void selectSceneView(String smartId, String sceneIdInner) {
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveData = getSmartListMapLiveData();
        LinkedHashMap<String, Smart> smartMap = smartListMapLiveData.getValue();
        Smart smart = smartMap.get(smartId);


        // The new scene action carries a single "execute" execution, groupId 0 and a random UUID
        // id.
        PanelExcuteExecution panelExcuteExecution = new PanelExcuteExecution(new JSONObject());
        panelExcuteExecution.setCommand("execute");

        SceneAction sceneAction = new SceneAction();
        List<Execution> executionList = new ArrayList<>();
        executionList.add(panelExcuteExecution);
        sceneAction.setExecution(executionList);
        sceneAction.setScene(sceneIdInner);
        sceneAction.setGroupId(0);
        sceneAction.setId(String.valueOf(UUID.randomUUID()));
        List<SceneAction> actions = new ArrayList<>();
        actions.add(sceneAction);


        // A missing rule becomes an empty SceneSmart, and other subtypes are rebuilt as one
        // keeping the shared fields.
        if (smart == null) {
            smart = new SceneSmart(new JSONObject());
        }
        if (!(smart instanceof SceneSmart)) {
            String id = smart.getId();
            String name = smart.getName();
            int backImageId = smart.getBackImageId();
            boolean enable = smart.isEnable();
            boolean available = smart.isAvailable();
            String conditionsRelation = smart.getConditionsRelation();
            String enableTime = smart.getEnableTime();
            List<Condition> condition = smart.getCondition();

            smart = new SceneSmart(new JSONObject());
            smart.setId(id);
            smart.setName(name);
            smart.setBackImageId(backImageId);
            smart.setEnable(enable);
            smart.setAvailable(available);
            smart.setConditionsRelation(conditionsRelation);
            smart.setEnableTime(enableTime);
            smart.setCondition(condition);
        }
        ((SceneSmart) smart).setActions(actions);


        smartMap.put(smartId, smart);
        smartListMapLiveData.postValue(smartMap);
    }


    /**
     * Getters hand out the shared LiveData objects themselves, so observers and the methods above
     * work on the same instances.
     */
    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapLiveData() {
        return smartListMapLiveData;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnSet() {
        return checkedDeviceSnSet;
    }


    public MutableLiveData<Boolean> getIsBtnEnable() {
        return isBtnEnable;
    }

    public MutableLiveData<Boolean> getIsShowPlus() {
        return isShowPlus;
    }

    public MutableLiveData<LinkedHashMap<String, Smart>> getSmartListMapDisplayLiveData() {
        return smartListMapDisplayLiveData;
    }
}
