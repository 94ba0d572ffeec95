/*
 * This screen is shown while BLE devices are searched for. It shows a notice and links the search
 * view model to the add-device view model. It then starts the search, passing itself in, and stops
 * the search through the add-device view model when it is destroyed. Both view model fields are
 * read here but assigned elsewhere, so they must be set before these hooks run.
 */
package com.tellevan.stellarhome.ble;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.device.adddevice.viewmodel.DeviceSearchViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_search_device)
public class SearchBleDeviceFragment extends BaseFragment {

    @BindView(R.id.tv_searching_device_notify)
    TextView tvSearchingNotify;

    AddDeviceViewModel addDeviceViewModel;
   DeviceSearchViewModel deviceSearchViewModel;

    @Override
    protected void initViews() {
        tvSearchingNotify.setText(R.string.searching_device_notify);
    }

    @Override
    protected void bindViewsAndViewModels() {
        super.bindViewsAndViewModels();
        deviceSearchViewModel.setAddDeviceViewModel(addDeviceViewModel);

    }

    @Override
    protected void initViewObservers() {
        deviceSearchViewModel.startSearchBleDevice(this);
    }

    @Override
    public void onDestroy() {
        // The search is stopped before the base teardown runs.
        addDeviceViewModel.stopSearchBleDevice();
        super.onDestroy();
    }
}
