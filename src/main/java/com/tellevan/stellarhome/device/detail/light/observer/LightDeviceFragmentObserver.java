/*
 * Switches the visible light-detail page whenever an observed tab index changes. One instance of
 * each page is created up front and kept in a map keyed by tab index. On a new index, one animated
 * transaction hides the current page and then shows the target page. The target is shown again if
 * it is already attached, or added to the container if not. The last index is remembered, so a
 * repeated value does nothing.
 */
package com.tellevan.stellarhome.device.detail.light.observer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailBrightnessFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailColorFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailCountdownFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailPowerFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailPresetFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailRadarFragment;
import com.tellevan.stellarhome.device.detail.light.fragment.LightDetailStreamFragment;
import com.tellevan.stellarhome.device.detail.light.interfaces.LightDeviceTabIndex;

import java.util.HashMap;
import java.util.Map;

public class LightDeviceFragmentObserver implements Observer<Integer> {

    /**
     * Holds one page per tab index from TAB_POWER to TAB_MONITOR, reused for the observer's whole
     * life.
     */
    private final Map<Integer,Fragment> fragmentMap;

    private FragmentManager fragmentManager;

    private int fragmentLayoutId;

    /**
     * Starts at TAB_NONE, so the first change has no page to hide.
     */
    private int currTabIndex=LightDeviceTabIndex.TAB_NONE;

    public LightDeviceFragmentObserver(FragmentManager fragmentManager,int fragmentLayoutId){
        this.fragmentManager=fragmentManager;
        this.fragmentLayoutId =fragmentLayoutId;
        this.fragmentMap=new HashMap<>();

        //缓存Fragments
        fragmentMap.put(LightDeviceTabIndex.TAB_POWER,new LightDetailPowerFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_BRIGHTNESS,new LightDetailBrightnessFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_COLOR,new LightDetailColorFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_STREAMER,new LightDetailStreamFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_COUNTDOWN,new LightDetailCountdownFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_PRESET,new LightDetailPresetFragment());
        fragmentMap.put(LightDeviceTabIndex.TAB_MONITOR,new LightDetailRadarFragment());
    }

    @Override
    public void onChanged(Integer tabIndex) {
        if(tabIndex==null) return;
        // The Integer unboxes here. An equal index skips the transaction, so posting the same tab
        // again replays no animation.
        if (currTabIndex!=tabIndex){
            //切换Fragment
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            //设置动画
            fragmentTransaction.setCustomAnimations(R.anim.translate_into,0);

            //隐藏当前页
            if (currTabIndex!=LightDeviceTabIndex.TAB_NONE){
                // This must run before currTabIndex is overwritten below, because it looks up the
                // page being left.
                fragmentTransaction.hide(fragmentMap.get(currTabIndex));
            }
            currTabIndex =tabIndex;

            //切换到目标页
            Fragment fragment=fragmentMap.get(currTabIndex);
            // Pages are hidden and never removed. A page added once keeps its state and is only
            // shown again on later visits.
            if (fragment.isAdded()){
                fragmentTransaction.show(fragment);
            }else {
                fragmentTransaction.add(fragmentLayoutId, fragment);
            }

            //提交事务
            fragmentTransaction.commit();
        }
    }
}
