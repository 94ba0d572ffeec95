/*
 * Lists the gateways found. Both items push the same Wi-Fi prompt fragment into R.id.fg_content
 * and pass the shared FragmentSwitch on, so the next screen can go on navigating.
 */
package com.tellevan.stellarhome.gateway.view.fragment;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.util.FragmentSwitch;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;

/**
 * 网关列表界面
 */
@ViewInject(rootLayoutId = R.layout.fragment_gate_list)
public class AccessGateListFragment extends BaseFragment{

    /**
     * This is set by the fragment that creates this one, and it must not be null before an item is
     * tapped, or the push throws a NullPointerException.
     */
    FragmentSwitch mFragmentSwitch;

    @Override
    protected void initViews() {

    }

    /**
     * Both items behave the same way, because neither passes on which item was chosen.
     */
    @OnClick(R.id.item1)
    void onItem1(){
        AccessGateWiFiFragment fragment = new AccessGateWiFiFragment();
        fragment.setmFragmentSwitch(mFragmentSwitch);
        mFragmentSwitch.pushContentFragment(fragment,R.id.fg_content);
    }
    @OnClick(R.id.item2)
    void onItem2(){
        AccessGateWiFiFragment fragment = new AccessGateWiFiFragment();
        fragment.setmFragmentSwitch(mFragmentSwitch);
        mFragmentSwitch.pushContentFragment(fragment,R.id.fg_content);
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
