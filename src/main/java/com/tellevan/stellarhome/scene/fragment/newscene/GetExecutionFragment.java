/*
 * Lets the user adjust the colour picker on a group of lights and restores those lights when the
 * fragment is destroyed. The public setMode and setModeChangeListener feed state that initViews
 * hands to the picker. They must therefore be called before the views are created, because later
 * calls do not reach the picker. For each light, setMode also records a DeviceAction built from
 * it, and onDestroy sends that list through reduction.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.execution.ColorCCTExecution;
import com.tellevan.stellarhome.data.action.execution.ColorRGBExecution;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.action.execution.LightBrightnessExecution;
import com.tellevan.stellarhome.data.light.LightColor;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.resonse.ResponseExcuteMap;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.http.response.JsonArrayResponse;
import com.tellevan.stellarhome.scene.viewmodel.ScenePreviewViewModel;
import com.tellevan.stellarhome.util.ActionUtil;
import com.tellevan.stellarhome.widget.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_getexecution)
public class GetExecutionFragment extends BaseFragment {
    @BindView(R.id.colorpickerview)
    ColorPickerView mColorPickerView;
    /**
     * Mode given to the picker when setMode was never called.
     */
    String mode="color";
    private List<LightDevice> lightDeviceList=new ArrayList<>();
    private List<DeviceAction> mDeviceActionList = new ArrayList<>();
    private ScenePreviewViewModel scenePreviewViewModel;
    ColorPickerView.OnModeChangeListener mOnModeChangeListener;
    @Override
    protected void initViews() {
        mColorPickerView.setModeChangeListener(mOnModeChangeListener);
        setMode();
    }
    @Override
    protected void initViewObservers() {

    }
    /**
     * A null list updates only the mode and keeps the earlier lights and actions. Otherwise both
     * lists are rebuilt and entries whose value is not a LightDevice are dropped.
     */
    public void setMode(String mode, List<MutableLiveData<TellevanDevice>> mutableLiveData) {
        this.mode = mode;
        if (mutableLiveData ==null){
            return;
        }
        lightDeviceList.clear();//及时清除以及逻辑错误
        mDeviceActionList.clear();
        for (MutableLiveData liveData:mutableLiveData){
             if (liveData.getValue() instanceof LightDevice){
                 final LightDevice lightDevice = (LightDevice) liveData.getValue();
                 lightDeviceList.add(lightDevice);
                 mDeviceActionList.add(ActionUtil.createDeviceActionByLightDevice(lightDevice));
             }
        }
    }
    public void setModeChangeListener(ColorPickerView.OnModeChangeListener onModeChangeListener) {
        this.mOnModeChangeListener = onModeChangeListener;
    }
    /**
     * Pushes the current mode and lights into the picker. It is called once from initViews.
     */
    private void setMode(){
        mColorPickerView.setMode(mode,lightDeviceList);
    }
    private void setLightBrightnessChange(int value) {
        for (LightDevice lightDevice:lightDeviceList){
            scenePreviewViewModel.lightBrightnessChange(lightDevice,value);
         }
        setExecution(new LightBrightnessExecution(value));
    }
    private void setLightColorChange(int color) {
        for (LightDevice lightDevice:lightDeviceList){
            scenePreviewViewModel.lightColorChange(lightDevice,color);
         }
        setExecution(new ColorRGBExecution(new LightColor(color)));
    }
    private void setLightCCTChange(int value) {
        for (LightDevice lightDevice:lightDeviceList){
            scenePreviewViewModel.lightTemperatureChange(lightDevice,value);
         }
        setExecution(new ColorCCTExecution(value));
    }
    private OnExecutiondListener mExecutiondListener;
    /**
     * Without a registered listener, the execution is dropped.
     */
    private void setExecution(Execution execution) {
        if (mExecutiondListener != null) {
            mExecutiondListener.onExecution(execution);
        }
    }
    public void setOnExecutiondListener(OnExecutiondListener onExecutiondListener) {
        this.mExecutiondListener = onExecutiondListener;
    }

    @Override
    public void onDestroy() {
        // The lights are restored before the base teardown. The empty callbacks mean the outcome
        // of the request is ignored.
        reduction();
        super.onDestroy();
    }

    // 退出时把灯恢复到进入时的状态
    private void reduction(){
        DeviceModel.requestDevicesExecute(mDeviceActionList,new JsonArrayResponse<ResponseExcuteMap>() {
            @Override
            public void errorResponse(int code, String errorMsg) {}
            @Override
            public void dataResponse(int code, ResponseExcuteMap data) {}
        });
    }
    public interface OnExecutiondListener {
        void onExecution(Execution execution);
    }
}
