/*
 * Screen shown while a device is being searched for. It fills the searching message with the
 * device type's name and gives the shared AddDeviceViewModel to DeviceSearchViewModel. It then
 * starts the search with itself as the lifecycle owner and stops the search when destroyed.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;
import com.tellevan.stellarhome.device.adddevice.viewmodel.DeviceSearchViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_search_device)
public class SearchDeviceFragment extends BaseFragment {


    @BindView(R.id.tv_searching_device_notify)
    TextView tvSearchingNotify;

    AddDeviceViewModel addDeviceViewModel;
    DeviceSearchViewModel deviceSearchViewModel;

    @Override
    protected void initViews() {
        // The format string takes the device type name as its only argument.
        tvSearchingNotify.setText(String.format(getResources().getString(R.string.searching_gateway_nofity), addDeviceViewModel.getDeviceTypeDetailsInfo().getName()));
    }

    @Override
    protected void bindViewsAndViewModels() {
        super.bindViewsAndViewModels();
        // The add view model is linked here, before initViewObservers starts the search.
        deviceSearchViewModel.setAddDeviceViewModel(addDeviceViewModel);
    }

    @Override
    protected void initViewObservers() {
        deviceSearchViewModel.startSearch(this);

    }

    @Override
    public void onDestroy() {
        // The search is stopped before the base class tears the fragment down.
        deviceSearchViewModel.stopSearchDevice();
        super.onDestroy();
    }

}
