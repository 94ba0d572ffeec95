/*
 * Shows and edits the list of actions run by one smart rule, picked by smartId, in a RecyclerView.
 * An observer on the view model's smart map rebuilds the adapter on every change, counts the
 * rule's actions, and either groups them through the view model into the shared list field or
 * shows a placeholder row. Tapping a row opens a room or device command dialog, or starts a picker
 * screen; every picker result comes back through onActivityResult to the view model's
 * ModifyAction. Deleting a row removes that group's actions from the rule and reposts the map,
 * which triggers the same observer.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lifeofcoding.cacheutlislibrary.CacheUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.constant.Constant;
import com.tellevan.stellarhome.constant.IntentExtraKey;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.Action;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.action.SceneAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.smart.DeviceSmart;
import com.tellevan.stellarhome.data.smart.RoomSmart;
import com.tellevan.stellarhome.data.smart.SceneSmart;
import com.tellevan.stellarhome.data.smart.Smart;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.view.viewholder.SmartActionListAdapter;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.dialog.DeviceCommandDialogView;
import com.tellevan.stellarhome.util.dialog.RoomCommandDialogView;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;
import com.tellevan.stellarhome.util.operation.ChangeRoomActivity;
import com.tellevan.stellarhome.util.operation.SelectDeviceActivity;
import com.tellevan.stellarhome.util.operation.SelectSceneActivity;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Desc 用于场景执行动作的展示，新建场景联动执行动作fragment
 */
