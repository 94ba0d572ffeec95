/*
 * Shows the last step of adding a device, where the user can rename it and pick a room before
 * confirming. Confirming sends a name change and a room change through AddDeviceViewModel at the
 * same time. A shared ModifyStatus object waits for both results: two successes refresh all device
 * info and close the activity, and any failure hides the loading view and shows a toast. The
 * confirm button is enabled only while a room is selected, and that is re-checked after every
 * rename or room selection. initViews reads addDeviceViewModel, so that field must already be
 * assigned when it runs.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_one_device_add_success)
public class OneDeviceAddSuccessFragment extends BaseFragment implements IDataClickListener<RoomInfo> {
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rv_room_list)
    RecyclerView rvRoomList;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmbtn;
    RoomAdapter roomAdapter;
    AddDeviceViewModel addDeviceViewModel;
    /**
     * Null until the user taps a room, except for non-type-1 adds, where initViews presets it from
     * the gateway's bound room; the confirm button stays disabled while it is null.
     */
    RoomInfo selectedRoomInfo; //已选中房间
    String addRoomName;


    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        // Type 1 takes the name from the device type details. Any other type uses the first entry
        // of the adding list, so that list must hold at least one device, and also presets the
        // room.
        if (addDeviceViewModel.getAddDeviceType() == 1) {
            setName(addDeviceViewModel.getDeviceTypeDetailsInfo().getName());
        } else {
            TellevanDevice device = addDeviceViewModel.getAddingDeviceList().get(0);
            selectedRoomInfo = addDeviceViewModel.getBindGatewayRoomInfo();
            if (device != null) {
                setName(device.getName());
            }
        }
        // The list is built after the name, so dataSetChanged can mark a preset room as selected
        // and enable the confirm button straight away.
        setListView();
    }

    private void setListView() {
        // The room list is read once from RoomManager's live data value; later changes to it are
        // not observed here.
        List<RoomInfo> roomInfoList = RoomManager.get().getRoomInfoList().getValue();
        rvRoomList.setLayoutManager(new LinearLayoutManager(getContext()));
        roomAdapter = new RoomAdapter(LayoutInflater.from(getContext()), this);
        roomAdapter.roomInfoList = roomInfoList;
        rvRoomList.setAdapter(roomAdapter);
        // Pushes any preset room id into the adapter before the first draw.
        dataSetChanged();
    }


    @OnClick(R.id.tv_device_name)
    void onDeviceNameClick() {
        EditableDialogView dialogView = new EditableDialogView(getActivity(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String newName) {
                setName(newName);
            }
        }, "设备名称", "请输入");
        // Input is checked by RegexPatternUtil.checkDeviceName, and the string beside it is the
        // message the dialog uses for a rejected name.
        dialogView.setRegularkListener(value -> RegexPatternUtil.checkDeviceName(value), "设备名称为2-6位中文字符").show();


    }

    /**
     * The label text set here is what confirm later sends, trimmed, as the new device name.
     */
    private void setName(String name) {
        tvDeviceName.setText(name);
        setConfirmbtn();
    }

    /**
     * Only the room decides this; an unchanged or empty name does not block confirming.
     */
    private void setConfirmbtn() {
        mConfirmbtn.setEnabled(selectedRoomInfo != null);
    }

    @OnClick(R.id.tv_confirm_btn)
    void onConfirmBtnClick() {
        // The loading view is shown before branching, so every exit must hide it:
        // changeDeviceSelectRoom does this for a null device, and ModifyStatus does it once the
        // results are known.
        starLoadingView();
        if (addDeviceViewModel.getAddDeviceType() == 1) {
            // For type 1, the device is looked up by the gateway serial in the view model's live
            // data and may still be null there.
            String gatewaySn = addDeviceViewModel.getAddingGatwaySn();
            TellevanDevice tellevanDevice = addDeviceViewModel.getDeviceLiveData(gatewaySn).getValue();
            changeDeviceSelectRoom(tellevanDevice);
        } else {
            changeDeviceSelectRoom(addDeviceViewModel.getAddingDeviceList().get(0));
        }
    }

    private void changeDeviceSelectRoom(TellevanDevice tellevanDevice) {
        // With no device, nothing is sent and the loading view is simply hidden again.
        if (tellevanDevice == null) {
            stopLoadingView();
            return;
        }
        // Both requests go out without waiting for each other, and their callbacks may arrive in
        // either order. This one ModifyStatus instance is shared by all four callbacks and decides
        // when the flow ends.
        ModifyStatus modifyStatus = new ModifyStatus();
        modifyStatus.modifyNameStatus = ModifyStatus.SUCCESS;
        modifyStatus.modifyNameStatus = ModifyStatus.REQUESTING;
        addDeviceViewModel.modifyDeviceName(tellevanDevice, tvDeviceName.getText().toString().trim(), new DataNetResponse<SuccessData>() {
            @Override
            public void errorResponse(int errorCode, String message) {
                modifyStatus.setModifyNameStatus(false);
            }

            @Override
            public void dataResponse(int code, SuccessData data) {
                modifyStatus.setModifyNameStatus(true);
            }
        });
        // Until its callback arrives, the room status is neither SUCCESS nor ERROR, so a name
        // success alone does not finish the screen.
        modifyStatus.modifyRoomStatus = ModifyStatus.REQUESTING;
        addDeviceViewModel.modifyDeviceRoom(tellevanDevice, selectedRoomInfo, new DataNetResponse<TellevanDevice>() {
            @Override
            public void errorResponse(int errorCode, String message) {
                modifyStatus.setModifyRoomStatus(false);
            }

            @Override
            public void dataResponse(int code, TellevanDevice data) {
                modifyStatus.setModifyRoomStatus(true);
            }
        });
    }

    private void toastModifyErrorMsg() {
        ToastUtils.showShort(R.string.modify_incorrect);
    }

    /**
     * Created fresh for each confirm tap. Each status field moves from REQUESTING to SUCCESS or
     * ERROR. As an inner class it can reach the fragment's loading view and activity.
     */
    class ModifyStatus {
        static final int REQUESTING = 1;
        static final int SUCCESS = 2;
        static final int ERROR = 3;
        int modifyNameStatus;
        int modifyRoomStatus;

        /**
         * Each setter records one outcome and then re-evaluates the combined result.
         */
        void setModifyNameStatus(boolean isSuccess) {
            modifyNameStatus = isSuccess ? SUCCESS : ERROR;
            checkModifyResult();
        }

        void setModifyRoomStatus(boolean isSuccess) {
            modifyRoomStatus = isSuccess ? SUCCESS : ERROR;
            checkModifyResult();
        }

        /**
         * Example: if the name succeeds while the room is REQUESTING, neither branch runs. If the
         * room then fails, the error branch hides the loading view and shows the toast.
         */
        void checkModifyResult() {
            if (modifyRoomStatus == SUCCESS && modifyNameStatus == SUCCESS) {
                // Once both name and room are stored, all device info is requested again.
                TellevanApplication.get().getTellevanDataInfoStore().requestAllDevicesInfo();
                stopLoadingView();
                OneDeviceAddSuccessFragment.this.getActivity().finish();
            } else if (modifyNameStatus == ERROR || modifyRoomStatus == ERROR) {
                stopLoadingView();
                toastModifyErrorMsg();
            }
        }
    }


    @Override
    public void onDataClickListener(View v, RoomInfo data) {
        // Tapping either the row or its select icon selects the room; taps on other view ids are
        // ignored.
        switch (v.getId()) {
            case R.id.item_layout:
            case R.id.iv_select:
                selectedRoomInfo = data;
                dataSetChanged();
                break;
        }
    }

    private void dataSetChanged() {
        // A null selection leaves the adapter's previous selectedRoomId as it was.
        if (selectedRoomInfo != null) {
            roomAdapter.selectedRoomId = selectedRoomInfo.getId();
        }
        // A full refresh redraws both the previously selected row and the newly selected one.
        roomAdapter.notifyDataSetChanged();
        setConfirmbtn();
    }
}
