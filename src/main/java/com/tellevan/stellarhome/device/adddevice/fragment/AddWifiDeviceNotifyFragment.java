/*
 * Wi-Fi device pairing notice with no setup or observers of its own; pressing Next asks
 * AddDeviceViewModel to show the device search screen, the same step the gateway and panel notices
 * lead to.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

/**
 * AddWifiDeviceNotifyFragment : Wi-Fi设备提示界面Fragment<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_add_wifi_device_notify)
public class AddWifiDeviceNotifyFragment extends BaseFragment {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    AddDeviceViewModel addDeviceViewModel;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {
    }

    @OnClick(R.id.btn_next)
    void onNextBtnClick() {
          addDeviceViewModel.toSearchDeviceView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
 
    }
}
