/*
 * Confirmation step of the device access flow: the confirm button opens the success screen and
 * closes the hosting activity.
 */
package com.tellevan.stellarhome.device.adddevice.view;

import android.content.Intent;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

@ViewInject(rootLayoutId = R.layout.fragment_access_device)
public class AccessDeviceFragment extends BaseFragment {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    @OnClick(R.id.btn_confirm)
    void btnComfirm(){
        getActivity().startActivity(new Intent(getActivity(),AccessDeviceSuccessActivity.class));
        // Finishing the host after the launch keeps this step off the back stack, so back from the
        // success screen does not return here.
        getActivity().finish();
    }
}
