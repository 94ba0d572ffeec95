package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.mqtt.DeviceAddResult;

import java.util.List;
import java.util.Map;

/**
 * Status DevicesAdding: several devices were handed to the gateway at once. A timed progress bar
 * runs until every device of the adding list has its add result (MQTT, keyed by MAC) or 90 s have
 * passed; then the completion page lists what was added. An added device gets its serial number
 * here, which is how the completion page tells successes from failures.
 */
@ViewInject(rootLayoutId = R.layout.fragment_more_device_adding)
public class MoreDeviceAddingFragment extends BaseFragment {

    @ViewInject(viewId = R.id.tv_connecting_title)
    TextView tvConnectingTitle;
    @ViewInject(viewId = R.id.tv_connecting_content)
    TextView tvConnectingContent;
    @ViewInject(viewId = R.id.progress)
    ProgressBar progressBar;

    AddDeviceViewModel addDeviceViewModel;

    private int currProgress;
    private long startSimulateMillis;
    private boolean finished;

    /**
     * Same bands as the single-device page: 0-60 in the first 10 s, then 10 points per 10 s up to
     * 90 at 40 s, then slowly towards 99; at 90 s the wait ends.
     */
    private Runnable progressRunable = new Runnable() {
        @Override
        public void run() {
            long duration = System.currentTimeMillis() - startSimulateMillis;
            if (duration < 10000) {
                currProgress = (int) duration * 60 / 10000;
            } else if (duration < 20000) {
                currProgress = (int) ((duration - 10000) * 10 / 10000) + 60;
            } else if (duration < 30000) {
                currProgress = (int) ((duration - 20000) * 10 / 10000) + 70;
            } else if (duration < 40000) {
                currProgress = (int) ((duration - 30000) * 10 / 10000) + 80;
            } else if (duration < 90000) {
                currProgress = (int) ((duration - 40000) * 9 / 50000) + 90;
            } else {
                // Devices still without a result count as failed on the completion page.
                toCompleteView();
                return;
            }
            progressBar.setProgress(currProgress);
            progressBar.postDelayed(this, 500);
        }
    };

    @Override
    protected void initViews() {
        tvConnectingTitle.setText(R.string.device_adding_title);
        tvConnectingContent.setText(R.string.device_adding_content);
    }

    @Override
    protected void initViewObservers() {
        addDeviceViewModel.obseverAddDeviceResult(this, this::onAddResultsChanged);
    }

    private void onAddResultsChanged(Map<String, DeviceAddResult> resultMap) {
        if (resultMap == null || finished) {
            return;
        }
        boolean allDone = true;
        List<TellevanDevice> addingDevices = addDeviceViewModel.getAddingDeviceList();
        for (TellevanDevice device : addingDevices) {
            DeviceAddResult result = resultMap.get(device.getMac());
            if (result == null) {
                allDone = false;
            } else if (result.isSuccess()) {
                device.setSn(result.getDeviceSn());
            }
        }
        if (allDone) {
            progressBar.setProgress(100);
            toCompleteView();
        }
    }

    private void toCompleteView() {
        finished = true;
        stopProgressSimulate();
        addDeviceViewModel.toAddDeviceCompleteView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!finished) {
            startProgressSimulate();
        }
    }

    @Override
    public void onStop() {
        stopProgressSimulate();
        super.onStop();
    }

    private void startProgressSimulate() {
        if (startSimulateMillis == 0) {
            startSimulateMillis = System.currentTimeMillis();
        }
        progressBar.postDelayed(progressRunable, 500);
    }

    private void stopProgressSimulate() {
        progressBar.removeCallbacks(progressRunable);
    }
}
