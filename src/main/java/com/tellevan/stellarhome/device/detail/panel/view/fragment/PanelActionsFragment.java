/*
 * Shows the actions of one panel button as a single-column list of groups and lets the user run,
 * edit or delete them. Each change of the view model's panel-button map rebuilds the list. The
 * button with buttonId is looked up and its actions are grouped by onSetGroupByExecution into one
 * map per row. When there is no button or no action, a placeholder row from initNullItem is shown
 * instead. The field list mirrors the adapter data, so a clicked row's position indexes the same
 * group. Row taps open a command dialog or another screen, deletions edit the button's action list
 * in place and re-post the map to redraw, and results of screens started for a result are handed
 * to the view model.
 */
package com.tellevan.stellarhome.device.detail.panel.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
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
import com.tellevan.stellarhome.data.panel.DevicePanelButton;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.data.panel.RoomPanelButton;
import com.tellevan.stellarhome.data.panel.ScenePanelButton;
import com.tellevan.stellarhome.device.detail.panel.view.activity.PerformSceneActivity;
import com.tellevan.stellarhome.device.detail.panel.view.adapter.PanelActionAdapter;
import com.tellevan.stellarhome.device.detail.panel.view.viewholder.PanelActionViewHolder;
import com.tellevan.stellarhome.device.detail.panel.viewmodel.PanelViewModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;
import com.tellevan.stellarhome.util.dialog.DeviceCommandDialogView;
import com.tellevan.stellarhome.util.dialog.RoomCommandDialogView;
import com.tellevan.stellarhome.util.operation.AddOperateActivity;
import com.tellevan.stellarhome.util.operation.ChangeRoomActivity;
import com.tellevan.stellarhome.util.operation.SelectDeviceActivity;
import com.tellevan.stellarhome.util.selector.UtilBrightnessActivity;
import com.tellevan.stellarhome.util.selector.UtilColorActivity;
import com.tellevan.stellarhome.widget.LoginSuccessDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Root layout comes from the annotation; the fragment is also the adapter's click listener,
 * receiving the group map of the tapped row.
 */
@ViewInject(rootLayoutId = R.layout.fragment_common_recycler)
public class PanelActionsFragment extends BaseFragment implements IDataClickListener<ConcurrentHashMap<Integer, List<? extends Action>>> {

    /**
     * Brightness handed to UtilBrightnessActivity; starts at 50 and is replaced by a device
     * group's first brightness execution, with 0 also mapped to 50. The room dialog reuses
     * whatever value was last stored here.
     */
    int brightness = 50;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    PanelActionAdapter mAdapter;
    PanelViewModel panelViewModel;
    SmartViewModel smartViewModel;
    /**
     * Serial of the panel device, forwarded to PerformSceneActivity as "deviceSn".
     */
    String panelDeviceSn;
    /**
     * Key of the panel button in the view model's map; every lookup, grouping and update in this
     * fragment is scoped to it.
     */
    int buttonId;
    /**
     * Groups in adapter order, so an adapter position is an index into this list. It is also
     * assigned when the placeholder item is shown.
     */
    List<ConcurrentHashMap<Integer, List<? extends Action>>> list;

    /**
     * Also stores both values in the arguments bundle, so setArguments below can copy them back
     * into the fields on an instance built with the no-arg constructor.
     */
    public PanelActionsFragment(String deviceSn, int panelBtnId) {
        this.panelDeviceSn = deviceSn;
        this.buttonId = panelBtnId;
        Bundle args = new Bundle();
        args.putString("deviceSn", deviceSn);
        args.putInt("panelBtnId", panelBtnId);
        setArguments(args);
    }

