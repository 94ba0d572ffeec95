/*
 * Lets the user pick a brightness percentage on a bubble seek bar, previews each value when the
 * thumb is released, and returns the final value to the host activity. The activity supplies the
 * intent, the starting value, the room id and the device id list. On confirm the value goes back
 * in that same intent with result code 20, while the back button returns code 30.
 */
package com.tellevan.stellarhome.util.selector;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.gcssloop.widget.BubbleSeekBar;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.light.LightDevice;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.smart.viewmodel.SmartViewModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_light_detail_brightness_group)
public class UtilBrightnessFragment extends BaseFragment {

    @BindView(R.id.control_bubble_seek_bar)
    BubbleSeekBar bubbleSeekBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_angle)
    TextView tv_angle;
    @BindView(R.id.img_group)
    ImageView img_group;

    Intent intent;

    SmartViewModel smartViewModel;

    int room;
    int bright;
    List<String> deviceSet;

    public UtilBrightnessFragment(Intent intent,int bright,int room,List<String> deviceSet){
        this.intent = intent;
        this.room = room;
        this.bright = bright;
        this.deviceSet = deviceSet;

    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        // The label is set here because the listener below updates it only for user drags; for
        // example, 50 shows as "50 %".
        bubbleSeekBar.setProgress(bright);
        tvProgress.setText(bright + " %");
        initBrightnessSeekbar();
    }

    @OnClick(R.id.img_back)
    void img_back(){
        getActivity().setResult(30,new Intent());
        getActivity().finish();
    }
    @OnClick(R.id.btn_comfirm)
    void btn_comfirm(){
        // The result is stored before finishing, so the activity hands it back to its caller.
        onAddBrightness(bubbleSeekBar.getProgress());
        getActivity().finish();
    }

    private void onAddBrightness(int progress){
        Bundle bundle=new Bundle();
        bundle.putInt("makeBrightness",progress);
        // The value sits in a Bundle under "makeBrightness", and that bundle and the room id are
        // added to the intent the activity was started with.
        intent.putExtra("makeBrightnessBundle",bundle);
        intent.putExtra("roomId",room);
        getActivity().setResult(20,intent);
    }

    //控制亮度
    private void initBrightnessSeekbar() {
        bubbleSeekBar.setOnProgressChangeListener(new BubbleSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    tvProgress.setText(progress + " %");
                }
            }

            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar) {
                // A room id of 0 or more previews on that room's lights; -1 previews the selected
                // lights instead.
                if (room >= 0) {
                    smartViewModel.changeRoomLightBrightness(room, bubbleSeekBar.getProgress());
                } else {
                    smartViewModel.onChangePreviewLightsBrightness(bubbleSeekBar.getProgress());
                }
            }
        });
    }
    //获取设备
    public List<LightDevice> getDevices() {
        List<LightDevice> lightDevices = new ArrayList<>();
        List<MutableLiveData<TellevanDevice>> deviceLiveDatas = null;
        // A non-empty device id list replaces the room's lights, because it is assigned second.
        if (room != -1) {
            deviceLiveDatas = DeviceDataManager.get().getRoomLightList(room).getValue();
        }
        if (deviceSet != null && deviceSet.size() != 0) {
            // The LinkedHashSet drops duplicate ids and keeps their order.
            deviceLiveDatas = smartViewModel.getDeviceCollects(new LinkedHashSet<>(deviceSet));
        }
        for (MutableLiveData<TellevanDevice> deviceLiveData : deviceLiveDatas) {
            TellevanDevice baseDevice = deviceLiveData.getValue();
            // Only LightDevice values are kept; other device types and empty LiveData values are
            // skipped.
            if (baseDevice instanceof LightDevice) {
                lightDevices.add((LightDevice) baseDevice);
            }
        }
        return lightDevices;
    }
}
