/*
 * Shows progress while a gateway or device is being added, and moves the flow on through
 * AddDeviceViewModel's navigation methods. initViewObservers chooses a path from the device type.
 * Gateway and mesh paths wait for LiveData result maps keyed by address or MAC. The Wi-Fi path
 * subscribes to an add Single that records the serial, then polls device info every second until
 * it arrives or about 60 seconds pass. Separately, a Runnable posted on the progress bar every 500
 * ms fakes progress from elapsed time and ends the wait after 90 seconds. The progress loop runs
 * from onResume to onStop, and Wi-Fi polling is disposed on success, failure or onDestroy.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.device.DeviceModel;
import com.tellevan.stellarhome.device.adddevice.data.GatewaySearchData;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.mqtt.DeviceAddResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lite.impl.bean.Light;

@ViewInject(rootLayoutId = R.layout.fragment_one_device_adding)
public class OneDeviceAddingFragment extends BaseFragment {
    @BindView(R.id.tv_connecting_title)
    TextView tvConnectingTitle;
    @BindView(R.id.tv_connecting_content)
    TextView tvConnectingContent;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    AddDeviceViewModel addDeviceViewModel;

    private int currProgress;
    /**
     * Set only on the Wi-Fi path, so it stays null for gateway and mesh adds.
     */
    private Disposable disposable;
    /**
     * Set on the first resume and never reset, so a pause and resume continues the curve instead
     * of restarting it; time spent stopped still counts.
     */
    private long startSimulateMillis;
    /**
     * Progress rises to 60 over the first 10 s, then 10 points per 10 s up to 90 at 40 s, then 9
     * points over 50 s. Example: at 25 s, (25000 - 20000) * 10 / 10000 + 70 = 75.
     */
    private Runnable progressRunable = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long duration = now - startSimulateMillis;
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
                // At 90 s or more, a gateway add goes to the failed view and any other add goes to
                // the completion view; returning without reposting ends the loop.
                if (addDeviceViewModel.getAddDeviceType() == 1) {
                    addDeviceViewModel.toAddGatewayFailedView();
                } else {
                    addDeviceViewModel.toAddDeviceCompleteView();
                }
                return;
            }
            progressBar.setProgress(currProgress);
            progressBar.postDelayed(this, 500);
        }
    };

    @Override
    protected void initViews() {
        // Type 1 shows the gateway texts; every other type shows the device texts.
        if (addDeviceViewModel.getAddDeviceType() == 1) {
            tvConnectingTitle.setText(R.string.gateway_adding_title);
            tvConnectingContent.setText(R.string.gateway_adding_content);
        } else {
            tvConnectingTitle.setText(R.string.device_adding_title);
            tvConnectingContent.setText(R.string.device_adding_content);
        }
    }

    @Override
    protected void initViewObservers() {

        // The type string picks the add path, and "light" is split again by remote type. A type or
        // remote type not listed here starts no path, so only the progress loop runs and ends the
        // screen at 90 s.
        String type = addDeviceViewModel.getDeviceTypeDetailsInfo().getType();
        switch (type) {
            case "hub":
                adddGatewa();
                break;
            case "panel":
                addMeshDevice();
                break;
            case "light":
                switch (addDeviceViewModel.getDeviceTypeDetailsInfo().getRemoteType()) {
                    case "directly":
                        addWiFiDevice();
                        break;
                    case "needGateway":
                        addMeshDevice();
                        break;
                }
                break;
            case "mainLight":
                addWiFiDevice();
                break;
        }
    }


    private void addWiFiDevice() {

        // On success, the Single stores the serial on the shared bean for the poller below; any
        // error goes to the failure view.
        addDeviceViewModel.mWifiDeviceAddBean.getAddWifiDeviceSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Light>() {
                    @Override
                    public void accept(Light light) throws Exception {
                        String sn = light.getSn();
                        addDeviceViewModel.mWifiDeviceAddBean.setSN(sn);
                    }
                }, throwable -> toWifiDeviceFailedView());
        // Polling starts immediately, alongside the add request. Observable.interval emits 0, 1, 2
        // and so on, by default on RxJava's computation scheduler rather than the main thread.
        disposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(seconds -> getWifiDeviceInfo(seconds));

    }

    /**
     * This is the shared failure exit for the Wi-Fi path, and it also stops the polling.
     */
    private void toWifiDeviceFailedView() {
        addDeviceViewModel.toAddGatewayFailedView();
        disposable.dispose();
    }

    /**
     * seconds counts ticks from 0, so the first value over 60 arrives about 61 s after start.
     * Ticks before the serial is known do nothing, and request errors are ignored, so the next
     * tick simply tries again.
     */
    private void getWifiDeviceInfo(Long seconds) {
        if (seconds > 60L) {
            toWifiDeviceFailedView();
            return;
        }
        if (addDeviceViewModel.mWifiDeviceAddBean.getSN() == null) {
            return;
        }
        DeviceModel.requestDeviceInfo(addDeviceViewModel.mWifiDeviceAddBean.getSN(), new DataNetResponse<TellevanDevice>() {
            @Override
            public void errorResponse(int errorCode, String message) {

            }

            @Override
            public void dataResponse(int code, TellevanDevice data) {
                // The isDisposed check lets only the first non-null response add the device;
                // responses still in flight after that are dropped.
                if (data != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    addDeviceViewModel.getAddingDeviceList().add(data);
                    addDeviceViewModel.setAddDeviceStatus(9);
                }
            }
        });
    }

    private void addMeshDevice() {
        // The result map is keyed by MAC. Only the entry for the first adding device matters, so
        // updates without it are skipped.
        addDeviceViewModel.obseverAddDeviceResult(this, new Observer<Map<String, DeviceAddResult>>() {
            @Override
            public void onChanged(Map<String, DeviceAddResult> deviceAddResultMap) {
                if (deviceAddResultMap != null && deviceAddResultMap.size() > 0) {
                    TellevanDevice device = addDeviceViewModel.getAddingDeviceList().get(0);
                    DeviceAddResult deviceAddResult = deviceAddResultMap.get(device.getMac());
                    if (deviceAddResult == null) {
                        return;
                    }
                    // Once the result arrives, the simulated progress stops and jumps to 100. On
                    // success the reported serial is copied onto the device before the success
                    // view opens.
                    stopProgressSimulate();
                    progressBar.setProgress(100);
                    if (deviceAddResult.isSuccess()) {
                        device.setSn(deviceAddResult.getDeviceSn());
                        addDeviceViewModel.toAddSuccessView();
                    } else {
                        addDeviceViewModel.toAddGatewayFailedView();
                    }
                }
            }
        });

    }

    /**
     * The gateway result is matched by the address of the gateway chosen during search; updates
     * without that key are skipped.
     */
    private void adddGatewa() {
        GatewaySearchData gatewayDevice = addDeviceViewModel.getAddingGatewayDevice();
        addDeviceViewModel.obseverGatewayAddResult(this, new Observer<Map<String, DeviceAddResult>>() {
            @Override
            public void onChanged(Map<String, DeviceAddResult> deviceAddResultMap) {
                if (deviceAddResultMap != null && deviceAddResultMap.size() > 0) {
                    DeviceAddResult addResult = deviceAddResultMap.get(gatewayDevice.getDeviceAddress());
                    if (addResult == null) {
                        return;
                    }

                    if (addResult.isSuccess()) {
                        addDeviceViewModel.toAddGatewaySuccessView();
                    } else {
                        addDeviceViewModel.toAddGatewayFailedView();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        startProgressSimulate();
    }

    @Override
    public void onStop() {
        // Only the progress loop pauses here; Wi-Fi polling keeps running until it ends or
        // onDestroy disposes it.
        stopProgressSimulate();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void startProgressSimulate() {
        // Zero means the curve has not started, so the start time is taken only once.
        if (startSimulateMillis == 0) {
            startSimulateMillis = System.currentTimeMillis();
        }
        // Removing first keeps repeated resumes from queuing two loops that would advance twice as
        // often.
        progressBar.removeCallbacks(progressRunable);
        progressBar.postDelayed(progressRunable, 500);
    }

    private void stopProgressSimulate() {
        progressBar.removeCallbacks(progressRunable);
    }
}
