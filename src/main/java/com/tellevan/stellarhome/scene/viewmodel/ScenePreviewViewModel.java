/*
 * Holds the state of a light preview screen: the selected tab and the brightness, colour and
 * colour temperature progress, each as LiveData starting at 0, plus a light device list and a room
 * list. Each change method first writes the new progress into the given LightDevice, then posts it
 * to the matching LiveData, then asks mDeviceController to send it. The replies are not acted on,
 * so a failed request leaves the posted value in place. The plain setters only post a value and
 * send nothing. The other controller, deviceController, is used only to supply lightRoomList.
 */
package com.tellevan.stellarhome.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tellevan.appframework.mvvm.viewmodel.BaseViewModel;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceController;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.scene.control.SceneController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScenePreviewViewModel extends BaseViewModel<TellevanDevice> {


    SceneController sceneController = new SceneController();

    // 顶部 Tab 选择情况
    private MutableLiveData<Integer> mTabIndexLiveData;

    // 亮度
    private MutableLiveData<Integer> mLightBrightLiveData;
    DeviceController deviceController;
    /**
     * The assignment inside the initializer sets deviceController as the list is read, which lets
     * lightRoomList be final; field initializers run before the constructor body.
     */
    public final LiveData<List<String>> lightRoomList = (deviceController = new DeviceController(null)).getLightRoomList();
    public final MutableLiveData<List<LightDevice>> lightDevicesLiveData = new MutableLiveData<>();


    // 颜色
    private MutableLiveData<Integer> mLightColorLiveData;

    // 色温
    private MutableLiveData<Integer> mTemperatureProgressLiveData;

    DeviceController mDeviceController;

    public ScenePreviewViewModel() {
        // setValue is synchronous and must run on the main thread, so these starting values can be
        // read as soon as the constructor returns.
        lightDevicesLiveData.setValue(new ArrayList<>());

        mLightBrightLiveData = new MutableLiveData<>();
        mLightBrightLiveData.setValue(0);

        mTabIndexLiveData = new MutableLiveData<>();
        mTabIndexLiveData.setValue(0);

        mLightColorLiveData = new MutableLiveData<>();
        mLightColorLiveData.setValue(0);

        mTemperatureProgressLiveData = new MutableLiveData<>();
        mTemperatureProgressLiveData.setValue(0);

        // This controller, not deviceController, is the one that sends the change requests.
        mDeviceController = new DeviceController(null);
    }


    public void lightBrightnessChange(LightDevice data, int progress) {

        data.setLightBright(progress);
        mLightBrightLiveData.postValue(progress);

        // Brightness also receives progress as an argument, while the colour and temperature calls
        // below get only the device.
        mDeviceController.changeLightBrightness(data, progress, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {
            }

            @Override
            public void errorResponse(int code, String msg) {
            }
        });
    }

    public void lightColorChange(LightDevice data, int progress) {

        data.setLightColor(progress);
        mLightColorLiveData.postValue(progress);

        mDeviceController.changeLightColor(data, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

                if (data != null) {
                    data.getCode();
                }

            }

            @Override
            public void errorResponse(int code, String msg) {

            }
        });

    }

    public void lightTemperatureChange(LightDevice data, int progress) {

        data.setColorTemperatureProgress(progress);
        mTemperatureProgressLiveData.postValue(progress);

        mDeviceController.changeLightTemperature(data, new DataNetResponse<SuccessData>() {
            @Override
            public void dataResponse(int code, SuccessData data) {

            }

            @Override
            public void errorResponse(int code, String msg) {

                Observable.timer(0, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {

                            @Override
                            public void accept(Long aLong) throws Exception {
                            }
                        });
            }
        });

    }

    public LiveData<Integer> getTabIndexLiveData() {
        return mTabIndexLiveData;
    }


    public void setTabIndex(int index) {
        // postValue may be called from any thread; if setTabIndex(1) and setTabIndex(2) are both
        // posted before the main thread runs, observers may see only 2.
        mTabIndexLiveData.postValue(index);
    }

    /**
     * Replacing the LiveData leaves observers of the old object without further brightness
     * updates, and later posts from lightBrightnessChange go to the new one.
     */
    public void setmLightBrightLiveData(MutableLiveData<Integer> mLightBrightLiveData) {
        this.mLightBrightLiveData = mLightBrightLiveData;
    }

    /**
     * Returned as MutableLiveData, unlike the other getters, so callers can also set the
     * brightness directly.
     */
    public MutableLiveData<Integer> getmLightBrightLiveData() {
        return mLightBrightLiveData;
    }

    public LiveData<Integer> getLightColorLiveData() {
        return mLightColorLiveData;
    }


    /**
     * Posts the value without touching any device or sending a request, unlike lightColorChange.
     */
    public void setLightColorLiveData(int progress) {
        mLightColorLiveData.postValue(progress);
    }

    public LiveData<Integer> getTemperatureProgressData() {
        return mTemperatureProgressLiveData;
    }

    /**
     * Like the colour setter, this changes only the LiveData and sends no temperature request.
     */
    public void setTemperatureProgressLiveData(int progress) {
        mTemperatureProgressLiveData.postValue(progress);
    }


    @Override
    public LiveData<TellevanDevice> onCreateMainLiveData() {
        return null;
    }

    @Override
    protected void onMainLiveDataValueChanged(TellevanDevice tellevanDevice) {

    }
}
