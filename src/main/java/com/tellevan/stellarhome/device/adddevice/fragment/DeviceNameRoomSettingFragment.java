/*
 * Lets the user set a device's name and room, taking the device from the view model's edit slot or
 * else the first device in its adding list. For a full-colour light it also paints a swatch and
 * sends the lamp a random red, green or blue colour, and puts the old colour back on detach. Room
 * taps and name edits both end in setConfirmbtn, which enables confirm only for a valid name plus
 * a chosen room. Confirm sends a name request and a room request at once, and ModifyStatus
 * combines both replies to choose between going back and showing an error toast.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.ble.BLELightDevice;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.adddevice.adapter.RoomAdapter;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;

import java.util.List;
import java.util.Random;

@ViewInject(rootLayoutId = R.layout.fragment_device_name_room_setting)
public class DeviceNameRoomSettingFragment extends BaseFragment implements IDataClickListener<RoomInfo> {

    /**
     * Read in initViews and in every handler, so it has to be non-null by the time initViews runs.
     */
    AddDeviceViewModel addDeviceViewModel;
    @BindView(R.id.tv_confirm_btn)
    TextView mConfirmbtn;
    @BindView(R.id.rv_room_list)
    RecyclerView rvRoomList;
    RoomAdapter roomAdapter;
    /**
     * Room currently chosen; it stays null until a room matching the device's roomId is found or
     * the user taps one, and while it is null confirm stays disabled.
     */
    RoomInfo selectedRoomInfo;
    /**
     * Device being named; every later step reads it, and onDetach checks it to decide whether to
     * restore the light colour.
     */
    TellevanDevice mEditNameRoomDevice;

    @BindView(R.id.tv_light_color_notify_title)
    TextView tvLightColorNotifyTitle;
    @BindView(R.id.v_light_color)
    View vLightColor;

    /**
     * Colour the light had before setColorView replaced it, written back in onDetach; it stays 0
     * when the device is not a full-colour light, and onDetach then skips the restore.
     */
    int originalLightColor;

    @Override
    protected void initViews() {
        mEditNameRoomDevice = addDeviceViewModel.getEditNameRoomDevice();
        // With nothing in the edit slot, the first device of the adding list is used; get(0)
        // throws if that list is empty.
        if (mEditNameRoomDevice == null) {
            mEditNameRoomDevice = addDeviceViewModel.getAddingDeviceList().get(0);
        }
        // When the device has no name, the view keeps its layout text, and setConfirmbtn judges
        // that text instead.
        if(mEditNameRoomDevice!=null && mEditNameRoomDevice.getName()!=null) {
            tvDeviceName.setText(mEditNameRoomDevice.getName());
        }

        // The room list is built after the name is shown, because setListView ends in
        // dataSetChanged, which sets the confirm button from that name.
        setListView();

        setColorView();
    }

    /**
     * Only a LightDevice whose firmware type FwTypeUtil reports as full colour gets the swatch;
     * every other device hides the title with INVISIBLE, which keeps its space, and removes the
     * swatch with GONE.
     */
    private void setColorView() {
        if (mEditNameRoomDevice instanceof LightDevice) {
            if (FwTypeUtil.isFullColor(mEditNameRoomDevice.getFwType())) {
                //显示彩色
                tvLightColorNotifyTitle.setVisibility(View.VISIBLE);
                vLightColor.setVisibility(View.VISIBLE);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);

                LightDevice lightDevice = (LightDevice) mEditNameRoomDevice;
                // Saved before the new colour is sent, so that onDetach can put it back.
                originalLightColor = lightDevice.getLightColor();
                // The same value paints the oval swatch and is sent to the lamp, so the colour on
                // screen matches the one requested for the light.
                int randomColor = getRandomColor();
                gradientDrawable.setColor(randomColor);
                vLightColor.setBackground(gradientDrawable);
                //设置灯颜色
                addDeviceViewModel.setLightColor(lightDevice, randomColor);
            } else {
                tvLightColorNotifyTitle.setVisibility(View.INVISIBLE);
                vLightColor.setVisibility(View.GONE);
            }

        } else {
            tvLightColorNotifyTitle.setVisibility(View.INVISIBLE);
            vLightColor.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every detach, including after a confirm reply finishes the activity, so a renamed
     * light also gets its old colour back.
     */
    @Override
    public void onDetach() {

        // Restores the saved colour only when the shown device is a full-colour LightDevice.
        TellevanDevice tellevanDevice = mEditNameRoomDevice;
        if (tellevanDevice instanceof LightDevice && FwTypeUtil.isFullColor(tellevanDevice.getFwType())) {
            addDeviceViewModel.setLightColor((LightDevice) tellevanDevice, originalLightColor);
        }

        super.onDetach();
    }

    private void setListView() {
        // The list object held in RoomManager's LiveData is used directly: the id rewrite below
        // changes those RoomInfo objects, and the adapter shows that same list.
        List<RoomInfo> roomInfoList = RoomManager.get().getRoomInfoList().getValue();
        // A first room whose id is -1 is renumbered 6 in place before matching, so a device whose
        // roomId is 6 finds it as its selection.
        if (roomInfoList.get(0) == null || roomInfoList.get(0).getId() == -1) {
            RoomInfo roomInfo = roomInfoList.get(0);
            roomInfo.setId(6);
        }

        rvRoomList.setLayoutManager(new LinearLayoutManager(getContext()));
        roomAdapter = new RoomAdapter(LayoutInflater.from(getContext()), this);
        roomAdapter.roomInfoList = roomInfoList;
        rvRoomList.setAdapter(roomAdapter);

        // Pre-selects the first room whose id equals the device's roomId; if none matches,
        // selectedRoomInfo keeps its value and confirm stays off until the user taps a room.
        if (mEditNameRoomDevice != null) {
            for (RoomInfo roomInfo : roomInfoList) {
                if (roomInfo.getId() == mEditNameRoomDevice.getRoomId()) {
                    selectedRoomInfo = roomInfo;
                    break;
                }
            }
        }
        dataSetChanged();
    }

    /**
     * Pushes the selection into the adapter, redraws every row, then recomputes the confirm
     * button; with no selection, the adapter's selectedRoomId is left unchanged.
     */
    private void dataSetChanged() {
        if (selectedRoomInfo != null) {
            roomAdapter.selectedRoomId = selectedRoomInfo.getId();
        }
        roomAdapter.notifyDataSetChanged();

        setConfirmbtn();
    }

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    /**
     * Opens an edit dialog that gets the same checkDeviceName test and a hint; on submit, valid
     * text replaces the shown name, while invalid text leaves the name as it was and only shows a
     * toast.
     */
    @OnClick(R.id.tv_device_name)
    void onDeviceNameClick() {
        EditableDialogView editableDialogView = new EditableDialogView(getActivity(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String text) {
                if (RegexPatternUtil.checkDeviceName(text)) {
                    tvDeviceName.setText(text);
                } else {
                    ToastUtils.showShort("设备名称为2-6位中文字符");
                }
                // Runs on both outcomes, so the button always reflects the name now on screen.
                setConfirmbtn();
            }
        }, "设备名称", "请输入");
        editableDialogView.setRegularkListener(o -> RegexPatternUtil.checkDeviceName(o), getString(R.string.device_name_hint));

        editableDialogView.show();
    }

    /**
     * Trims before checking, so surrounding spaces neither fail nor pass a name; setDataInfo sends
     * the same trimmed text.
     */
    private void setConfirmbtn() {
        String deviceName = tvDeviceName.getText().toString().trim();
        mConfirmbtn.setEnabled(RegexPatternUtil.checkDeviceName(deviceName) && selectedRoomInfo != null);
    }

    @OnClick(R.id.tv_confirm_btn)
    void onConfirmBtnClick() {
        setDataInfo();
    }

    /**
     * Taps on a row's body or on its select icon both pick that room; other view ids are ignored.
     */
    @Override
    public void onDataClickListener(View view, RoomInfo data) {
        switch (view.getId()) {
            case R.id.item_layout:
            case R.id.iv_select:
                selectedRoomInfo = data;
                dataSetChanged();
                break;
        }
    }

    /**
     * Fires the name and room requests together without waiting for either; each reply marks its
     * half of ModifyStatus, stops the loading view and finishes the activity.
     */
    private void setDataInfo() {
        // Kept here: the first reply finishes the activity, and the reply that comes after the page
        // is gone would find no activity. checkModifyResult uses it too.
        Activity act = getActivity();
        starLoadingView();
        ModifyStatus modifyStatus = new ModifyStatus();
        modifyStatus.activity = act;
        modifyStatus.modifyNameStatus = ModifyStatus.SUCCESS;
        modifyStatus.modifyNameStatus = ModifyStatus.REQUESTING;
        addDeviceViewModel.modifyDeviceName(
                mEditNameRoomDevice, tvDeviceName.getText().toString().trim(), new DataNetResponse<SuccessData>() {
                    @Override
                    public void errorResponse(int errorCode, String msg) {
                        modifyStatus.setModifyNameStatus(false);
                        stopLoadingView();
                        act.finish();
                    }

                    @Override
                    public void dataResponse(int successCode, SuccessData data) {
                        // The local device name changes only after the name request reports
                        // success.
                        mEditNameRoomDevice.setName(tvDeviceName.getText().toString());
                        modifyStatus.setModifyNameStatus(true);
                        stopLoadingView();
                        act.finish();
                    }
                });

        // Both statuses are REQUESTING from here, so checkModifyResult acts only once both
        // requests succeed or either one fails.
        modifyStatus.modifyRoomStatus = ModifyStatus.REQUESTING;
        addDeviceViewModel.modifyDeviceRoom(mEditNameRoomDevice, selectedRoomInfo, new DataNetResponse<TellevanDevice>() {
            @Override
            public void errorResponse(int errorCode, String msg) {
                modifyStatus.setModifyRoomStatus(false);
                stopLoadingView();
                act.finish();
            }

            @Override
            public void dataResponse(int successCode, TellevanDevice data) {
                // For a BLELightDevice, a successful room change opens MainActivity instead of
                // recording the room, so ModifyStatus never sees the room succeed and the
                // onBackPressed path is not taken.
                if (mEditNameRoomDevice instanceof BLELightDevice) {
                    Intent intent = new Intent(act, MainActivity.class);
                    act.startActivity(intent);
                } else {
                    // Other devices take the new room id locally and report success, which can
                    // complete the pair in checkModifyResult.
                    mEditNameRoomDevice.setRoomId(selectedRoomInfo.getId());
                    modifyStatus.setModifyRoomStatus(true);
                }
                stopLoadingView();
                act.finish();
            }
        });
    }

    @Override
    protected void initViewObservers() {
    }

    /**
     * Inner, non-static class, so it can call the fragment's stopLoadingView; it holds one status
     * per request, each REQUESTING, SUCCESS or ERROR.
     */
    public class ModifyStatus {
        public static final int REQUESTING = 1;
        static final int SUCCESS = 2;
        static final int ERROR = 3;
        int modifyNameStatus;
        int modifyRoomStatus;
        Activity activity;

        void setModifyNameStatus(boolean status) {
            modifyNameStatus = status ? SUCCESS : ERROR;
            checkModifyResult();
        }

        void setModifyRoomStatus(boolean status) {
            modifyRoomStatus = status ? SUCCESS : ERROR;
            checkModifyResult();
        }

        void checkModifyResult() {
            // Example: name SUCCESS with room SUCCESS goes back; name ERROR with room still
            // REQUESTING already shows the error toast; SUCCESS with REQUESTING does nothing yet.
            if (modifyRoomStatus == SUCCESS && modifyNameStatus == SUCCESS) {
                // The replies come on a network thread, and the page goes back on the main one,
                // unless the finish of the first reply has destroyed it by then.
                activity.runOnUiThread(() -> {
                    if (!activity.isDestroyed()) {
                        activity.onBackPressed();
                    }
                });
                stopLoadingView();
            } else if (modifyNameStatus == ERROR || modifyRoomStatus == ERROR) {
                stopLoadingView();
                ToastUtils.showShort(R.string.modify_incorrect);
            }
        }
    }

    /**
     * Seeds Random with the current time, and nextInt(3) yields 0, 1 or 2, so the result is opaque
     * pure red, green or blue.
     */
    private int getRandomColor() {
        Random random = new Random(System.currentTimeMillis());
        int i = random.nextInt(3);
        if (i == 0) {
            return Color.argb(255, 255, 0, 0);
        } else if (i == 1) {
            return Color.argb(255, 0, 255, 0);
        } else if (i == 2) {
            return Color.argb(255, 0, 0, 255);
        } else {
            return getRandomColor();
        }
    }
}
