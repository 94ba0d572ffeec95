/*
 * The screen shown when the scan finds no gateway. It has no actions, and it only keeps the
 * FragmentSwitch it is handed.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

/**
 * 没有可用网关界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_no_available_gate)
public class NoAvailableGateFragment extends BaseFragment{

    /**
     * This is set by AccessGateScanFragment before the push, but nothing in this fragment reads
     * it.
     */
    FragmentSwitch mFragmentSwitch;

    @Override
    protected void initViews() {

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
