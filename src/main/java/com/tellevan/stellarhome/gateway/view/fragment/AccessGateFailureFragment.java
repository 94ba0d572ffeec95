/*
 * The screen for a failed gateway connection; its one button closes the hosting activity.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

/**
 * 网关选择失败  界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_access_failure_gate)
public class AccessGateFailureFragment extends BaseFragment {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    /**
     * Finishing the activity leaves the whole flow. getActivity() is null once the fragment is
     * detached, so the call needs an attached fragment.
     */
    @OnClick(2131296387)
    void confirm(){
        getActivity().finish();
    }

}
