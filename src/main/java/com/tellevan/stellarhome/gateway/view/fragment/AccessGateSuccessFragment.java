/*
 * The screen for a gateway that connected. Finish closes the activity. The location and name rows
 * each open a dialog for text input, and whatever the user enters is only shown as a toast.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;

/**
 * 网关选择成功  界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_access_success_gate)
public class AccessGateSuccessFragment extends BaseFragment {
    /**
     * Each click replaces this with a new dialog, so it only holds the last dialog shown.
     */
    EditableDialogView addGatewayDialog;
    @Override
    protected void initViews() {

    }

    @OnClick(R.id.tv_btn_finish)
    void btnComfirm(){
        getActivity().finish();
    }

    @OnClick(R.id.ll_device_tag)
    void device_tag(){//设备所在位置选择
        // The two strings are the title ("device location") and the hint ("please enter"). The
        // listener gets the text the user typed and shows it as a toast; nothing is saved.
        addGatewayDialog = new EditableDialogView(getActivity(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String value) {
                ToastUtils.showToast(getActivity(), value);
            }
        },"设备所在位置","请输入");
        addGatewayDialog.show();

    }

    @OnClick(R.id.tv_btn_custom)
    void custom(){//自定义
        addGatewayDialog = new EditableDialogView(getActivity(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String value) {
                ToastUtils.showToast(getActivity(), value);
            }
        },"设备名称","请输入");
        addGatewayDialog.show();
    }

    @Override
    protected void initViewObservers() {

    }


}