@ViewInject(rootLayoutId = R.layout.fragment_common_recycler)
public class SmartActionsFragment extends BaseFragment implements SmartActionListAdapter.IonSlidingViewClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Replaced by a new instance each time initRecyclerView runs, so any row state held by the old
     * adapter is lost.
     */
    private SmartActionListAdapter adapter;

    SmartViewModel smartViewModel;

    /**
     * Value sent to the brightness screen, starting at 50. The device dialog overwrites it from
     * its group's first brightness execution, and the room dialog sends whatever the last value
     * was.
     */
    int brightness = 50;

    /**
     * Key of this fragment's rule in the view model's smart map. Every lookup, update and view
     * model call here uses it.
     */
    String smartId;

    /**
     * Also stores the id in the arguments bundle, so a fragment the framework rebuilds through the
     * no-arg constructor gets it back in setArguments.
     */
    public SmartActionsFragment(String smartId) {
        this.smartId = smartId;
        Bundle args = new Bundle();
        args.putString("smartId", smartId);
        setArguments(args);
    }

    /**
     * Needed for framework re-creation. The id then arrives only through setArguments.
     */
    public SmartActionsFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Null arguments leave smartId as it was rather than clearing it.
        if (args != null) {
            this.smartId = args.getString("smartId");
        }
    }

    @Override
    protected void initViewObservers() {
        // Runs on every post of the smart map, including the reposts made after deletions and
        // picker results.
        smartViewModel.getSmartListMapLiveData().observe(this, new Observer<LinkedHashMap<String, Smart>>() {
            @Override
            public void onChanged(LinkedHashMap<String, Smart> stringSmartLinkedHashMap) {
                // Creates a fresh adapter before the data is reset, so each change redraws the
                // list from scratch.
                initRecyclerView();
                Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
                int num = 0;
                boolean flag = false;
                if (smart != null) {
                    if (smart instanceof SceneSmart) {
                        num = ((SceneSmart) smart).getActions().size();
                    } else if (smart instanceof DeviceSmart) {
                        num = ((DeviceSmart) smart).getActions().size();
                    } else if (smart instanceof RoomSmart) {
                        num = ((RoomSmart) smart).getActions().size();
                    }
                    // A rule with actions gets grouped rows and an enabled button. An empty rule
                    // gets the placeholder row from initNullItem and a disabled button.
                    if (num > 0) {
                        renderRecyclerView(smart);
                        smartViewModel.getIsBtnEnable().postValue(true);
                    } else {
                        notifyDataChangedFilter(smartViewModel.initNullItem());
                        smartViewModel.getIsBtnEnable().postValue(flag);
                    }
                    // Caches the action count as text, for example "3" for three actions. A
                    // missing rule writes "0".
                    CacheUtils.writeFile("actionSize", String.valueOf(num));
                } else {
                    notifyDataChangedFilter(smartViewModel.initNullItem());
                    smartViewModel.getIsBtnEnable().postValue(flag);
                    CacheUtils.writeFile("actionSize", String.valueOf(0));
                }
            }
        });
        // Makes sure an adapter exists before the observer first delivers data.
        initRecyclerView();
    }

    public void initRecyclerView() {
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SmartActionListAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Drops the view and forwards only the position to the position-based handler.
     */
    @Override
    public void onItemClick(View view, int postion) {
        onItemClick(postion);
    }

    /**
     * Updates the rule first (which reposts the map), then removes the row at once. The later
     * observer pass rebuilds the whole adapter anyway.
     */
    @Override
    public void onDeleteBtnCilck(View view, int postion) {
        onItemDragRemove(postion);
        adapter.removeData(postion);
    }

    /**
     * 根据创建场景或者设备作为条件对应的场景联动的动作
     */
    public void renderRecyclerView(Smart smart) {
        // Each kind of rule is grouped by onSetGroupByExecution into the list field that later
        // clicks and deletions index by row. Scene rules hide the plus control; device and room
        // rules show it.
        if (smart instanceof SceneSmart) {
            List<SceneAction> actionList = ((SceneSmart) smart).getActions();
            list = smartViewModel.onSetGroupByExecution(actionList);
            smartViewModel.getIsShowPlus().postValue(false);
        } else if (smart instanceof DeviceSmart) {
            List<DeviceAction> actionList = ((DeviceSmart) smart).getActions();
            list = smartViewModel.onSetGroupByExecution(actionList);
            smartViewModel.getIsShowPlus().postValue(true);
        } else if (smart instanceof RoomSmart) {
            List<RoomAction> actionList = ((RoomSmart) smart).getActions();
            list = smartViewModel.onSetGroupByExecution(actionList);
            smartViewModel.getIsShowPlus().postValue(true);
        }
        notifyDataChangedFilter(list);
    }

    /**
     * 过滤后之后刷新数据
     */
    private void notifyDataChangedFilter(List<ConcurrentHashMap<Integer, List<? extends Action>>> list) {
        adapter.resetData(list);
    }

    /**
     * One entry per displayed row. Each entry maps Integer keys to a group of actions, and the
     * handlers below read the last key of an entry's map.
     */
    List<ConcurrentHashMap<Integer, List<? extends Action>>> list;

    /**
     * 条目的点击事件
     */
    public void onItemClick(int postion) {

        // The rule is read again from the map on each click, so the dialogs always see the current
        // actions rather than a snapshot.
        Smart smart = smartViewModel.getSmartListMapLiveData().getValue().get(smartId);
        int num = 0;
        if (smart != null) {
            if (smart instanceof SceneSmart) {
                num = ((SceneSmart) smart).getActions().size();
            } else if (smart instanceof DeviceSmart) {
                num = ((DeviceSmart) smart).getActions().size();
            } else if (smart instanceof RoomSmart) {
                num = ((RoomSmart) smart).getActions().size();
            }

            // A rule with actions opens a dialog for device and room rules, or the scene picker
            // for scene rules. Every other case, including a missing rule, starts the add-action
            // screen.
            if (smart instanceof DeviceSmart && num > 0) {
                dialogForCategory(((DeviceSmart) smart).getActions(), postion);
            } else if (smart instanceof SceneSmart && num > 0) {
                //场景智能，选择场景
                Intent intent = new Intent(getActivity(), SelectSceneActivity.class);
                intent.putExtra(IntentExtraKey.CHECKEDSCENEID, smartViewModel.getCheckedSceneId(smartId));
                // Request code 3 returns the chosen scene to onActivityResult.
                startActivityForResult(intent, 3);
            } else if (smart instanceof RoomSmart && num > 0) {
                List<RoomAction> actions = ((RoomSmart) smart).getActions();
                dialogForCategory(actions, postion);
            } else {
                // A rule with no actions, or of another kind, starts the add-action screen with
                // the operation type, checked scene and room type, under request code
                // Constant.GenerateAction.
                String smartRoomType = smartViewModel.initSmartRoomType(smartId);
                Intent intent = new Intent(getActivity(), AddOperateActivity.class);
                intent.putExtra("OPERATIONTYPE", smartViewModel.getOperationType(smartId));
                intent.putExtra(IntentExtraKey.CHECKEDSCENEID, smartViewModel.getCheckedSceneId(smartId));
                intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.SMARTCLICKED);
                intent.putExtra("ROOMTYPE", smartRoomType);
                startActivityForResult(intent, Constant.GenerateAction);
            }
        } else {
            // Same launch as the empty-rule case, used when smartId has no entry in the map.
            String smartRoomType = smartViewModel.initSmartRoomType(smartId);
            Intent intent = new Intent(getActivity(), AddOperateActivity.class);
            intent.putExtra("OPERATIONTYPE", smartViewModel.getOperationType(smartId));
            intent.putExtra(IntentExtraKey.CHECKEDSCENEID, smartViewModel.getCheckedSceneId(smartId));
            intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.SMARTCLICKED);
            intent.putExtra("ROOMTYPE", smartRoomType);
            startActivityForResult(intent, Constant.GenerateAction);
        }
    }

    /**
     * 条目的滑动删除事件
     */
    public void onItemDragRemove(int position) {
        // Takes the row's key from the list field, but takes the actions to remove from
        // getSmartToGroup at the same position.
        MutableLiveData<LinkedHashMap<String, Smart>> smartListMapLiveDatas = smartViewModel.getSmartListMapLiveData();
        Smart smart = smartListMapLiveDatas.getValue().get(smartId);
        // Iterating to the end leaves roomId holding the last key of this row's map.
        Iterator<Integer> iterator = list.get(position).keySet().iterator();
        Integer roomId = null;
        while (iterator.hasNext()) {
            roomId = iterator.next();
        }
        if (smart != null) {
            // Cast to a raw map because getSmartToGroup's element type differs for each kind of
            // rule.
            ConcurrentHashMap map = (ConcurrentHashMap) smartViewModel.getSmartToGroup(smartId).get(position);
            if (smart instanceof DeviceSmart) {
                List<DeviceAction> smartAction = (List<DeviceAction>) map.get(roomId);
                List<DeviceAction> actions = ((DeviceSmart) smart).getActions();
                // Actions are removed one by one with List.remove, so it relies on equals and
                // removes one matching element per group action.
                if (actions.size() != 0) {
                    for (DeviceAction action : smartAction) {
                        actions.remove(action);
                    }
                }
            }
            if (smart instanceof RoomSmart) {
                List<RoomAction> smartAction = (List<RoomAction>) map.get(roomId);
                List<RoomAction> actions = ((RoomSmart) smart).getActions();
                if (actions.size() != 0) {
                    for (RoomAction action : smartAction) {
                        actions.remove(action);
                    }
                }
            }
            if (smart instanceof SceneSmart) {
                List<SceneAction> smartAction = (List<SceneAction>) map.get(roomId);
                List<SceneAction> actions = ((SceneSmart) smart).getActions();
                if (actions.size() != 0) {
                    for (SceneAction action : smartAction) {
                        actions.remove(action);
                    }
                }
            }
        }
        // Reposting the same map instance is what makes the observer rebuild the list after the
        // removal.
        LinkedHashMap<String, Smart> smarts = smartListMapLiveDatas.getValue();
        smartViewModel.getSmartListMapLiveData().postValue(smarts);
    }

    /**
     * 弹框处理，根据动作分组弹出对应的dialog
     */
    private void dialogForCategory(List<? extends Action> actions, int position) {
        // The list passed in is replaced by the group stored at this row, so the caller's list
        // only matters for its type.
        for (Integer integer : list.get(position).keySet()) {
            actions = list.get(position).get(integer);
        }
        // Label text built from the group size; a group of 3 actions gives "3个设备".
        String content = actions.size() + "个设备";
        // The first action decides the dialog type. An empty group throws
        // IndexOutOfBoundsException here.
        Action action = actions.get(0);
        if (action instanceof RoomAction) {
            //如果是房间，弹出房间的dialog
            int room = ((RoomAction) action).getRoom();
            initPopupRoomAction(room, position, content, action);
        } else if (action instanceof DeviceAction) {
            // LinkedHashSet drops repeated serials but keeps first-seen order; actions for devices
            // A, B, A give {A, B}.
            LinkedHashSet<String> set = new LinkedHashSet<>();
            for (Action a : actions) {
                DeviceAction da = (DeviceAction) a;
                String sn = da.getDevice();
                set.add(sn);
            }
            List<MutableLiveData<TellevanDevice>> devices = smartViewModel.getDeviceCollects(set);
            initPopupDeviceAction(position, set, devices, content, action);
        }
    }

    /**
     * 弹出房间组的dialog
     */
    private void initPopupRoomAction(int room, int position, String content, Action actions) {
        Set<String> traits = new HashSet<>();

        // Null when the device manager has no list for the room. Otherwise the result holds only
        // the room's lights, possibly none.
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> roomLightDeviceList = getRoomLightDeviceLiveData(room);
        if (roomLightDeviceList != null) {
            List<MutableLiveData<TellevanDevice>> deviceList = roomLightDeviceList.getValue();
            for (MutableLiveData<TellevanDevice> deviceLiveData : deviceList) {
                List<String> t = deviceLiveData.getValue().getTraits();
                traits.addAll(t);
            }
        }
        // Each button either sends a group command through the view model or starts a screen whose
        // result comes back through onActivityResult.
        RoomCommandDialogView dialogView = new RoomCommandDialogView(room, actions, getActivity(), "更换房间", new RoomCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {
                //打开此房间下的所有灯
                turnOnLight(room, position);
            }

            @Override
            public void setCloseClick() {
                //关闭此房间下的所有灯
                turnOffLight(room, position);
            }

            @Override
            public void setBrightClick() {
                //到亮度界面
                Intent intent = new Intent(getActivity(), UtilBrightnessActivity.class);
                // Type 1 marks a room group and sends the room id. The row position is the request
                // code.
                intent.putExtra("brightness", brightness);
                intent.putExtra("type", 1);
                intent.putExtra("room", room);
                startActivityForResult(intent, position);
            }

            @Override
            public void setColorClick() {
                //到色温界面
                Intent intent = new Intent(getActivity(), UtilColorActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("room", room);
                startActivityForResult(intent, position);
            }

            @Override
            public void setAutoOnOff() {
                //自动开关灯
                autoOnOffLight(room, position);
            }

            @Override
            public void setChange() {
                String smartRoomType = smartViewModel.initSmartRoomType(smartId);
                Intent intent = new Intent(getActivity(), ChangeRoomActivity.class);
                intent.putExtra("tag", position);
                intent.putExtra("ROOMTYPE", smartRoomType);
                intent.putExtra("room", room);
                // Request code 70, with the row position passed as "tag", reports the room chosen
                // for this group.
                startActivityForResult(intent, 70);
            }

        });
        dialogView.show();
    }

    /**
     * 弹出设备组的dialog
     */
    private void initPopupDeviceAction(int position, LinkedHashSet<String> set, List<MutableLiveData<TellevanDevice>> devices, String content, Action action) {
        Set<String> traits = new HashSet<>();
        for (MutableLiveData<TellevanDevice> deviceLiveData : devices) {
            List<String> t = deviceLiveData.getValue().getTraits();
            traits.addAll(t);
        }
        // Only the first action's first execution is inspected. A "brightness" command sets the
        // initial slider value and other commands leave it unchanged.
        List<Execution> executionList = ((DeviceAction) action).getExecutionList();
        String command = executionList.get(0).getCommand();
        switch (command) {
            case "brightness":
                LightBrightnessExecution execution1 = (LightBrightnessExecution) executionList.get(0);
                // A stored brightness of 0 falls back to 50; a stored 80 stays 80.
                brightness = execution1.getBrightness() == 0 ? 50 : execution1.getBrightness();
                break;
        }
        DeviceCommandDialogView dialogView = new DeviceCommandDialogView(content, devices, action, "选择设备", getActivity(), new DeviceCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {
                //组内所有执行动作发送打开灯的消息
                smartViewModel.updateTurnLightOnOrOff(devices, position, "on", smartId);
            }

            @Override
            public void setCloseClick() {
                //组内所有执行动作发送关闭灯的消息
                smartViewModel.updateTurnLightOnOrOff(devices, position, "off", smartId);
            }

            @Override
            public void setBrightClick() {
                //到亮度界面
                Intent intent = new Intent(getActivity(), UtilBrightnessActivity.class);
                intent.putExtra("brightness", brightness);
                // Type 2 marks a device group. The brightness screen gets no device list, only the
                // current value.
                intent.putExtra("type", 2);
                startActivityForResult(intent, position);
            }

            @Override
            public void setColorClick() {
                //到色温界面
                Intent intent = new Intent(getActivity(), UtilColorActivity.class);
                intent.putExtra("type", 2);
                // The color screen gets the group's device serials, in the order collected in
                // dialogForCategory.
                intent.putStringArrayListExtra("deviceSet", new ArrayList<>(set));
                startActivityForResult(intent, position);
            }

            @Override
            public void setAutoOnOff() {
                //自动开关灯
                smartViewModel.updateTurnLightOnOrOff(devices, position, "autoOnOff", smartId);
            }

            @Override
            public void setChange() {
                //到选择设备界面更换设备
                initDeviceChecked(devices);
                Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("Posi", position);
                // Request code 2, with the row position as "Posi", returns the replacement
                // devices.
                startActivityForResult(intent, 2);

            }

        });
        dialogView.show();
    }


    /**
     * 返回上一页面处理结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including cancelled ones with null data, is handed to ModifyAction
        // together with the request code and the rule id.
        smartViewModel.ModifyAction(data, requestCode, resultCode, smartId);
    }

    /**
     * 组内所有执行动作发送打开灯的消息
     */
    public void turnOnLight(int room, int position) {
        // Sends the "on" command for the room group at this row through updateGroupOnOff; off and
        // auto use the same call with "off" and "autoOnOff".
        smartViewModel.updateGroupOnOff(room, position, "on", smartId);
    }

    /**
     * 组内所有执行动作发送关闭灯的消息
     */
    public void turnOffLight(int room, int position) {
        smartViewModel.updateGroupOnOff(room, position, "off", smartId);
    }

    /**
     * 组内所有执行动作发送自动开关灯的消息
     */
    public void autoOnOffLight(int room, int position) {
        smartViewModel.updateGroupOnOff(room, position, "autoOnOff", smartId);
    }

    private void initDeviceChecked(List<MutableLiveData<TellevanDevice>> deviceList) {
        // Reuses the view model's existing set when there is one, creating a new set only when its
        // value is null.
        LinkedHashSet<String> deviceSnSet = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (deviceSnSet == null) {
            deviceSnSet = new LinkedHashSet<>();
        }
        // Clears earlier selections so the set holds exactly this group's serials.
        if (deviceSnSet.size() != 0) {
            deviceSnSet.clear();
        }
        for (MutableLiveData<TellevanDevice> liveData : deviceList) {
            deviceSnSet.add(liveData.getValue().getSn());
        }
        // postValue delivers asynchronously, so observers may see the new set only after the
        // picker has been started.
        smartViewModel.getCheckedDeviceSnSet().postValue(deviceSnSet);
    }

    /**
     * 返回房间下所有灯的集合
     *
     * @param room 房间id
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int room) {
        // Wraps the room's lights in a new LiveData each call; nothing observes changes to the
        // room list through it.
        DeviceDataManager deviceDataManager = DeviceDataManager.get();
        LiveData<List<MutableLiveData<TellevanDevice>>> roomSnList = deviceDataManager.getRoomDeviceList(room);
        // Null means the manager has no list for this room, which callers must check.
        if (roomSnList == null) return null;
        List<MutableLiveData<TellevanDevice>> devices = roomSnList.getValue();
        //将所有灯挑出来
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> devicesLight = new MutableLiveData<>();
        devicesLight.setValue(new ArrayList<>());
        if (devices != null) {
            for (MutableLiveData<TellevanDevice> device : devices) {
                if (device != null) {
                    TellevanDevice sd = device.getValue();
                    // Keeps only entries whose current value is a LightDevice, skipping null
                    // wrappers and null values.
                    if (sd != null && sd instanceof LightDevice) {
                        devicesLight.getValue().add(device);
                    }
                }
            }
        }
        // Reverses the kept order; a room list [lamp A, plug B, lamp C] becomes [lamp C, lamp A].
        Collections.reverse(devicesLight.getValue());
        return devicesLight;
    }

    DeviceController deviceController;

    @Override
    protected void initViews() {
        deviceController = new DeviceController(null);
    }
}
