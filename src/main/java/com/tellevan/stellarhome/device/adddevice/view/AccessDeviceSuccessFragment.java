/*
 * Last step of the access flow: its confirm button finishes the hosting activity. Because the
 * access step already finished itself, this returns to the screen that was open before the flow
 * began.
 */
package com.tellevan.stellarhome.device.adddevice.view;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

@ViewInject(rootLayoutId = R.layout.fragment_access_success_device)
public class AccessDeviceSuccessFragment extends BaseFragment {
    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.btn_confirm)
    void btnComfirm(){
        getActivity().finish();
    }
}
