/*
 * Shows a no-device-found message naming the device type taken from the view model, with a
 * re-search button and a missing-gateway hint that each hand control back to the view model.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

@ViewInject(rootLayoutId = R.layout.fragment_device_not_found)
public class DeviceNotFoundFragment extends BaseFragment {
    AddDeviceViewModel addDeviceViewModel;

    @BindView(R.id.tv_no_device_found)
    TextView tvNoDeviceFound;
    @BindView(R.id.tv_no_gateway_found_notify)
    TextView tvNoGatewayFoundNotify;

    @Override
    protected void initViews() {
        // The no_available_found string is a format whose placeholder receives the device type
        // name.
        tvNoDeviceFound.setText(String.format(getResources().getString(R.string.no_available_found), addDeviceViewModel.getDeviceTypeDetailsInfo().getName()));
    }

    /**
     * 重新搜索按钮点击
     */
    @OnClick(R.id.tv_search_btn)
    void onSearchBtnClick() {
        addDeviceViewModel.toSearchDeviceView();
    }

    /**
     * 点击未找到网关的提示
     */
    @OnClick(R.id.tv_no_gateway_found_notify)
    void onTvNoGatewayFoundNotify() {
        // Moves the add flow to status 6 in the view model.
        addDeviceViewModel.setAddDeviceStatus(6);
    }

    @Override
    protected void initViewObservers() {

    }
}
