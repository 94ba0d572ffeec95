/*
 * Gateway pairing notice: shows the large image for the device's firmware type and, on Next,
 * starts BLE through the view model and moves on to the device search screen.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

/**
 * AddGatewayNotifyFragment : 添加网关提示界面Fragment<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_add_gateway_notify)
public class AddGatewayNotifyFragment extends BaseFragment {
    @BindView(R.id.iv_gateway_icon)
    ImageView iv_gateway_icon;
    AddDeviceViewModel addDeviceViewModel;
    @Override
    protected void initViews() {

        // The URL comes from the fwtype of the selected device type; with the application as the
        // Glide context, the request is not tied to this fragment's lifecycle.
        Glide.with(TellevanApplication.get())
                .load(FwTypeUtil.getLargePngUrlByfwType(addDeviceViewModel.getDeviceTypeDetailsInfo().getFwtype()))
                .centerCrop()
                .into(iv_gateway_icon);
    }

    @Override
    protected void initViewObservers() {
    }

    @OnClick(R.id.btn_next)
    void onNextBtnClick() {
         // initBLE runs before toSearchDeviceView; the cast needs the host activity to be a
         // BaseActivity, otherwise it throws ClassCastException.
         addDeviceViewModel.initBLE((BaseActivity) getActivity());
        addDeviceViewModel.toSearchDeviceView();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
