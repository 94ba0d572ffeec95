/*
 * Failure screen shown after adding a device fails. initViews sorts the device type into gateway,
 * Wi-Fi or mesh, and the confirm button routes back to match: hub to gateway Wi-Fi setup with the
 * gateway being added, Wi-Fi devices to the Wi-Fi light notice, and mesh devices to the device
 * type list, where the button label also becomes 确定.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

/**
 * AddGatewayFailedFragment : 添加网关失败界面Fragment<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_access_failure_gate)
public class AddGatewayFailedFragment extends BaseFragment {
    AddDeviceViewModel addDeviceViewModel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    boolean isGateway = false;
    boolean isWifiDevice = false;
    boolean isMeshDevice = false;

    @Override
    protected void initViews() {
       // A switch on a null String throws NullPointerException; a type not listed here sets no
       // flag, so confirm then does nothing.
       String deviceType = addDeviceViewModel.getDeviceTypeDetailsInfo().getType();
       switch (deviceType){
           case "hub":
               isGateway = true;
               break;
           case "mainLight":
               isWifiDevice = true;
               break;
           case "panel":
               isMeshDevice = true;
               break;
           case "light":
               // "light" is split by remote type: needGateway counts as mesh and directly counts
               // as Wi-Fi; any other value sets no flag.
               String deviceRemoteType = addDeviceViewModel.getDeviceTypeDetailsInfo().getRemoteType();
               switch (deviceRemoteType){
                   case "needGateway":
                       isMeshDevice = true;
                       break;
                   case "directly":
                       isWifiDevice = true;
                       break;
               }
           default:
               break;
       }
       initBut();
    }

    private void initBut(){
        if (isMeshDevice){
            btnConfirm.setText("确定");
        }
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick() {
        // 如果是网关 重新去配网
        if (isGateway){
            addDeviceViewModel.toAddGatewayWifiView(addDeviceViewModel.getAddingGatewayDevice());
        }else if (isWifiDevice){
           //如果是wifi设备重新去添加wifi设备
            addDeviceViewModel.toAddWifiLightNotify();
        }else if (isMeshDevice){
            addDeviceViewModel.toChooseAddDeviceTypeView();
        }
    }

    @Override
    protected void initViewObservers() {
    }
}
