/*
 * The Wi-Fi prompt before pairing. On creation it shows a yes/no dialog, and its confirm button
 * opens AccessGatePairActivity. mFragmentSwitch is kept and handed over, but no code here uses it.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.gateway.view.activity.AccessGatePairActivity;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.YesOrNoDialogView;

/**
 * 网关Wi-Fi 提示界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_gate_wifi)
public class AccessGateWiFiFragment extends BaseFragment{

    YesOrNoDialogView addGatewayDialog;
    FragmentSwitch mFragmentSwitch;

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs in onCreate, so the dialog appears each time the fragment is created, before
        // its view exists, and whatever the real Wi-Fi state is.
        initPopup();

    }
    @OnClick(R.id.conform)
    void onConfirm(){
        // This starts a new activity on top, so the current activity and this fragment stay on the
        // back stack.
        startActivity(new Intent(getActivity(),AccessGatePairActivity.class));
    }


    private void initPopup() {
        addGatewayDialog = new YesOrNoDialogView(getActivity(), new YesOrNoDialogView.SelectClickListener() {
            @Override
            public void selectClick() {
                ToastUtils.showToast(getActivity(), "已连接Wi-Fi");
            }
            @Override
            public void cleanClick() {
            }
        },"目前手机没有连接Wi-Fi","取消","添加网关");
        addGatewayDialog.show();
    }


    /**
     * This dismisses and releases the dialog so it does not outlive the fragment, and a dialog
     * still showing is closed along with it.
     */
    @Override
    public void onDestroy() {
        if (addGatewayDialog != null) {
            addGatewayDialog.dismiss();
            addGatewayDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViewObservers() {

    }

    public void setmFragmentSwitch(FragmentSwitch fragmentSwitch){
        mFragmentSwitch = fragmentSwitch;
    }

    public FragmentSwitch getmFragmentSwitch(){
        return mFragmentSwitch;
    }
}
