/*
 * Holds the editing state for a panel device's buttons and rewrites each button's list of device,
 * room or scene actions as the user picks targets and commands. Buttons live in a LiveData map
 * keyed by button id, taken from PanelController. Most edits read that map, make sure the entry is
 * the needed button subtype, change its action list, put it back and post the same map again.
 * Device actions are kept in numbered groups: getGroupId hands out the next group number,
 * isRejectByCommandFilter decides which existing actions a new command displaces, and
 * onCombineActionByExecution pulls actions with equal commands and parameters into one group.
 * ModifyAction applies results from an edit screen and stores the SmartViewModel that later device
 * edits read, while the preview methods send live light commands through DeviceController.
 */
package com.tellevan.stellarhome.device.detail.panel.viewmodel;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.viewmodel.BaseDeviceDetailViewModel;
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
import com.tellevan.stellarhome.data.panel.DevicePanelButton;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.PanelDevice;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.device.detail.panel.controller.PanelController;
import com.tellevan.stellarhome.device.detail.panel.interfaces.RequestPanelButtonCallback;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.SwitchLoadingView;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.operation.OperateControlAbstract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelViewModel extends BaseDeviceDetailViewModel<PanelDevice> {
    /**
     * Sends the live power, brightness, color and color temperature commands used by the preview
     * methods, and resolves device LiveData by serial number for getDeviceInfo and
     * getDeviceCollects.
     */
    DeviceController mDeviceController;
    /**
     * Source of the button map, checked-device set and group LiveData exposed here; the
     * constructor takes those objects from it, so this view model and the controller hold the same
     * instances.
     */
    PanelController panelController;
    /**
     * Scratch set of room ids, emptied and refilled on every call to notShowDialogWithTwoCases.
     */
    HashSet<Integer> roomIdSet;
    /**
     * Assigned only in ModifyAction. onPanelButtonDeviceUpdate with a null device list and
     * syncDeviceCheckedToPanelButton read it, so ModifyAction has to run before either of them.
     */
    SmartViewModel smartViewModel;
    /**
     * Starts at 0 in the constructor.
     */
    MutableLiveData<Integer> mTabIndexLiveData;
    /**
     * Button id to button. requestPanelButton posts a whole new map, while the edit methods change
     * the current map in place and post that same map again.
     */
    MutableLiveData<Map<Integer, PanelButton>> allPanelButtonLiveData;
    MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> group;
    /**
     * Created with no value; nothing in this class sets it or isShowPlus.
     */
    MutableLiveData<Boolean> isBtnEnable;
    MutableLiveData<Boolean> isShowPlus;
    MutableLiveData<LinkedHashSet<String>> checkedDeviceSnSet;
    /**
     * Reusable buffer for syncDeviceCheckedToPanelButton, emptied at the start of each call; its
     * entries are added to the button's own list before the next call clears it.
     */
    List<DeviceAction> newActionList = null;

    public PanelViewModel() {
        // The controller has to exist before the next lines, which take their LiveData objects
        // from it.
        panelController = new PanelController();
        allPanelButtonLiveData = panelController.getAllPanelButtonLiveData();
        mDeviceController = new DeviceController(null);
        checkedDeviceSnSet = panelController.getCheckedDeviceSnMap();
        mTabIndexLiveData = new MutableLiveData<>();
        mTabIndexLiveData.setValue(0);
        group = panelController.getGroup();
        isBtnEnable = new MutableLiveData<>();
        isShowPlus = new MutableLiveData<>();
    }

    @Override
    protected void onMainLiveDataValueChanged(PanelDevice value) {

    }

    /**
     * Fetches one button's function from the server. When it carries at least one action, a new
     * map holding only that button is posted, which drops any buttons the map held before. A
     * scene, device or room button with no actions posts nothing, a non-null button of another
     * type posts the id mapped to null, and an error posts nothing.
     */
    public void requestPanelButton(int buttonId) {
        // The panel device must already be loaded, because its serial number addresses the
        // request.
        PanelDevice panelDevice = getMainData();
        panelDevice.getButtons();
        int panelButtonCount = panelDevice.getButtonCount();

        // postValue is used in the callback, which LiveData allows from any thread.
        requestButtonFuncBySnAndButtonId(panelDevice.getSn(), buttonId, new DataNetResponse<PanelButton>() {
            @Override
            public void dataResponse(int code, PanelButton data) {
                if (data instanceof ScenePanelButton) {
                    // Each of the three action subtypes needs a non-null action list here, since
                    // size is called on it.
                    if (((ScenePanelButton) data).getActions().size() != 0) {
                        Map<Integer, PanelButton> panelButtonList = new HashMap<>();
                        panelButtonList.put(buttonId, data);
                        allPanelButtonLiveData.postValue(panelButtonList);
                    }
                } else if (data instanceof DevicePanelButton) {
                    if (((DevicePanelButton) data).getActions().size() != 0) {
                        Map<Integer, PanelButton> panelButtonList = new HashMap<>();
                        panelButtonList.put(buttonId, data);
                        allPanelButtonLiveData.postValue(panelButtonList);
                    }
                } else if (data instanceof RoomPanelButton) {
                    if (((RoomPanelButton) data).getActions().size() != 0) {
                        Map<Integer, PanelButton> panelButtonList = new HashMap<>();
                        panelButtonList.put(buttonId, data);
                        allPanelButtonLiveData.postValue(panelButtonList);
                    }

                } else if (data != null) {
                    Map<Integer, PanelButton> panelButtonList = new HashMap<>();
                    panelButtonList.put(buttonId, null);
                    allPanelButtonLiveData.postValue(panelButtonList);
                }
            }

            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }

    /**
     * Like requestPanelButton, but the result goes to the caller's callback instead of the
     * LiveData. An error also delivers null, so the callback cannot tell an error from a success
     * whose data is null.
     */
    public void requestPanelButtonByButtonId(int buttonId, RequestPanelButtonCallback requestPanelButtonCallback) {
        PanelDevice panelDevice = getMainData();
        requestButtonFuncBySnAndButtonId(panelDevice.getSn(), buttonId, new DataNetResponse<PanelButton>() {
            @Override
            public void dataResponse(int code, PanelButton data) {
                requestPanelButtonCallback.RequestPanelButtonCallback(data);
            }

            @Override
            public void errorResponse(int code, String message) {
                requestPanelButtonCallback.RequestPanelButtonCallback(null);
            }
        });
    }

    /**
     * Pass-through to PanelController, which fetches one button's function by device serial number
     * and button id; the run and save methods below forward the same way.
     */
    public void requestButtonFuncBySnAndButtonId(String deviceSn, int buttonId, DataNetResponse<PanelButton> dataNetResponse) {
        panelController.requestButtonFuncBySnAndButtonId(deviceSn, buttonId, dataNetResponse);
    }

    public void exeButtonFuncBySnAndButtonId(String deviceSn, int buttonId, ListNetResponse<SuccessData> dataNetResponse) {
        panelController.exeButtonFuncBySnAndButtonId(deviceSn, buttonId, dataNetResponse);
    }

    public void updateButtonFuncBySnAndButtonId(String deviceSn, int buttonId, PanelButton panelButton, DataNetResponse<PanelButton> dataNetResponse) {
        panelController.updateButtonFuncBySnAndButtonId(deviceSn, buttonId, panelButton, dataNetResponse);
    }

    /**
     * Splits actions by group id and returns one single-entry map per group. Null actions are
     * skipped, and any Action that is not a scene, room or device action falls into group -1.
     * Example: [A group 0, B group 2, C group 0] gives [{0: [A, C]}, {2: [B]}]. The list order
     * follows the HashMap's key iteration rather than input order, and callers pick groups by
     * their index in this list.
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> onSetGroupByExecution(List<? extends Action> actionList) {
        Map<Integer, List<Action>> hashMap = new HashMap<>();
        for (Action action : actionList) {
            if (action == null) {
                continue;
            }
            int resultGroupId = -1;
            if (action instanceof SceneAction) {
                resultGroupId = ((SceneAction) action).getGroupId();
            } else if (action instanceof RoomAction) {
                resultGroupId = ((RoomAction) action).getGroupId();
            } else if (action instanceof DeviceAction) {
                resultGroupId = ((DeviceAction) action).getGroupId();
            }

            List<Integer> keys = new ArrayList<>(hashMap.keySet());
            // A group id seen before gets the action appended to its existing list, which keeps
            // the input order inside each group.
            if (keys.contains(resultGroupId)) {
                hashMap.get(resultGroupId).add(action);
            } else {
                List<Action> actions = new ArrayList<>();
                actions.add(action);
                hashMap.put(resultGroupId, actions);
            }
        }
        List<ConcurrentHashMap<Integer, List<? extends Action>>> sortActionGroupList = new ArrayList<>();
        List<Integer> keys = new ArrayList<>(hashMap.keySet());
        // Every group gets its own ConcurrentHashMap, so a caller can take a group by list index
        // and read its only key as the group id.
        for (int i = 0; i < hashMap.size(); i++) {
            int key = keys.get(i);
            List<Action> actions = hashMap.get(key);
            ConcurrentHashMap<Integer, List<? extends Action>> map = new ConcurrentHashMap<>();
            map.put(key, actions);
            sortActionGroupList.add(map);
        }
        return sortActionGroupList;
    }

    /**
     * Returns one more than the highest group id the button's actions use, or 0 when the button is
     * absent or has no actions, so the result is a group number not yet in use. Example: groups 0
     * and 2 yield 3; a button whose actions are all in group -1 yields 0.
     */
    public int getGroupId(int buttonId) {
        List<Integer> groupIdList = new ArrayList<>();
        List<ConcurrentHashMap<Integer, List<? extends Action>>> group = getPanelButtonToGroup(buttonId);
        if (group != null) {
            for (ConcurrentHashMap<Integer, List<? extends Action>> item : group) {
                for (Integer groupId : item.keySet()) {
                    groupIdList.add(groupId);
                }
            }
        }
        // Sorting ascending puts the highest id at the end of the list.
        Collections.sort(groupIdList);
        int resultGroupId = 0;
        if (groupIdList.size() > 0) {
            resultGroupId = groupIdList.get(groupIdList.size() - 1) + 1;
        }
        return resultGroupId;
    }

    /**
     * Returns a one-group list whose only group has key -2 and an empty action list; the size
     * check is true on every call because the list was just created.
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> initNullItem() {
        List<ConcurrentHashMap<Integer, List<? extends Action>>> group = new ArrayList<>();
        ConcurrentHashMap<Integer, List<? extends Action>> map = new ConcurrentHashMap<>();
        List<Action> actions = new ArrayList<>();
        if (group.size() == 0) {
            map.put(-2, actions);
            group.add(map);
        }
        return group;
    }

    /**
     * Groups the button's actions through onSetGroupByExecution, or returns null when the button
     * is not in the map or has no actions. The map must already hold a value, and a present button
     * must be a scene, device or room button, because actions is read without a null check.
     */
    public List<ConcurrentHashMap<Integer, List<? extends Action>>> getPanelButtonToGroup(int btnId) {
        Map<Integer, PanelButton> map = getAllPanelButton().getValue();
        PanelButton button = map.get(btnId);
        List<ConcurrentHashMap<Integer, List<? extends Action>>> group = null;
        List<? extends Action> actions = null;
        if (button != null) {
            if (button instanceof ScenePanelButton) {
                actions = ((ScenePanelButton) button).getActions();
            } else if (button instanceof DevicePanelButton) {
                actions = ((DevicePanelButton) button).getActions();
            } else if (button instanceof RoomPanelButton) {
                actions = ((RoomPanelButton) button).getActions();
            }
            if (actions.size() > 0) {
                group = onSetGroupByExecution(actions);
            }
        }
        return group;
    }

    /**
     * Builds a device action that sets power to onOff, placed in a fresh group from getGroupId.
     * Unlike the brightness and color builders it does not call setId.
     */
    public DeviceAction createDeviceOnOffExecution(String sn, String onOff, int buttonId) {
        int resultGroupId = getGroupId(buttonId);
        DeviceAction deviceAction = new DeviceAction(sn);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(onOff);
        deviceAction.addExecution(onOffExecution);
        deviceAction.setGroupId(resultGroupId);
        return deviceAction;
    }

    /**
     * Sets a brightness on every device in the controller's checked set for this button. The entry
     * becomes a device button if needed, existing actions of those devices that the new command
     * displaces are removed, one brightness action per device is appended, and the whole list is
     * regrouped.
     */
    public void devicePanelButtonAddBrightness(int buttonId, int brightness) {
        // Reads the checked set held by PanelController, not the one in smartViewModel.
        LinkedHashSet<String> checkedDeviceSn = getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSn == null) {
            checkedDeviceSn = new LinkedHashSet<>();
        }
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        // An absent button is replaced by an empty device button built from an empty JSON object.
        if (panelButton == null) {
            panelButton = new DevicePanelButton(new JSONObject());
        }
        // A scene or room button is replaced by a device button that keeps its id, user, name,
        // image and availability but none of its actions.
        if (!(panelButton instanceof DevicePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new DevicePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        DevicePanelButton devicePanelButton = (DevicePanelButton) panelButton;
        List<DeviceAction> actions = devicePanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        for (Iterator<DeviceAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            DeviceAction action = iterator.next();
            for (String sn : checkedDeviceSn) {
                if (action.getDevice().equals(sn)) {//如果执行的设备存在于此次新增设备内则移除
                    // A new brightness command removes an existing brightness action or an onOff
                    // action whose value is not "on", and keeps color, colorTemperature and "on"
                    // actions of the same device.
                    if (isRejectByCommandFilter(action, createDeviceBrihtnessAction(sn, brightness, buttonId))) {
                        iterator.remove();
                    }
                }
            }
        }
        // The new actions are appended only after the filtering, so they are not tested against
        // each other.
        for (String deviceSn : checkedDeviceSn) {
            DeviceAction deviceAction = createDeviceBrihtnessAction(deviceSn, brightness, buttonId);
            actions.add(deviceAction);
        }
        // Because the new actions are at the end of the list, an older action with equal commands
        // and parameters ends up in the last new action's group, and the new actions share that
        // group too.
        for (DeviceAction action : actions) {
            onCombineActionByExecution(action, actions);
        }
        devicePanelButton.setActions(actions);
        // Putting the button back matters when it was replaced above; posting the same map then
        // notifies observers.
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Builds a brightness action for one device with a random UUID id and the next free group id.
     * The execution list comes from OperateControlAbstract.createDeviceBrihtnessExecution.
     */
    public DeviceAction createDeviceBrihtnessAction(String deviceSn, int brightness, int buttonId) {
        int groupId = getGroupId(buttonId);
        List<Execution> executionList = OperateControlAbstract.createDeviceBrihtnessExecution(brightness);
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(deviceSn);
        deviceAction.setExecution(executionList);
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    /**
     * Same as createDeviceBrihtnessAction, but the executions come from createDeviceColorExecution
     * applied to the given execution.
     */
    public DeviceAction createDeviceColorAction(String deviceSn, Execution execution, int buttonId) {
        int groupId = getGroupId(buttonId);
        List<Execution> executionList = OperateControlAbstract.createDeviceColorExecution(execution);
        DeviceAction deviceAction = new DeviceAction();
        deviceAction.setDevice(deviceSn);
        deviceAction.setExecution(executionList);
        deviceAction.setId(UUID.randomUUID().toString());
        deviceAction.setGroupId(groupId);
        return deviceAction;
    }

    /**
     * Sets power to onOff for group actionIndex of a device button and for the devices in
     * liveDataList. Each device's other actions that the new command displaces are removed, one
     * new action per device is appended, and the list is regrouped.
     */
    public void updateTurnLightOnOrOff(List<MutableLiveData<TellevanDevice>> liveDataList, int actionIndex, String onOff, int buttonId) {
        LinkedHashSet<String> checkedDeviceSn = new LinkedHashSet<>();
        // Each LiveData must hold a LightDevice because the value is cast; repeated serial numbers
        // collapse in the ordered set.
        for (MutableLiveData<TellevanDevice> liveData : liveDataList) {
            LightDevice value = (LightDevice) liveData.getValue();
            checkedDeviceSn.add(value.getSn());
        }
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new DevicePanelButton(new JSONObject());
        }
        if (!(panelButton instanceof DevicePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new DevicePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        DevicePanelButton devicePanelButton = (DevicePanelButton) panelButton;
        List<DeviceAction> actions = devicePanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        // actionIndex indexes the list from getPanelButtonToGroup, whose order follows the group
        // ids' HashMap order. A button without actions gives null here, so this method needs at
        // least one action on the button.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> panelButtonToGroup = getPanelButtonToGroup(buttonId);
        ConcurrentHashMap<Integer, List<? extends Action>> concurrentHashMap = panelButtonToGroup.get(actionIndex);
        // Each group map has a single key, so its first key is the group id and the lookup returns
        // that group's actions.
        List<? extends Action> executionList = concurrentHashMap.get(new ArrayList<>(concurrentHashMap.keySet()).get(0));
        // Each action in the chosen group gets its own new list with a single onOff execution.
        for (Action action : executionList) {
            List<Execution> executionArrayList = new ArrayList<>();
            OnOffExecution onOffExecution = new OnOffExecution();
            onOffExecution.setOnOff(onOff);
            executionArrayList.add(onOffExecution);
            ((DeviceAction) action).setExecution(executionArrayList);
        }

        for (Iterator<DeviceAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            DeviceAction action = iterator.next();
            for (String sn : checkedDeviceSn) {
                if (action.getDevice().equals(sn)) {//如果执行的设备存在于此次新增设备内则移除
                    // For a new onOff command the existing action is removed when the new value is
                    // anything but "on", or when the existing action's first value is "on", "off"
                    // or "autoOnOff". Example: a new "on" keeps an existing brightness 50 action,
                    // a new "off" removes it.
                    if (isRejectByCommandFilter(action, createDeviceOnOffExecution(sn, onOff, buttonId))) {
                        iterator.remove();
                    }
                }
            }
        }
        for (String sn : checkedDeviceSn) {
            DeviceAction deviceAction = createDeviceOnOffExecution(sn, onOff, buttonId);
            actions.add(deviceAction);
        }
        for (DeviceAction action : actions) {
            onCombineActionByExecution(action, actions);
        }
        devicePanelButton.setActions(actions);
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Brightness counterpart of updateTurnLightOnOrOff: rewrites group actionIndex with brightness
     * executions, replaces the displaced actions of the listed devices with new brightness
     * actions, and regroups.
     */
    public void updateDeviceBrightness(int buttonId, int actionIndex, int brightness, List<MutableLiveData<TellevanDevice>> liveDataList) {
        LinkedHashSet<String> checkedDeviceSn = new LinkedHashSet<>();
        for (MutableLiveData<TellevanDevice> liveData : liveDataList) {
            LightDevice value = (LightDevice) liveData.getValue();
            checkedDeviceSn.add(value.getSn());
        }
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new DevicePanelButton(new JSONObject());
        }
        if (!(panelButton instanceof DevicePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new DevicePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        DevicePanelButton devicePanelButton = (DevicePanelButton) panelButton;
        List<DeviceAction> actions = devicePanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        List<ConcurrentHashMap<Integer, List<? extends Action>>> panelButtonToGroup = getPanelButtonToGroup(buttonId);
        ConcurrentHashMap<Integer, List<? extends Action>> concurrentHashMap = panelButtonToGroup.get(actionIndex);
        List<? extends Action> executionList = concurrentHashMap.get(new ArrayList<>(concurrentHashMap.keySet()).get(0));
        for (Action action : executionList) {
            // The execution list is built again for each action in the group.
            List<Execution> executionArrayList = OperateControlAbstract.createDeviceBrihtnessExecution(brightness);
            ((DeviceAction) action).setExecution(executionArrayList);
        }
        for (Iterator<DeviceAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            DeviceAction action = iterator.next();
            for (String sn : checkedDeviceSn) {
                if (action.getDevice().equals(sn)) {//如果执行的设备存在于此次新增设备内则移除
                    if (isRejectByCommandFilter(action, createDeviceBrihtnessAction(sn, brightness, buttonId))) {
                        iterator.remove();
                    }
                }
            }
        }
        for (String sn : checkedDeviceSn) {
            DeviceAction deviceAction = createDeviceBrihtnessAction(sn, brightness, buttonId);
            actions.add(deviceAction);
        }
        for (DeviceAction action : actions) {
            onCombineActionByExecution(action, actions);
        }
        devicePanelButton.setActions(actions);
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * General form of the device edits; the runtime type of o picks the command: an Execution
     * gives color, an Integer brightness, and a String power. With a null liveDataList the devices
     * come from smartViewModel's checked set and no group is rewritten. Otherwise the devices come
     * from the list, and group groupIndex first receives the color or brightness executions.
     */
    public void onPanelButtonDeviceUpdate(List<MutableLiveData<TellevanDevice>> liveDataList, int groupIndex, Object o, int buttonIndex) {//o的类型为Execution、Integer或String
        LinkedHashSet<String> checkedDeviceSnSet;
        // ModifyAction passes null for power edits, and getActionListOfCheckedForUpdate returns
        // null for group indexes of 1000 or more.
        if (liveDataList == null) {
            checkedDeviceSnSet = smartViewModel.getCheckedDeviceSnSet().getValue();
            if (checkedDeviceSnSet == null) {
                checkedDeviceSnSet = new LinkedHashSet<>();
            }
        } else {
            checkedDeviceSnSet = new LinkedHashSet<>();
            for (MutableLiveData<TellevanDevice> liveData : liveDataList) {
                LightDevice value = (LightDevice) liveData.getValue();
                checkedDeviceSnSet.add(value.getSn());
            }
        }
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonIndex);
        if (panelButton == null) {
            panelButton = new DevicePanelButton(new JSONObject());
        }
        if (!(panelButton instanceof DevicePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new DevicePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        DevicePanelButton devicePanelButton = (DevicePanelButton) panelButton;
        List<DeviceAction> action = devicePanelButton.getActions();
        if (action == null) {
            action = new ArrayList<>();
        }
        // ModifyAction reaches this block only for color and brightness edits, the two types
        // handled inside it.
        if (liveDataList != null) {
            List<ConcurrentHashMap<Integer, List<? extends Action>>> group = getPanelButtonToGroup(buttonIndex);
            ConcurrentHashMap<Integer, List<? extends Action>> map = group.get(groupIndex);
            List<? extends Action> actions = map.get(new ArrayList<>(map.keySet()).get(0));
            for (Action action1 : actions) {
                List<Execution> collect = null;
                if (o instanceof Execution) {
                    collect = OperateControlAbstract.createDeviceColorExecution((Execution) o);
                } else if (o instanceof Integer) {
                    collect = OperateControlAbstract.createDeviceBrihtnessExecution((Integer) o);
                }
                ((DeviceAction) action1).setExecution(collect);
            }
        }
        for (Iterator<DeviceAction> iterator = action.iterator(); iterator.hasNext(); ) {
            DeviceAction deviceAction = iterator.next();
            for (String checkedDeviceSn : checkedDeviceSnSet) {
                if (deviceAction.getDevice().equals(checkedDeviceSn)) {//如果执行的设备存在于此次新增设备内则移除
                    // The probe action is built with the same command as the new action so that
                    // isRejectByCommandFilter applies the rule for that command.
                    DeviceAction deviceAction1 = null;
                    if (o instanceof Execution) {
                        deviceAction1 = createDeviceColorAction(checkedDeviceSn, (Execution) o, buttonIndex);
                    } else if (o instanceof Integer) {
                        deviceAction1 = createDeviceBrihtnessAction(checkedDeviceSn, (Integer) o, buttonIndex);
                    } else if (o instanceof String) {
                        deviceAction1 = createDeviceOnOffExecution(checkedDeviceSn, (String) o, buttonIndex);
                    }
                    if (isRejectByCommandFilter(deviceAction, deviceAction1)) {
                        iterator.remove();
                    }
                }
            }
        }
        // One new action per device, in the set's insertion order, each with a group id computed
        // at the time it is built.
        for (String deviceSn : checkedDeviceSnSet) {
            DeviceAction deviceAction = null;
            if (o instanceof Execution) {
                deviceAction = createDeviceColorAction(deviceSn, (Execution) o, buttonIndex);
            } else if (o instanceof Integer) {
                deviceAction = createDeviceBrihtnessAction(deviceSn, (Integer) o, buttonIndex);
            } else if (o instanceof String) {
                deviceAction = createDeviceOnOffExecution(deviceSn, (String) o, buttonIndex);
            }
            action.add(deviceAction);
        }

        // Regrouping after the appends lets older actions with equal settings join the new
        // actions' group.
        for (DeviceAction action1 : action) {
            onCombineActionByExecution(action1, action);
        }
        devicePanelButton.setActions(action);
        buttonMap.put(buttonIndex, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Builds a room action that sets power for roomId in the next free group; it does not call
     * setId, unlike the room brightness and color builders.
     */
    public RoomAction createRoomOnOffExecution(int roomId, String onOff, int buttonId) {
        int resultGroupId = getGroupId(buttonId);
        RoomAction roomAction = new RoomAction(roomId);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff(onOff);
        roomAction.addExecution(onOffExecution);
        roomAction.setGroupId(resultGroupId);
        List<RoomAction> roomActions = new ArrayList<>();
        roomActions.add(roomAction);
        return roomAction;
    }

    /**
     * Appends a brightness action for roomId, turning the entry into a room button first if
     * needed. Unlike the update methods it removes nothing, so the same room can appear more than
     * once.
     */
    public void addGroupBrightness(int roomId, int brightness, int buttonId) {
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new RoomPanelButton(new JSONObject());
        }
        // The room conversion keeps id, name, image and availability, but unlike the device and
        // scene conversions it does not copy the user.
        if (!(panelButton instanceof RoomPanelButton)) {
            String id = panelButton.getId();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new RoomPanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        RoomPanelButton roomPanelButton = (RoomPanelButton) panelButton;
        List<RoomAction> action = roomPanelButton.getActions();
        if (action == null) {
            action = new ArrayList<>();
        }
        // The builder reads getGroupId for this button, so the new action gets a group number one
        // past the highest in use.
        RoomAction roomAction = createRoomBrihtnessExecution(roomId, brightness, buttonId);
        action.add(roomAction);
        roomPanelButton.setActions(action);
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Room brightness action with the brightness execution first and onOff "on" second. The order
     * matters because getCommandType and getCommandContent read only the first execution, so the
     * action is filtered as a brightness command.
     */
    public RoomAction createRoomBrihtnessExecution(int roomId, int brightness, int buttonId) {
        int groupId = getGroupId(buttonId);
        List<Execution> executionList = new ArrayList<>();
        LightBrightnessExecution lightBrightnessExecution = new LightBrightnessExecution(brightness);
        executionList.add(lightBrightnessExecution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executionList.add(onOffExecution);
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.setExecution(executionList);
        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    /**
     * Color twin of createRoomBrihtnessExecution: the given execution comes first for the same
     * reason, followed by onOff "on".
     */
    public RoomAction createRoomColorExecution(int roomId, Execution execution, int buttonId) {
        int groupId = getGroupId(buttonId);
        List<Execution> executionList = new ArrayList<>();
        executionList.add(execution);
        OnOffExecution onOffExecution = new OnOffExecution();
        onOffExecution.setOnOff("on");
        executionList.add(onOffExecution);
        RoomAction roomAction = new RoomAction(roomId);
        roomAction.setExecution(executionList);
        roomAction.setId(UUID.randomUUID().toString());
        roomAction.setGroupId(groupId);
        return roomAction;
    }

    /**
     * Replaces the entry at list position groupIndex with a power action for roomId. That entry is
     * dropped first when the list is non-empty and groupIndex is below 1000, then other actions on
     * the same room that the new command displaces are removed, then the new action is appended.
     */
    public void updateGroupOnOff(int roomId, int groupIndex, String onOff, int buttonId) {
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new RoomPanelButton(new JSONObject());
        }
        // The entry must already be a room button or absent, since the cast comes before any
        // conversion.
        RoomPanelButton roomPanelButton = (RoomPanelButton) panelButton;
        List<RoomAction> actions = roomPanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        if (actions.size() != 0) {
            // groupIndex is a position in the action list here, not a group id, and must be within
            // range; values of 1000 or more drop nothing by position.
            if (groupIndex < 1000) {
                actions.remove(groupIndex);
            }
        }
        // Example: actions [room 1 on, room 2 brightness 40], groupIndex 0, roomId 2 and "off".
        // Dropping index 0 leaves [room 2 brightness 40], the new "off" displaces it, and
        // appending gives [room 2 off].
        for (Iterator<RoomAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            RoomAction action = iterator.next();
            if (action.getRoom() == roomId) {
                if (isRejectByCommandFilter(action, createRoomOnOffExecution(roomId, onOff, buttonId))) {
                    iterator.remove();
                }
            }
        }
        actions.add(createRoomOnOffExecution(roomId, onOff, buttonId));
        roomPanelButton.setActions(actions);
        if (!(panelButton instanceof RoomPanelButton)) {
            String id = panelButton.getId();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new RoomPanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Brightness version of updateGroupOnOff, with the same removal by position, filtering and
     * append steps.
     */
    public void updateGroupBrightness(int roomId, int groupIndex, int brightness, int buttonId) {
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new RoomPanelButton(new JSONObject());
        }
        RoomPanelButton roomPanelButton = (RoomPanelButton) panelButton;
        List<RoomAction> actions = roomPanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        if (actions.size() != 0) {
            if (groupIndex < 1000) {
                actions.remove(groupIndex);
            }
        }
        for (Iterator<RoomAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            RoomAction action = iterator.next();
            // A new brightness action removes an existing brightness or "off" action on the same
            // room but keeps one whose first command is color or colorTemperature.
            if (action.getRoom() == roomId) {
                if (isRejectByCommandFilter(action, createRoomBrihtnessExecution(roomId, brightness, buttonId))) {
                    iterator.remove();
                }
            }
        }
        actions.add(createRoomBrihtnessExecution(roomId, brightness, buttonId));
        roomPanelButton.setActions(actions);
        if (!(panelButton instanceof RoomPanelButton)) {
            String id = panelButton.getId();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new RoomPanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Room form of onPanelButtonDeviceUpdate: converts the entry to a room button if needed, drops
     * the action at list position groupIndex when it is below 1000, removes same-room actions
     * displaced by the new command, and appends one action whose command follows the type of o.
     */
    public void onPanelButtonRoomUpdate(int roomId, int groupIndex, Object o, int buttonIndex) {//o的类型为Execution、Integer或String
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonIndex);
        if (panelButton == null) {
            panelButton = new RoomPanelButton(new JSONObject());
        }
        if (!(panelButton instanceof RoomPanelButton)) {
            String id = panelButton.getId();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new RoomPanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        RoomPanelButton roomPanelButton = (RoomPanelButton) panelButton;
        List<RoomAction> actions = roomPanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        if (actions.size() != 0) {
            if (groupIndex < 1000) {
                actions.remove(groupIndex);
            }
        }
        for (Iterator<RoomAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            RoomAction roomAction = iterator.next();
            // Only actions on the same room are tested; actions on other rooms stay as they are.
            if (roomAction.getRoom() == roomId) {
                RoomAction roomAction1 = null;
                if (o instanceof Execution) {
                    roomAction1 = createRoomColorExecution(roomId, (Execution) o, buttonIndex);
                } else if (o instanceof Integer) {
                    roomAction1 = createRoomBrihtnessExecution(roomId, (Integer) o, buttonIndex);
                } else if (o instanceof String) {
                    roomAction1 = createRoomOnOffExecution(roomId, (String) o, buttonIndex);
                }
                if (isRejectByCommandFilter(roomAction, roomAction1)) {
                    iterator.remove();
                }
            }
        }
        // The new action is built separately from the probe above, so it gets its own UUID and a
        // group id read again from the button.
        RoomAction roomAction = null;
        if (o instanceof Execution) {
            roomAction = createRoomColorExecution(roomId, (Execution) o, buttonIndex);
        } else if (o instanceof Integer) {
            roomAction = createRoomBrihtnessExecution(roomId, (Integer) o, buttonIndex);
        } else if (o instanceof String) {
            roomAction = createRoomOnOffExecution(roomId, (String) o, buttonIndex);
        }
        actions.add(roomAction);
        roomPanelButton.setActions(actions);
        if (!(panelButton instanceof RoomPanelButton)) {
            String id = panelButton.getId();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new RoomPanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        buttonMap.put(buttonIndex, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Moves action into the group of the last entry in actions whose commands and parameter values
     * match its own. An action matches itself, so it keeps its group when no later entry matches. Example:
     * after the callers' loop, [A in group 0 with brightness 50, B in group 2 with brightness 50]
     * ends with both in group 2. action must be a DeviceAction, since it is cast.
     */
    public DeviceAction onCombineActionByExecution(Action action, List<DeviceAction> actions) {
        // Parameter values of the action being placed; each list entry is compared against them
        // below.
        List<String> executionListA = getParamsFromAction(action);
        for (DeviceAction item : actions) {
            List<String> executionListB = getParamsFromAction(item);
            // Both checks are needed: brightness 50 and colorTemperature 50 both give ["50"] as
            // parameters but differ in command, so they stay in separate groups.
            boolean equal = isListEqual(executionListA, executionListB)
                    && isListEqual(getCommandFromAction(action), getCommandFromAction(item));
            if (equal) {
                int groupId = item.getGroupId();
                ((DeviceAction) action).setGroupId(groupId);
            }
        }
        return (DeviceAction) action;
    }

    /**
     * Order-insensitive comparison that also ignores repeats: ["on", "50"] equals ["50", "on"],
     * and ["on"] equals ["on", "on"]. Both lists must be non-null.
     */
    private boolean isListEqual(List<String> a, List<String> b) {
        return a.containsAll(b) && b.containsAll(a);
    }

    /**
     * Lists the command name of each execution in order; returns null for an Action that is not a
     * device, room or scene action.
     */
    public List<String> getCommandFromAction(Action action) {
        List<Execution> executionList;
        List<String> commandList;
        if (action instanceof DeviceAction) {
            executionList = ((DeviceAction) action).getExecutionList();
            commandList = new ArrayList<>();
            for (Execution execution : executionList) {
                commandList.add(execution.getCommand());
            }
            return commandList;
        } else if (action instanceof RoomAction) {
            executionList = ((RoomAction) action).getExecutionList();
            commandList = new ArrayList<>();
            for (Execution execution : executionList) {
                commandList.add(execution.getCommand());
            }
            return commandList;
        } else if (action instanceof SceneAction) {
            executionList = ((SceneAction) action).getExecutionList();
            commandList = new ArrayList<>();
            for (Execution execution : executionList) {
                commandList.add(execution.getCommand());
            }
            return commandList;
        }
        return null;
    }

    /**
     * Lists the parameter value of each onOff, brightness, color and colorTemperature execution,
     * the last one read from the "cct" key. Other commands add nothing, a value that fails to read
     * is logged and skipped, and a null action gives null.
     */
    public List<String> getParamsFromAction(Action action) {
        if (action == null) {
            return null;
        }
        List<Execution> executionList = null;
        if (action instanceof DeviceAction) {
            executionList = ((DeviceAction) action).getExecutionList();
        } else if (action instanceof RoomAction) {
            executionList = ((RoomAction) action).getExecutionList();
        } else if (action instanceof SceneAction) {
            executionList = ((SceneAction) action).getExecutionList();
        }
        List<String> list = new ArrayList<>();
        if (executionList != null) {
            for (Execution execution : executionList) {
                String command = execution.getCommand();
                // Switching on a String requires a non-null command in each execution.
                switch (command) {
                    case "onOff":
                        try {
                            list.add(execution.getParams().get("onOff").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "brightness":
                        try {
                            list.add(execution.getParams().get("brightness").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "color":
                        try {
                            // The color parameter is added through its toString form, so two
                            // colors compare equal only when those texts match.
                            list.add(execution.getParams().get("color").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "colorTemperature":
                        try {
                            list.add(execution.getParams().get("cct").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        return list;
    }

    /**
     * Returns true only for a device button whose known devices all sit in one room, when that
     * room has more than one light and its light count differs from the button's action count, or
     * when the first action's device is unknown. Example: one room with 4 lights and 3 actions
     * gives true; 3 lights and 3 actions, a single-light room, devices in two rooms, or a
     * non-device button give false.
     */
    public boolean notShowDialogWithTwoCases(int buttonId) {
        // The set lives across calls, so it is emptied before counting.
        if (roomIdSet == null) {
            roomIdSet = new HashSet<>();
        } else if (roomIdSet.size() != 0) {
            roomIdSet.clear();
        }
        PanelButton panelButton = getAllPanelButton().getValue().get(buttonId);
        if (panelButton instanceof DevicePanelButton) {
            List<DeviceAction> actionList = ((DevicePanelButton) panelButton).getActions();
            for (int i = 0; i < actionList.size(); i++) {
                String device = actionList.get(i).getDevice();
                // Devices that DeviceDataManager does not know are left out of the room count.
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(device);
                if (deviceInfo != null) {
                    TellevanDevice tellevanDevice = deviceInfo.getValue();
                    int roomId = tellevanDevice.getRoomId();
                    roomIdSet.add(roomId);
                }
            }
            if (roomIdSet.size() == 1) {
                // The room is taken from the first action's device, which is in the single room
                // counted above when it is known.
                String device = actionList.get(0).getDevice();
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(device);
                if (deviceInfo != null) {
                    TellevanDevice tellevanDevice = deviceInfo.getValue();
                    int roomId = tellevanDevice.getRoomId();
                    LiveData<List<MutableLiveData<TellevanDevice>>> roomLightList = DeviceDataManager.get().getRoomLightList(roomId);
                    if (roomLightList != null) {
                        List<MutableLiveData<TellevanDevice>> roomlightlist = roomLightList.getValue();
                        // A room with one light gives false whatever the action count.
                        if (roomlightlist.size() == 1) {
                            return false;
                        } else {
                            if (roomlightlist.size() != actionList.size()) {
                                return true;
                            }
                            return false;
                        }
                    }
                    return false;
                }
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    public MutableLiveData<TellevanDevice> getDeviceInfo(String sn) {
        return mDeviceController.getDeviceInfo(sn);
    }

    public MutableLiveData<Map<Integer, PanelButton>> getAllPanelButton() {
        return allPanelButtonLiveData;
    }

    /**
     * Adds an onOff "on" execution to every device or room action that sets or steps color,
     * brightness or color temperature but has no onOff command, editing its execution list in
     * place. Example: [brightness 60] becomes [brightness 60, onOff on]. Scene actions are left
     * unchanged, and a button of another type is ignored.
     */
    public void autoRepairLightOfWhichOn(PanelButton panelButton) {
        if (panelButton == null) {
            return;
        }
        List<? extends Action> actions = null;
        if (panelButton instanceof DevicePanelButton) {
            actions = ((DevicePanelButton) panelButton).getActions();
        } else if (panelButton instanceof RoomPanelButton) {
            actions = ((RoomPanelButton) panelButton).getActions();
        } else if (panelButton instanceof ScenePanelButton) {
            actions = ((ScenePanelButton) panelButton).getActions();
        }
        if (actions != null) {
            for (Action action : actions) {
                List<String> commandFromAction = getCommandFromAction(action);
                // Actions with none of these seven commands need no power command and are skipped.
                if (!commandFromAction.contains("color") && !commandFromAction.contains("brightness") && !commandFromAction.contains("colorTemperature") &&
                        !commandFromAction.contains("decreaseBrightness") && !commandFromAction.contains("increaseBrightness") && !commandFromAction.contains("decreaseColorTemperature") &&
                        !commandFromAction.contains("increaseColorTemperature")) {
                    continue;
                }
                // An action that already has an onOff command keeps it untouched, even when its
                // value is "off".
                if (!commandFromAction.contains("onOff")) {
                    OnOffExecution onOffExecution = new OnOffExecution();
                    onOffExecution.setOnOff("on");
                    // The execution is added to the list that getExecutionList returns, so the
                    // action changes only if that list is its own.
                    if (action instanceof DeviceAction) {
                        ((DeviceAction) action).getExecutionList().add(onOffExecution);
                    } else if (action instanceof RoomAction) {
                        ((RoomAction) action).getExecutionList().add(onOffExecution);
                    }
                }
            }
        }
    }

    /**
     * Tells whether any action of the room button targets roomId; the button must be a room
     * button, since it is cast.
     */
    public boolean isAlreadyRoomAdded(PanelButton panelButton, int roomId) {
        RoomPanelButton panelButton1 = (RoomPanelButton) panelButton;
        List<RoomAction> actions = panelButton1.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        for (RoomAction action : actions) {
            if (roomId == action.getRoom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides from the first execution of each action whether the existing action filter is
     * removed when action is added; the new action's command picks the rule. The new action needs
     * a first command among onOff, brightness, color and colorTemperature, since getCommandType
     * gives null for others and a null String cannot be switched on.
     */
    public boolean isRejectByCommandFilter(Action filter, Action action) {
        String commandType = getCommandType(action);
        switch (commandType) {
            case "onOff":
                String filterOnOff = getCommandContent(action);
                String commandContent = getCommandContent(filter);
                // Names are swapped against the parameters: filterOnOff is the new action's value
                // and commandContent the existing one's. The result is false only when the new
                // value is "on" and the existing first value is not "on", "off" or "autoOnOff";
                // for example a new "on" keeps an existing color action.
                return "off".equals(filterOnOff) || "autoOnOff".equals(filterOnOff) || !"on".equals(filterOnOff) || "off".equals(commandContent) || "on".equals(commandContent) || "autoOnOff".equals(commandContent);
            case "brightness":
                String filterBrightness = getCommandType(filter);
                String commandBrightness = getCommandContent(filter);
                // Keeps existing color, colorTemperature and "on" actions; removes, for example,
                // an existing brightness or "off" action.
                return !"color".equals(filterBrightness) && !"colorTemperature".equals(filterBrightness) && !"on".equals(commandBrightness);
            case "color":
                String filterColor = getCommandType(filter);
                String commandColor = getCommandContent(filter);
                // A new color keeps existing brightness and "on" actions but removes
                // colorTemperature, color and "off" ones.
                return !"brightness".equals(filterColor) && !"on".equals(commandColor);
            case "colorTemperature":
                String filterColorTemperature = getCommandType(filter);
                String commandColorTemperature = getCommandContent(filter);
                // Same rule as color, so a new color temperature removes an existing color action.
                return !"brightness".equals(filterColorTemperature) && !"on".equals(commandColorTemperature);

        }
        return false;
    }

    /**
     * Returns the parameter of the action's first execution as text: the onOff value, the
     * brightness, the color object's JSON text or the "cct" value, and an empty string for other
     * commands. Only the first execution is read, so a room action [brightness 40, onOff on] gives
     * "40".
     */
    private String getCommandContent(Action action) {
        String commandContent = null;
        Execution execution = null;
        if (action instanceof RoomAction) {
            execution = ((RoomAction) action).getExecutionList().get(0);
        } else if (action instanceof DeviceAction) {
            execution = ((DeviceAction) action).getExecutionList().get(0);
        } else if (action instanceof SceneAction) {
            execution = ((SceneAction) action).getExecutionList().get(0);
        }
        // The action has to be a room, device or scene action with at least one execution, or
        // execution stays null here.
        String command = execution.getCommand();
        if ("onOff".equals(command)) {
            try {
                commandContent = execution.getParams().get("onOff").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("brightness".equals(command)) {
            try {
                commandContent = execution.getParams().get("brightness").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("color".equals(command)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = (JSONObject) execution.getParams().get("color");
                int r = (int) jsonObject.get("r");
                int g = (int) jsonObject.get("g");
                int b = (int) jsonObject.get("b");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            commandContent = jsonObject.toString();
        } else if ("colorTemperature".equals(command)) {
            try {
                commandContent = execution.getParams().get("cct").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            commandContent = "";
        }
        return commandContent;
    }

    /**
     * Maps the first execution's command to onOff, brightness, color or colorTemperature; any
     * other command, such as the "execute" of a scene action, gives null.
     */
    private String getCommandType(Action action) {
        String commandType = null;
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
                commandType = "onOff";
                break;
            case "brightness":
                commandType = "brightness";
                break;
            case "color":
                commandType = "color";
                break;
            case "colorTemperature":
                commandType = "colorTemperature";
                break;
        }
        return commandType;
    }

    /**
     * Moves the action at list position groupIndex to roomId, first removing other actions on
     * roomId that it would displace. The moved action is found again by id, and the identity check
     * keeps it from removing itself when it already targets roomId.
     */
    public void changeRoomType(int roomId, int groupIndex, int buttonIndex) {
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonIndex);
        RoomPanelButton roomPanelButton = (RoomPanelButton) panelButton;
        List<RoomAction> actions = roomPanelButton.getActions();
        if (actions == null) {
            actions = new ArrayList<>();
        }
        // groupIndex must be a valid list position, and the entry must already be a room button,
        // since it is cast.
        String actionId = actions.get(groupIndex).getId();
        for (Iterator<RoomAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            RoomAction action = iterator.next();
            if (action.getRoom() == roomId) {
                RoomAction filter = null;
                for (RoomAction actionItem : actions) {
                    // Every action needs a non-null id here, since equals is called on it.
                    if (actionItem.getId().equals(actionId)) {
                        filter = actionItem;
                    }
                }
                // Arguments are (existing, moved), so the moved action plays the new command.
                // Example: moving a brightness 40 action onto room 3 removes room 3's brightness
                // or "off" action and keeps its color one.
                if (isRejectByCommandFilter(action, filter)) {
                    if (action != filter) {
                        iterator.remove();
                    }
                }
            }
        }
        // The id match finds the moved action even after removals shifted its position.
        for (RoomAction action : actions) {
            if (action.getId().equals(actionId)) {
                action.setRoom(roomId);
            }
        }
        buttonMap.put(buttonIndex, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Maps each serial number to the device LiveData from DeviceController, in the set's order.
     */
    public List<MutableLiveData<TellevanDevice>> getDeviceCollects(LinkedHashSet<String> linkedHashSet) {
        List<MutableLiveData<TellevanDevice>> liveDataList = new ArrayList<>();
        if (liveDataList.size() != 0) {
            liveDataList.clear();
        }
        for (String sn : linkedHashSet) {
            liveDataList.add(mDeviceController.getDeviceInfo(sn));
        }
        return liveDataList;
    }

    /**
     * For group indexes below 1000, returns the device LiveData of the actions in that group of a
     * device button, or an empty list for other buttons or one without actions. For 1000 or more
     * it returns null, which makes onPanelButtonDeviceUpdate use smartViewModel's checked set
     * instead.
     */
    public List<MutableLiveData<TellevanDevice>> getActionListOfCheckedForUpdate(int buttonId, int groupIndex) {
        if (groupIndex < 1000) {
            PanelButton panelBtn = getAllPanelButton().getValue().get(buttonId);
            int btnCount = 0;
            if (panelBtn instanceof ScenePanelButton) {
                btnCount = ((ScenePanelButton) panelBtn).getActions().size();
            } else if (panelBtn instanceof DevicePanelButton) {
                btnCount = ((DevicePanelButton) panelBtn).getActions().size();
            } else if (panelBtn instanceof RoomPanelButton) {
                btnCount = ((RoomPanelButton) panelBtn).getActions().size();
            }
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
            if (panelBtn instanceof DevicePanelButton && btnCount > 0) {
                // Calling onSetGroupByExecution directly gives the same list order that
                // getPanelButtonToGroup produces for this button, so groupIndex means the same
                // group in both.
                List<ConcurrentHashMap<Integer, List<? extends Action>>> group = onSetGroupByExecution(((DevicePanelButton) panelBtn).getActions());
                ConcurrentHashMap<Integer, List<? extends Action>> concurrentHashMap = group.get(groupIndex);
                List<? extends Action> executionList = concurrentHashMap.get(new ArrayList<>(concurrentHashMap.keySet()).get(0));
                for (Action item : executionList) {
                    DeviceAction deviceAction = (DeviceAction) item;
                    String device = deviceAction.getDevice();
                    linkedHashSet.add(device);
                }
            }
            List<MutableLiveData<TellevanDevice>> liveDataList = getDeviceCollects(linkedHashSet);
            return liveDataList;
        }
        return null;
    }

    /**
     * Returns "all" when the room button's first action targets room 0, "one" for any other room,
     * and null for other buttons or a room button without actions.
     */
    public String initPanelButtonRoomType(int buttonIndex) {
        PanelButton panelBtn = getAllPanelButton().getValue().get(buttonIndex);
        String roomType = null;
        if (panelBtn instanceof RoomPanelButton) {
            if (((RoomPanelButton) panelBtn).getActions().size() != 0) {
                int roomId = ((RoomPanelButton) panelBtn).getActions().get(0).getRoom();
                roomType = "one";
                if (roomId == 0) {
                    roomType = "all";
                }
            }
        }
        return roomType;
    }

    /**
     * After 1300 ms, on the main thread, shows the toast, stops the loading animation and sets the
     * view's image to the power icon.
     */
    public void showToast(final Context context, final SwitchLoadingView switchLoadingView, final String toast) {
        Observable.timer(1300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ToastUtils.showToast(context, toast);
                        switchLoadingView.stopLoading();
                        switchLoadingView.setImageResource(R.mipmap.panel_btn_power_n);
                    }
                });
    }

    /**
     * Sends a power change for one light; the success and error callbacks take no action.
     */
    public void changeRoomLightOnOff(LightDevice lightDevice, boolean isOn) {
        mDeviceController.changeLightPower(lightDevice, isOn, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Room-wide brightness change; the response is not used.
     */
    public void changeRoomLightBrightness(int roomId, int brightness) {
        mDeviceController.changeRoomLightBrightness(roomId, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
            }

            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }

    /**
     * This overload changes the brightness of a single light rather than a room; the response is
     * not used.
     */
    public void changeRoomLightBrightness(LightDevice lightDevice, int brightness) {
        mDeviceController.changeLightBrightness(lightDevice, brightness, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
            }

            @Override
            public void errorResponse(int code, String message) {

            }
        });
    }

    /**
     * Sends the color currently stored on lightDevice, since no color is passed in.
     */
    public void changeLightRGB(LightDevice lightDevice) {
        mDeviceController.changeLightColor(lightDevice, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Room-wide color change from a color int.
     */
    public void changeLightRGB(int roomId, int color) {
        mDeviceController.changeRoomLightColor(roomId, color, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Room-wide color temperature change.
     */
    public void changeLightCCT(int roomId, int cct) {
        mDeviceController.changeRoomLightTemperature(roomId, cct, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Resends the color temperature already held in the light's device status.
     */
    public void changeLightCCT(LightDevice lightDevice) {
        changeLightCCT(lightDevice, lightDevice.getDeviceStatus().getCct());
    }

    /**
     * Color temperature change for one light.
     */
    public void changeLightCCT(LightDevice lightDevice, int cct) {
        mDeviceController.changeLightTemperature(lightDevice, cct, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
                if (data != null) {
                    data.getCode();
                }
            }

            @Override
            public void errorResponse(int code, String message) {
            }
        });
    }

    /**
     * Previews a color on the lights in the controller's checked set, not smartViewModel's. Every
     * serial must resolve in DeviceDataManager; values that are not lights are skipped.
     */
    public void onChangePreviewLightsRGB(int color) {
        List<LightDevice> liveDataList = new ArrayList<>();
        LinkedHashSet<String> checkedDeviceSnSet = getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSnSet != null) {
            for (String sn : checkedDeviceSnSet) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(sn);
                TellevanDevice value = deviceInfo.getValue();
                if (value instanceof LightDevice) {
                    liveDataList.add((LightDevice) value);
                }
            }
        }
        for (LightDevice lightDevice : liveDataList) {
            // The color is written into the device object first, because changeLightRGB passes no
            // color of its own.
            lightDevice.setLightColor(color);
            changeLightRGB(lightDevice);
        }
    }

    /**
     * Color temperature preview for the checked lights; the value is passed straight to the
     * request instead of being stored on the device.
     */
    public void onChangePreviewLightsCCT(int cct) {
        List<LightDevice> liveDataList = new ArrayList<>();
        LinkedHashSet<String> checkedDeviceSnSet = getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSnSet != null) {
            for (String sn : checkedDeviceSnSet) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(sn);
                TellevanDevice value = deviceInfo.getValue();
                if (value instanceof LightDevice) {
                    liveDataList.add((LightDevice) value);
                }
            }
        }
        for (LightDevice lightDevice : liveDataList) {
            changeLightCCT(lightDevice, cct);
        }
    }

    /**
     * Brightness preview for the checked lights, one request per light.
     */
    public void onChangePreviewLightsBrightness(int brightness) {
        List<LightDevice> liveDataList = new ArrayList<>();
        LinkedHashSet<String> checkedDeviceSnSet = getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSnSet != null) {
            for (String sn : checkedDeviceSnSet) {
                MutableLiveData<TellevanDevice> deviceInfo = DeviceDataManager.get().getDeviceInfo(sn);
                TellevanDevice value = deviceInfo.getValue();
                if (value instanceof LightDevice) {
                    liveDataList.add((LightDevice) value);
                }
            }
        }
        for (LightDevice lightDevice : liveDataList) {
            changeRoomLightBrightness(lightDevice, brightness);
        }
    }

    /**
     * Applies a result from an edit screen to button buttonId. OperateControlAbstract reads the
     * intent and calls the matching callback; requestCode is passed on as the group or list index
     * being edited. smartViewModel is stored first so the device callbacks can read its checked
     * set.
     */
    public void ModifyAction(Intent data, int requestCode, int resultCode, int buttonId, SmartViewModel smartViewModel) {
        this.smartViewModel = smartViewModel;
        OperateControlAbstract.RoomOrDevicesForColorBrightness(data, resultCode, new RoomOrDevicesLogicCallback() {
            @Override
            public void roomColor(int roomId) {
                // Color is applied only when resultCode is 10 and the intent yields an execution.
                if (resultCode == 10) {
                    Execution execution = OperateControlAbstract.makeExecution(data);
                    if (execution != null) {
                        onPanelButtonRoomUpdate(roomId, requestCode, execution, buttonId);
                    }
                }
            }

            @Override
            public void roomBrightness(int roomId) {
                if (resultCode == 20) {
                    int brightness = OperateControlAbstract.getBrightness(data);
                    // A brightness of 0 is ignored.
                    if (brightness != 0) {
                        onPanelButtonRoomUpdate(roomId, requestCode, brightness, buttonId);
                    }
                }
            }

            @Override
            public void roomOnOff(int roomId, String onOff) {
                // Power edits are applied without a resultCode check.
                onPanelButtonRoomUpdate(roomId, requestCode, onOff, buttonId);
            }

            @Override
            public void roomChange(int roomId, int groupIndex) {
                // Uses the callback's own groupIndex rather than requestCode.
                changeRoomType(roomId, groupIndex, buttonId);
            }

            @Override
            public void devicesChange(int groupIndex) {//每次添加（排除在列表中的选择）的设备都会覆盖建立的组
                syncDeviceCheckedToPanelButton(buttonId, groupIndex);
            }

            @Override
            public void devicesColor() {
                if (resultCode == 10) {
                    Execution execution = OperateControlAbstract.makeExecution(data);
                    if (execution != null) {
                        List<MutableLiveData<TellevanDevice>> liveDataList = getActionListOfCheckedForUpdate(buttonId, requestCode);
                        onPanelButtonDeviceUpdate(liveDataList, requestCode, execution, buttonId);
                    }
                }
            }

            @Override
            public void devicesBrightness() {
                if (resultCode == 20) {
                    int brightness = OperateControlAbstract.getBrightness(data);
                    if (brightness != 0) {
                        List<MutableLiveData<TellevanDevice>> liveDataList = getActionListOfCheckedForUpdate(buttonId, requestCode);
                        onPanelButtonDeviceUpdate(liveDataList, requestCode, brightness, buttonId);
                    }
                }
            }

            @Override
            public void devicesOnOff(String onOff) {
                onPanelButtonDeviceUpdate(null, requestCode, onOff, buttonId);
            }

            @Override
            public void scene(String sceneId) {
                // Choosing a scene replaces all of the button's actions.
                selectSceneView(buttonId, sceneId);
            }
        });
    }

    /**
     * Rebuilds group actionIndex of a device button from smartViewModel's checked devices. Every
     * action of that group is removed, one action per checked device is created in the same group
     * with the group's first execution list, displaced actions of those devices in other groups
     * are removed, and the list is regrouped.
     */
    public void syncDeviceCheckedToPanelButton(int buttonId, int actionIndex) {
        LinkedHashSet<String> checkedDeviceSnSet = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (checkedDeviceSnSet == null) {
            checkedDeviceSnSet = new LinkedHashSet<>();
        }

        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);
        if (panelButton == null) {
            panelButton = new DevicePanelButton(new JSONObject());
        }
        if (!(panelButton instanceof DevicePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new DevicePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        DevicePanelButton devicePanelButton = (DevicePanelButton) panelButton;
        List<DeviceAction> action = devicePanelButton.getActions();
        if (action == null) {
            action = new ArrayList<>();
        }
        // The button must already have actions and actionIndex must be in range, since the group
        // list is used without checks.
        List<ConcurrentHashMap<Integer, List<? extends Action>>> group = getPanelButtonToGroup(buttonId);
        ConcurrentHashMap<Integer, List<? extends Action>> map = group.get(actionIndex);
        int groupId = new ArrayList<Integer>(map.keySet()).get(0);
        List<DeviceAction> value = (List<DeviceAction>) map.get(groupId);
        // The group's first action supplies the commands, and every new action is handed this same
        // list object.
        List<Execution> executionList = value.get(0).getExecutionList();
        for (Iterator<DeviceAction> iterator = action.iterator(); iterator.hasNext(); ) {
            DeviceAction deviceAction = iterator.next();
            //在组内的内容全部从panelButton里清除
            if (groupId == deviceAction.getGroupId()) {
                iterator.remove();
            }
        }

        // Created on first use and emptied so entries from an earlier call do not carry over.
        if (newActionList == null) {
            newActionList = new ArrayList<>();
        }
        if (newActionList.size() != 0) {
            newActionList.clear();
        }
        //根据勾选的设备复制建立操作列表加入panelButton
        for (String sn : checkedDeviceSnSet) {
            // Each new action gets a random id and keeps groupId, so the group keeps its number.
            DeviceAction deviceAction = new DeviceAction();
            deviceAction.setId(UUID.randomUUID().toString());
            deviceAction.setDevice(sn);
            deviceAction.setGroupId(groupId);
            deviceAction.setExecution(executionList);
            newActionList.add(deviceAction);
        }

        for (Iterator<DeviceAction> iterator = action.iterator(); iterator.hasNext(); ) {
            DeviceAction deviceAction = iterator.next();
            for (DeviceAction filter : newActionList) {
                if (deviceAction.getDevice().equals(filter.getDevice())) {//如果执行的设备存在于此次新增设备内则移除
                    // Since the group was removed above, this only touches the devices' actions in
                    // other groups.
                    if (isRejectByCommandFilter(deviceAction, filter)) {
                        iterator.remove();
                    }
                }
            }
        }
        // Added after the filtering, so the new actions are not tested against each other.
        action.addAll(newActionList);
        // With the new actions last, an older action with equal commands and parameters moves into
        // groupId, not the other way round.
        for (DeviceAction deviceAction : action) {
            onCombineActionByExecution(deviceAction, action);
        }
        devicePanelButton.setActions(action);
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Returns device, room or scene for a button of that subtype with at least one action, and
     * none for an absent or empty button.
     */
    public OperateTypeEnum getOperationType(int buttonId) {
        PanelButton panelBtn = getAllPanelButton().getValue().get(buttonId);
        if (panelBtn != null) {
            int btnCount = 0;
            boolean isScene = panelBtn instanceof ScenePanelButton;
            if (isScene) {
                btnCount = ((ScenePanelButton) panelBtn).getActions().size();
            } else if (panelBtn instanceof DevicePanelButton) {
                btnCount = ((DevicePanelButton) panelBtn).getActions().size();
            } else if (panelBtn instanceof RoomPanelButton) {
                btnCount = ((RoomPanelButton) panelBtn).getActions().size();
            }
            if (panelBtn instanceof DevicePanelButton && btnCount > 0) {
                return OperateTypeEnum.device;
            } else if (panelBtn instanceof RoomPanelButton && btnCount > 0) {
                return OperateTypeEnum.room;
            } else if (isScene && btnCount > 0) {
                return OperateTypeEnum.scene;
            }
            return OperateTypeEnum.none;
        }
        return OperateTypeEnum.none;
    }

    /**
     * Scene id of the scene button's first action, or null for other buttons or one without
     * actions.
     */
    public String getCheckedSceneId(int buttonId) {
        PanelButton panelButton = getAllPanelButton().getValue().get(buttonId);
        if (panelButton != null) {
            if (panelButton instanceof ScenePanelButton) {
                ScenePanelButton sceneBtn = (ScenePanelButton) panelButton;
                if (sceneBtn.getActions().size() != 0) {
                    return sceneBtn.getActions().get(0).getScene();
                }
            }
        }
        return null;
    }

    /**
     * Makes the button run one scene: any actions it had are replaced by a single scene action
     * with command "execute", group 0 and a random id. A non-scene entry is converted, keeping id,
     * user, name, image and availability.
     */
    public void selectSceneView(int buttonId, String sceneId) {
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = getAllPanelButton();
        Map<Integer, PanelButton> buttonMap = allPanelButton.getValue();
        PanelButton panelButton = buttonMap.get(buttonId);

        PanelExcuteExecution panelExcuteExecution = new PanelExcuteExecution(new JSONObject());
        panelExcuteExecution.setCommand("execute");
        SceneAction sceneAction = new SceneAction();
        List<Execution> executionList = new ArrayList<>();
        executionList.add(panelExcuteExecution);
        sceneAction.setExecution(executionList);
        sceneAction.setScene(sceneId);
        sceneAction.setGroupId(0);
        sceneAction.setId(UUID.randomUUID() + "");

        List<SceneAction> sceneActionList = new ArrayList<>();
        sceneActionList.add(sceneAction);
        if (panelButton == null) {
            panelButton = new ScenePanelButton(new JSONObject());
        }
        if (!(panelButton instanceof ScenePanelButton)) {
            String id = panelButton.getId();
            String user = panelButton.getUser();
            String name = panelButton.getName();
            int backImageId = panelButton.getBackImageId();
            boolean available = panelButton.isAvailable();
            panelButton = new ScenePanelButton(new JSONObject());
            panelButton.setId(id);
            panelButton.setUser(user);
            panelButton.setName(name);
            panelButton.setBackImageId(backImageId);
            panelButton.setAvailable(available);
        }
        ((ScenePanelButton) panelButton).setActions(sceneActionList);
        buttonMap.put(buttonId, panelButton);
        allPanelButton.postValue(buttonMap);
    }

    /**
     * Replaces the LiveData object itself, after which getGroup returns the given instance instead
     * of the one taken from PanelController.
     */
    public void setGroup(MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> group) {
        this.group = group;
    }

    public MutableLiveData<ConcurrentHashMap<Integer, List<? extends Action>>> getGroup() {
        return group;
    }

    public MutableLiveData<Boolean> getIsBtnEnable() {
        return isBtnEnable;
    }

    public MutableLiveData<LinkedHashSet<String>> getCheckedDeviceSnSet() {
        return checkedDeviceSnSet;
    }

    public MutableLiveData<Boolean> getIsShowPlus() {
        return isShowPlus;
    }
}
