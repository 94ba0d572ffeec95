/*
 * Lets the user adjust the colour, brightness or colour temperature of a group of lights, sending
 * every change to the devices as a live preview. The public setMode must run first: it keeps only
 * the LightDevice entries of the group, builds one snapshot action per light into
 * mCurrentDeviceActionList and hands the lights and mode to the colour picker. Each picker change
 * builds one action per light, sends them and remembers the Execution. Closing reports null to the
 * listener. The button and hiding the fragment both resend the snapshot actions, and the button
 * then reports the last remembered Execution.
 */
package com.tellevan.stellarhome.widget;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.execution.Execution;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.data.resonse.ResponseExcuteMap;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.http.response.JsonArrayResponse;
import com.tellevan.stellarhome.scene.viewmodel.ScenePreviewViewModel;
import com.tellevan.stellarhome.util.ActionUtil;
import com.tellevan.stellarhome.widget.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is inflated from the ViewInject annotation, and the BindView fields are filled by the
 * generated binding class.
 */
@ViewInject(rootLayoutId = R.layout.fragment_execution_details)
public class ExecutionDetailsFragment extends BaseFragment {
    @BindView(R.id.tv_angle)
    TextView tv_angle;
    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.img_group)
    ImageView img_group;

    /**
     * Snapshot actions, one per light, rebuilt by setMode and resent on the button and on hide to
     * put the lights back.
     */
    private List<DeviceAction> mCurrentDeviceActionList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every picker change, so it only ever holds actions for the latest
     * Execution.
     */
    private List<DeviceAction> mTargetDeviceActionList = new ArrayList<>();
    /**
     * Shared with the colour picker through colorPickerViewSetMode, so the picker and the requests
     * cover the same lights.
     */
    private List<LightDevice> lightDeviceList = new ArrayList<>();
    @BindView(R.id.colorpickerview)
    ColorPickerView mColorPickerView;
    private ScenePreviewViewModel scenePreviewViewModel;
    /**
     * "brightness" and "cct" pick their own titles, and any other value, null included, shows the
     * colour title.
     */
    private String mode;

    @Override
    protected void initViews() {
        mColorPickerView.setCheckedChangeListener((execution -> setValue(execution)));
        mColorPickerView.setModeChangeListener(index -> setMode(index));
        // Reapplies a mode that setMode stored before the views were bound.
        colorPickerViewSetMode(mode);
    }

    private void colorPickerViewSetMode(String mode) {
        this.mode = mode;
        // Before the view is bound only the mode is stored, and initViews applies it later.
        if (mColorPickerView != null) {
            mColorPickerView.setMode(this.mode, lightDeviceList);
            setMode(this.mode);
        }
    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * The execution is wrapped in a one-element list. With three lights, three colour actions go
     * out in a single request.
     */
    private void setValue(Execution execution) {
        mTargetDeviceActionList.clear();
        List<Execution> list = new ArrayList<>();
        list.add(execution);
        for (LightDevice lightDevice : lightDeviceList)
            mTargetDeviceActionList.add(ActionUtil.createDeviceColorAction(lightDevice.getSn(), list, 0));

        requestDevicesExecute(mTargetDeviceActionList);
        setExecution(execution);
    }

    //选中返回按钮
    @OnClick(R.id.iv_close)
    void onBack() {
        mExecution = null;
        setExecutionBack();
    }

    //执行按钮
    @OnClick(R.id.btn_cancel)
    void btn_comfirm() {
        // The snapshot is sent before the listener hears of the last choice.
        requestDevicesExecute(mCurrentDeviceActionList);
        setExecutionBack();
    }


    /**
     * Writes mTitle directly, so it may only run once the views are bound.
     */
    private void setMode(String mode) {
        this.mode = mode;
        String viewTitle = "调节颜色";
        if ("brightness".equals(this.mode)) {
            viewTitle = "调节亮度";
        }
        if ("cct".equals(this.mode)) {
            viewTitle = "调节色温";
        }

        mTitle.setText(viewTitle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            requestDevicesExecute(mCurrentDeviceActionList);
        }
    }

    /**
     * Both the result and the error are ignored, so a failed request changes nothing here.
     */
    private void requestDevicesExecute(List<DeviceAction> deviceActionList) {
        DeviceModel.requestDevicesExecute(deviceActionList, new JsonArrayResponse<ResponseExcuteMap>() {
            @Override
            public void dataResponse(int code, ResponseExcuteMap entity) {
            }

            @Override
            public void errorResponse(int code, String errorInfo) {

            }
        });
    }

    /**
     * A null group stores the mode but leaves the lights, snapshot and execution as they were.
     * Null values and non-light devices fail instanceof and are skipped.
     */
    public void setMode(String mode, List<MutableLiveData<TellevanDevice>> deviceGroup) {
        this.mode = mode;
        if (deviceGroup == null)
            return;
        lightDeviceList.clear();
        mCurrentDeviceActionList.clear();
        mExecution = null;
        for (MutableLiveData<TellevanDevice> sd : deviceGroup) {
            if (sd.getValue() instanceof LightDevice) {
                LightDevice lightDevice = (LightDevice) sd.getValue();
                lightDeviceList.add(lightDevice);

                DeviceAction deviceAction = ActionUtil.createDeviceActionByLightDevice(lightDevice);
                mCurrentDeviceActionList.add(deviceAction);
            }
        }
        colorPickerViewSetMode(mode);
    }

    /**
     * Null until a picker change happens, and reset by setMode and by closing.
     */
    Execution mExecution;

    private void setExecution(Execution execution) {
        mExecution = execution;
    }



    /**
     * With no listener registered the result is dropped.
     */
    private void setExecutionBack() {
        if (null != mExecutiondListener)
            mExecutiondListener.onExecution(mExecution);
    }

    private ExecutionDetailsFragment.OnExecutiondListener mExecutiondListener;

    public void setOnExecutiondListener(ExecutionDetailsFragment.OnExecutiondListener clickListener) {
        mExecutiondListener = clickListener;
    }


    public interface OnExecutiondListener {
        void onExecution(Execution execution);
    }
}