    /**
     * Leaves panelDeviceSn and buttonId unset until setArguments supplies a bundle containing
     * "panelBtnId".
     */
    public PanelActionsFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Only a bundle holding "panelBtnId" changes the fields; any other bundle, or null, leaves
        // them as they were.
        if (args != null && args.containsKey("panelBtnId")) {
            this.panelDeviceSn = args.getString("deviceSn");
            this.buttonId = args.getInt("panelBtnId");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {
        // Runs on every new map value, so a deletion that re-posts the map redraws the list
        // through this same path.
        panelViewModel.getAllPanelButton().observe(PanelActionsFragment.this, new Observer<Map<Integer, PanelButton>>() {
            @Override
            public void onChanged(Map<Integer, PanelButton> panelButtonMap) {
                // Called first so mAdapter exists before notifyDataChangedFilter uses it; after
                // the first call it does nothing.
                initRecyclerView();
                // buttonId is boxed to an Integer key; a missing key yields null and the no-button
                // branch.
                PanelButton panelButton = panelButtonMap.get(buttonId);
                int length = 0;
                if (panelButton != null) {
                    if (panelButton instanceof ScenePanelButton) {
                        length = ((ScenePanelButton) panelButton).getActions().size();
                    } else if (panelButton instanceof DevicePanelButton) {
                        length = ((DevicePanelButton) panelButton).getActions().size();
                    } else if (panelButton instanceof RoomPanelButton) {
                        length = ((RoomPanelButton) panelButton).getActions().size();
                    }
                    // The count only chooses between real groups and the placeholder; the grouping
                    // itself happens in renderRecyclerView.
                    if (length > 0) {
                        // 有动作
                        renderRecyclerView(panelButton);
                    } else {
                        // 无动作
                        List<ConcurrentHashMap<Integer, List<? extends Action>>> concurrentHashMaps = panelViewModel.initNullItem();
                        // Keeps list in step with the adapter so row clicks on the placeholder
                        // still find an entry at their position.
                        list = concurrentHashMaps;
                        notifyDataChangedFilter(concurrentHashMaps);
                    }
                    //按钮是否可用
                    panelViewModel.getIsBtnEnable().postValue(true);
                } else {
                    // 无按钮
                    List<ConcurrentHashMap<Integer, List<? extends Action>>> concurrentHashMaps = panelViewModel.initNullItem();
                    list = concurrentHashMaps;
                    notifyDataChangedFilter(concurrentHashMaps);
                    //按钮是否可用
                    panelViewModel.getIsBtnEnable().postValue(false);

                }
            }
        });
    }

    /**
     * Builds the adapter and layout once; later calls return immediately because mAdapter is
     * already set.
     */
    public void initRecyclerView() {
        if (mAdapter == null) {
            mAdapter = new PanelActionAdapter(LayoutInflater.from(recycler.getContext()), this) {
                @Override
                protected PanelActionViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int i) {
                    return new PanelActionViewHolder(inflater, viewGroup);
                }

                @Override
                public PanelActionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                    PanelActionViewHolder vh = super.onCreateViewHolder(viewGroup, i);
                    View.OnClickListener onClickListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Position is read at click time, not bind time, so it matches the
                            // data after later resetData calls.
                            int adapterPosition = vh.getAdapterPosition();
                            ConcurrentHashMap<Integer, List<? extends Action>> concurrentHashMap = mAdapter.getData(adapterPosition);
                            onDataClickListener(v, concurrentHashMap);
                        }
                    };
                    // Clears any listener on the whole row so only the body and the delete button
                    // react, each passing its own view to onDataClickListener.
                    vh.itemView.setOnClickListener(null);
                    View view = vh.itemView.findViewById(R.id.item_layout);
                    View view0 = vh.itemView.findViewById(R.id.btn_drag_del);
                    view.setOnClickListener(onClickListener);
                    view0.setOnClickListener(onClickListener);
                    return vh;
                }
            };

            // 设置adapter
            recycler.setAdapter(mAdapter);
            // 设置LayoutManger为GridLayoutManger
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 1);
            recycler.setLayoutManager(gridLayoutManager);
            // 设置默认的动画效果
            recycler.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Scene buttons hide the plus control while device and room buttons show it. A button of none
     * of the three types leaves list unchanged, and the previous groups are drawn again.
     */
    public void renderRecyclerView(PanelButton panelButton) {
        if (panelButton instanceof ScenePanelButton) {
            List<SceneAction> actions = ((ScenePanelButton) panelButton).getActions();
            list = panelViewModel.onSetGroupByExecution(actions);
            panelViewModel.getIsShowPlus().postValue(false);
        } else if (panelButton instanceof DevicePanelButton) {
            List<DeviceAction> actions = ((DevicePanelButton) panelButton).getActions();
            list = panelViewModel.onSetGroupByExecution(actions);
            panelViewModel.getIsShowPlus().postValue(true);
        } else if (panelButton instanceof RoomPanelButton) {
            List<RoomAction> actions = ((RoomPanelButton) panelButton).getActions();
            list = panelViewModel.onSetGroupByExecution(actions);
            panelViewModel.getIsShowPlus().postValue(true);
        }
        notifyDataChangedFilter(list);
    }

    /**
     * Replaces the whole adapter data set with the given groups.
     */
    private void notifyDataChangedFilter(List<ConcurrentHashMap<Integer, List<? extends Action>>> list) {
        mAdapter.resetData(list);
    }

    @Override
    public void onDataClickListener(View view, ConcurrentHashMap<Integer, List<? extends Action>> data) {
        // Expects the clicked view's tag to hold its PanelActionViewHolder, which gives the row
        // position.
        PanelActionViewHolder vh = (PanelActionViewHolder) view.getTag();
        MutableLiveData<Map<Integer, PanelButton>> allPanelButton = panelViewModel.getAllPanelButton();
        // Reads the map currently held by the LiveData, the same one the observer last rendered
        // from.
        Map<Integer, PanelButton> panelButtonMap = allPanelButton.getValue();
        PanelButton panelButton = panelButtonMap.get(buttonId);
        Integer integer = null;
        switch (view.getId()) {
            // Example: a device button with 3 actions opens the device dialog for the tapped
            // group; a scene button with actions opens PerformSceneActivity; a button with 0
            // actions, or none at all, opens AddOperateActivity with request code
            // Constant.GenerateAction.
            case R.id.item_layout:
                int adapterPosition = vh.getAdapterPosition();
                if (panelButton != null) {
                    int length = 0;
                    if (panelButton instanceof ScenePanelButton) {
                        length = ((ScenePanelButton) panelButton).getActions().size();
                    } else if (panelButton instanceof DevicePanelButton) {
                        length = ((DevicePanelButton) panelButton).getActions().size();
                    } else if (panelButton instanceof RoomPanelButton) {
                        length = ((RoomPanelButton) panelButton).getActions().size();
                    }
                    if (panelButton instanceof DevicePanelButton && length > 0) {
                        dialogForDeviceCategory(((DevicePanelButton) panelButton).getActions(), adapterPosition);
                    } else if (panelButton instanceof ScenePanelButton && length > 0) {
                        Intent intent = new Intent(getActivity(), PerformSceneActivity.class);
                        intent.putExtra("PanelButtonId", buttonId);
                        intent.putExtra("deviceSn", panelDeviceSn);
                        startActivity(intent);
                    } else if (panelButton instanceof RoomPanelButton && length > 0) {
                        dialogForDeviceCategory(((RoomPanelButton) panelButton).getActions(), adapterPosition);
                    } else {
                        String type = panelViewModel.initPanelButtonRoomType(buttonId);
                        Intent intent = new Intent(getActivity(), AddOperateActivity.class);
                        intent.putExtra("OPERATIONTYPE", panelViewModel.getOperationType(buttonId));
                        intent.putExtra(IntentExtraKey.CHECKEDSCENEID, panelViewModel.getCheckedSceneId(buttonId));
                        intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.PANELCLICKED);
                        intent.putExtra("ROOMTYPE", type);
                        startActivityForResult(intent, Constant.GenerateAction);
                    }
                } else {
                    String type = panelViewModel.initPanelButtonRoomType(buttonId);
                    Intent intent = new Intent(getActivity(), AddOperateActivity.class);
                    intent.putExtra("OPERATIONTYPE", panelViewModel.getOperationType(buttonId));
                    intent.putExtra(IntentExtraKey.CHECKEDSCENEID, panelViewModel.getCheckedSceneId(buttonId));
                    intent.putExtra(IntentExtraKey.GROUPDEVICECALLBACK, GroupDeviceEnum.PANELCLICKED);
                    intent.putExtra("ROOMTYPE", type);
                    startActivityForResult(intent, Constant.GenerateAction);
                }
                break;
            // Delete takes the row's key from list, then its actions from the view model's
            // grouping of the same button at the same position.
            case R.id.btn_drag_del:
                int adapterPosition0 = vh.getAdapterPosition();
                Set<Integer> integers = list.get(adapterPosition0).keySet();
                // Leaves integer holding the last key of the row map; each row is handled as
                // carrying one key.
                for (Integer key : integers) {
                    integer = key;

                }
                // Key -2 is the placeholder item, which has no actions to remove.
                if (panelButton != null && integer != -2) {
                    ConcurrentHashMap<Integer, List<? extends Action>> listConcurrentHashMap = panelViewModel.getPanelButtonToGroup(buttonId).get(adapterPosition0);
                    if (panelButton instanceof DevicePanelButton) {
                        List<DeviceAction> deviceActions = ((DevicePanelButton) panelButton).getActions();
                        List<DeviceAction> groupedDeviceActions = (List<DeviceAction>) listConcurrentHashMap.get(integer);
                        // Removes each grouped action from the button's own list by equality, so
                        // the button loses the whole group at once.
                        for (DeviceAction deviceAction : groupedDeviceActions) {
                            deviceActions.remove(deviceAction);
                        }
                    }
                    if (panelButton instanceof RoomPanelButton) {
                        List<RoomAction> roomActions = ((RoomPanelButton) panelButton).getActions();
                        List<RoomAction> groupedRoomActions = (List<RoomAction>) listConcurrentHashMap.get(integer);
                        for (RoomAction roomAction : groupedRoomActions) {
                            roomActions.remove(roomAction);
                        }
                    }
                    if (panelButton instanceof ScenePanelButton) {
                        List<SceneAction> sceneActions = ((ScenePanelButton) panelButton).getActions();
                        List<SceneAction> groupedSceneActions = (List<SceneAction>) listConcurrentHashMap.get(integer);
                        for (SceneAction sceneAction : groupedSceneActions) {
                            sceneActions.remove(sceneAction);
                        }
                    }
                }
                // Re-posting the same map instance makes the observer rebuild the groups from the
                // shortened action lists; the placeholder row only triggers a redraw.
                Map<Integer, PanelButton> value = allPanelButton.getValue();
                panelViewModel.getAllPanelButton().postValue(value);
                break;
        }
    }

    /**
     * The passed list is replaced by the group at position tag, so the dialog works on that row's
     * actions. The title counts actions, so a group of 3 actions reads "3个设备". The first action's
     * type picks the room or device dialog.
     */
    private void dialogForDeviceCategory(List<? extends Action> actionList, int tag) {
        Set<Integer> set = list.get(tag).keySet();
        for (Integer key : set) {
            actionList = list.get(tag).get(key);
        }
        final String deviceTitle = actionList.size() + "个设备";
        final List<? extends Action> finalActionList = actionList;
        Action action = actionList.get(0);
        if (action instanceof RoomAction) {
            final int roomId = ((RoomAction) action).getRoom();
            initPopupRoomAction(roomId, tag, deviceTitle, action);
        } else if (action instanceof DeviceAction) {
            // LinkedHashSet keeps serials unique in action order; 3 actions on 2 devices give 2
            // serials while the title still says 3.
            final LinkedHashSet<String> deviceSet = new LinkedHashSet<>();
            for (Action action1 : finalActionList) {
                deviceSet.add(((DeviceAction) action1).getDevice());
            }
            List<MutableLiveData<TellevanDevice>> liveDataList = panelViewModel.getDeviceCollects(deviceSet);
            initPopupDeviceAction(tag, deviceSet, liveDataList, deviceTitle, action);
        }
    }

    /**
     * On, off and auto actions update the group at position directly. Brightness and color start a
     * screen using position as request code, so onActivityResult receives the group index.
     * Changing devices uses request code 2 and sends the index as "Posi".
     */
    private void initPopupDeviceAction(int position, LinkedHashSet<String> deviceSet, List<MutableLiveData<TellevanDevice>> liveDataList, String deviceTitle, Action data) {
        Set<String> traitSet = new HashSet<>();
        for (MutableLiveData<TellevanDevice> liveData : liveDataList) {
            traitSet.addAll(liveData.getValue().getTraits());
        }
        DeviceAction deviceAction = (DeviceAction) data;
        List<Execution> executionList = deviceAction.getExecutionList();
        // Only the first execution is inspected; a brightness command seeds the brightness field,
        // any other command leaves it unchanged.
        switch (executionList.get(0).getCommand()) {
            case "brightness":
                LightBrightnessExecution lightBrightnessExecution = (LightBrightnessExecution) executionList.get(0);
                brightness = lightBrightnessExecution.getBrightness() == 0 ? 50 : lightBrightnessExecution.getBrightness();
                break;
            default:
                break;
        }
        new DeviceCommandDialogView(deviceTitle, liveDataList, data, "选择设备", getActivity(), new DeviceCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {
                panelViewModel.updateTurnLightOnOrOff(liveDataList, position, "on", buttonId);
            }

            @Override
            public void setCloseClick() {
                panelViewModel.updateTurnLightOnOrOff(liveDataList, position, "off", buttonId);
            }

            @Override
            public void setBrightClick() {
                Intent intent = new Intent(PanelActionsFragment.this.getActivity(), UtilBrightnessActivity.class);
                intent.putExtra("brightness", brightness);
                intent.putExtra("type", 2);
                startActivityForResult(intent, position);
            }

            @Override
            public void setColorClick() {
                Intent intent = new Intent(getActivity(), UtilColorActivity.class);
                intent.putExtra("type", 2);
                intent.putStringArrayListExtra("deviceSet", new ArrayList<>(deviceSet));
                startActivityForResult(intent, position);
            }

            @Override
            public void setAutoOnOff() {
                panelViewModel.updateTurnLightOnOrOff(liveDataList, position, "autoOnOff", buttonId);
            }

            @Override
            public void setChange() {
                // Seeds the shared checked-device set with the group's devices before the
                // selection screen opens.
                initDeviceChecked(liveDataList);
                Intent intent = new Intent(getActivity(), SelectDeviceActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("Posi", position);
                startActivityForResult(intent, 2);
            }
        }).show();
    }

    /**
     * Same callback scheme as the device dialog, but commands go to the whole room through
     * updateGroupOnOff. Changing the room uses request code 70 with the group index in "tag".
     */
    private void initPopupRoomAction(int roomId, int position, String deviceTitle, Action data) {
        Set<String> traitSet = new HashSet<>();
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> lightListLiveData = getRoomLightDeviceLiveData(roomId);
        // Null when the device manager has no list for this room.
        if (lightListLiveData != null) {
            for (MutableLiveData<TellevanDevice> liveData : lightListLiveData.getValue()) {
                traitSet.addAll(liveData.getValue().getTraits());
            }
        }
        new RoomCommandDialogView(roomId, data, getActivity(), "更换房间", new RoomCommandDialogView.SelectClickListener() {
            @Override
            public void setOpenClick() {
                turnOnLight(roomId, position);
            }

            @Override
            public void setCloseClick() {
                turnOffLight(roomId, position);
            }

            @Override
            public void setBrightClick() {
                Intent intent = new Intent(PanelActionsFragment.this.getActivity(), UtilBrightnessActivity.class);
                intent.putExtra("brightness", brightness);
                intent.putExtra("type", 1);
                intent.putExtra("room", roomId);
                startActivityForResult(intent, position);

            }

            @Override
            public void setColorClick() {
                Intent intent = new Intent(PanelActionsFragment.this.getActivity(), UtilColorActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("room", roomId);
                startActivityForResult(intent, position);
            }

            @Override
            public void setAutoOnOff() {
                autoOnOffLight(roomId, position);
            }

            @Override
            public void setChange() {
                String type = panelViewModel.initPanelButtonRoomType(buttonId);
                Intent intent = new Intent(getActivity(), ChangeRoomActivity.class);
                intent.putExtra("tag", position);
                intent.putExtra("ROOMTYPE", type);
                intent.putExtra("room", roomId);
                startActivityForResult(intent, 70);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes request code, result code, button id and smartViewModel through unchanged,
        // including canceled results.
        panelViewModel.ModifyAction(data, requestCode, resultCode, buttonId, smartViewModel);
    }

    /**
     * Shows a LoginSuccessDialog with tip used as its fragment tag, and a background thread
     * dismisses it about 500 ms later.
     */
    private void dialogShow(String tip) {
        LoginSuccessDialog loginSuccessDialog = new LoginSuccessDialog();
        loginSuccessDialog.show(getFragmentManager(), tip);
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                loginSuccessDialog.dismiss();
            }
        }.start();
    }

    /**
     * Reuses the existing set instance when there is one, clears it and fills it with the given
     * devices' serials. Example: {A, B} before and devices [C] give {C}, which is then posted to
     * observers.
     */
    private void initDeviceChecked(List<MutableLiveData<TellevanDevice>> list) {
        LinkedHashSet<String> stringLinkedHashSet = smartViewModel.getCheckedDeviceSnSet().getValue();
        if (stringLinkedHashSet == null) {
            stringLinkedHashSet = new LinkedHashSet<>();
        }
        if (stringLinkedHashSet.size() != 0) {
            stringLinkedHashSet.clear();
        }
        for (MutableLiveData<TellevanDevice> liveData : list) {
            stringLinkedHashSet.add(liveData.getValue().getSn());
        }
        smartViewModel.getCheckedDeviceSnSet().postValue(stringLinkedHashSet);
    }

    /**
     * Returns null when the room has no device list, otherwise a new LiveData holding only
     * non-null LightDevice entries in reverse order. Example: [L1, S, L2] with S not a light gives
     * [L2, L1].
     */
    public MutableLiveData<List<MutableLiveData<TellevanDevice>>> getRoomLightDeviceLiveData(int id) {
        LiveData<List<MutableLiveData<TellevanDevice>>> light = DeviceDataManager.get().getRoomDeviceList(id);
        MutableLiveData<List<MutableLiveData<TellevanDevice>>> mutableLiveDatas = null;
        if (light != null) {
            List<MutableLiveData<TellevanDevice>> mutableLiveData = light.getValue();
            mutableLiveDatas = new MutableLiveData<>();
            mutableLiveDatas.setValue(new ArrayList<>());
            if (mutableLiveData != null) {
                for (MutableLiveData<TellevanDevice> data : mutableLiveData) {
                    if (data != null) {
                        TellevanDevice tellevanDevice = data.getValue();
                        if (tellevanDevice != null && tellevanDevice instanceof LightDevice) {
                            mutableLiveDatas.getValue().add(data);
                        }
                    }
                }
            }
            Collections.reverse(mutableLiveDatas.getValue());
        }
        return mutableLiveDatas;
    }

    /**
     * Sends "on" to the room group at position of this button.
     */
    public void turnOnLight(int roomId, int position) {
        panelViewModel.updateGroupOnOff(roomId, position, "on", buttonId);
    }

    /**
     * Sends "off" to the room group at position of this button.
     */
    public void turnOffLight(int roomId, int position) {
        panelViewModel.updateGroupOnOff(roomId, position, "off", buttonId);
    }

    /**
     * Sends "autoOnOff" to the room group at position of this button.
     */
    public void autoOnOffLight(int roomId, int position) {
        panelViewModel.updateGroupOnOff(roomId, position, "autoOnOff", buttonId);
    }
}
