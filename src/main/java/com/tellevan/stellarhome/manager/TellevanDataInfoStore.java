/*
 * Keeps login state and device data in step: on construction it subscribes to UserDataManager's
 * login flag and RoomManager's room list, and releaseAll removes both subscriptions. A switch to
 * logged in registers user info and fetches the device list; a switch to logged out calls loginOut
 * and opens the login screen. A fetched device list goes through mHandler to DeviceDataManager,
 * which stores it and then asks for the status of every device. The panel methods forward straight
 * to DeviceModel.
 */
package com.tellevan.stellarhome.manager;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Observer;

import com.quavador.dca.DcaListener;
import com.tellevan.stellarhome.data.DeviceStatus;
import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.panel.PanelButton;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.response.ListNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.user.UserDataManager;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.List;

public class TellevanDataInfoStore {
    private final static int MSG_DEVICE_LIST_RESET = 0x1;

    /**
     * The last login value acted on; it starts false, so a first emitted false does nothing.
     */
    boolean isLogin = false;
    private Application mApplication;
    /**
     * Holds the first non-empty room list seen; later lists never replace it.
     */
    List<RoomInfo> mRoomInfoList;
    RoomManager mRoomManager;
    UserDataManager mUserDataManager;
    DeviceDataManager mDeviceDataManager;
    DeviceTypeInfoStore mDeviceTypeManager;

    public TellevanDataInfoStore(Application application) {
        this.mApplication = application;
        mRoomManager = RoomManager.get();
        mUserDataManager = UserDataManager.get();
        mDeviceDataManager = DeviceDataManager.get();
        mDeviceTypeManager = DeviceTypeInfoStore.get();
        // The observer fields are initialized before this constructor body runs, even though they
        // appear below it, so they are non-null here.
        initObserver();
    }

    private void initObserver() {
        mUserDataManager.observerLogin(mLoginObserver);
        mRoomManager.getRoomInfoList().observeForever(mRoomInfoObserver);
    }

    /**
     * observeForever has no lifecycle owner, so the room observer stays registered until this
     * runs.
     */
    public void releaseAll() {
        mUserDataManager.unobserverLogin(mLoginObserver);
        mRoomManager.getRoomInfoList().removeObserver(mRoomInfoObserver);
    }

    private Observer<Boolean> mLoginObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // Skipping null and unchanged values means the same login state emitted twice neither
            // refetches devices nor relaunches the login screen.
            if(aBoolean == null || isLogin == aBoolean) {
                return;
            }
            isLogin = aBoolean;
            if(isLogin) {
                UserDataManager.get().checkUserInfoAndRegisterDCA();
                requestAllDevicesInfo();
            } else {
                UserDataManager.get().loginOut(mApplication);
                Intent intent = new Intent(mApplication, LoginActivity.class);
                // An activity started from the Application context needs FLAG_ACTIVITY_NEW_TASK,
                // since there is no calling activity task to join.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.startActivity(intent);
            }
        }
    };

    private Observer<List<RoomInfo>> mRoomInfoObserver = new Observer<List<RoomInfo>>() {
        @Override
        public void onChanged(List<RoomInfo> roomInfoList) {
            if (roomInfoList != null && roomInfoList.size() > 0 && mRoomInfoList == null) {
                mRoomInfoList = roomInfoList;
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this store, so the
     * device list reset runs there instead of inside the network callback.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DEVICE_LIST_RESET) {
                // msg.obj is the list that requestAllDevicesInfo passed to obtainMessage.
                List<TellevanDevice> deviceList = (List<TellevanDevice>) msg.obj;
                mDeviceDataManager.resetAllDeviceList(deviceList);
                //更新全部设备的状态
                DeviceModel.requestAllDeviceStatus(new ListNetResponse<DeviceStatus>() {
                    @Override
                    public void dataResponse(int httpCode, List<DeviceStatus> data) {
                    }

                    @Override
                    public void errorResponse(int httpCode, String errorInfo) {
                    }
                });
            }

        }
    };

    public void requestAllDevicesInfo() {
        DeviceModel.requestDevices(new ListNetResponse<TellevanDevice>() {
            @Override
            public void dataResponse(int httpCode, List<TellevanDevice> data) {
                // The list is queued, not applied here, so resetAllDeviceList may not have run yet
                // when the alias sync below starts.
                Message message = mHandler.obtainMessage(MSG_DEVICE_LIST_RESET, data);
                mHandler.sendMessage(message);
                // The alias sync result and any failure are only logged.
                DcaManager.get().applianceAliasSync(new DcaListener() {
                    @Override
                    public void onResult(int ret, String msg) {
                        KLog.debug("思必驰接口同步成功： " + msg);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        KLog.e(e);
                    }
                });
            }

            @Override
            public void errorResponse(int httpCode, String errorInfo) {

            }
        });
    }



    //根据设备名和设备ID请求panel信息(根据设备名和功能码请求panel功能详细信息)
    public void requestButtonFuncBySnAndButtonId(String deviceName, int code, DataNetResponse<PanelButton> cb) {
        // Each panel method hands its arguments and callback unchanged to the DeviceModel method
        // of the same name.
        DeviceModel.requestButtonFuncBySnAndButtonId(deviceName, code, cb);
    }

    //根据设备名和功能码执行panel
    public void exeButtonFuncBySnAndButtonId(String deviceName, int code, ListNetResponse<SuccessData> cb) {
        DeviceModel.exeButtonFuncBySnAndButtonId(deviceName, code, cb);
    }

    //根据功能码更新panel功能信息。
    public void updateButtonFuncBySnAndButtonId(String deviceName, int code,
                                                PanelButton panel, DataNetResponse<PanelButton> cb) {
        DeviceModel.updateButtonFuncBySnAndButtonId(deviceName, code, panel, cb);
    }

    //请求多个panel面板的信息（的所有按键信息）
    public void requestPanelAllFuncBySn(String deviceName, ListNetResponse<PanelButton> cb) {
        DeviceModel.requestPanelAllFuncBySn(deviceName, cb);
    }
}
