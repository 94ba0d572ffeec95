/*
 * Shows the add-failed notice; its only action sends the user back through the activity's back
 * handling.
 */
package com.tellevan.stellarhome.device.adddevice.fragment;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.device.adddevice.viewmodel.AddDeviceViewModel;

/**
 * AddFailedNotifyFragment : 添加失败界面Fragment<br/>
 */
@ViewInject(rootLayoutId = R.layout.fragment_add_failed_notify)
public class AddFailedNotifyFragment extends BaseFragment {
    AddDeviceViewModel addDeviceViewModel;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {
    }

    /**
     * Bound by a numeric id; the activity's onBackPressed decides which screen comes next.
     */
    @OnClick(2131297185)
    void onConfirmClick() {
        getActivity().onBackPressed();
    }
}
