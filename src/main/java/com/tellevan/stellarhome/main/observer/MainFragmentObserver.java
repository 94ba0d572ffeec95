/*
 * Switches the main container between four tab fragments as the tab index changes. The fragments
 * are built once in the constructor and kept in a map keyed by tab index. onChanged hides the
 * current fragment and shows or adds the new one in a single transaction, and currTabIndex records
 * which tab is on screen.
 */
package com.tellevan.stellarhome.main.observer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.FragmentUtils;
import com.tellevan.stellarhome.device.DeviceFragment;
import com.tellevan.stellarhome.main.TabIndex;
import com.tellevan.stellarhome.mine.fragment.MineFragment;
import com.tellevan.stellarhome.scene.fragment.newscene.SceneFragment;
import com.tellevan.stellarhome.smart.view.fragment.SmartFragment;

import java.util.HashMap;
import java.util.Map;

public class MainFragmentObserver implements Observer<Integer> {

    private FragmentManager fragmentManager;
    private int fragmentLayoutId;
    private final Map<Integer, Fragment> fragmentMap;
    /**
     * Starting at TAB_NONE means the first change has nothing to hide.
     */
    private int currTabIndex = TabIndex.TAB_NONE;

    public MainFragmentObserver(FragmentManager fragmentManager, int fragmentLayoutId) {
        this.fragmentManager = fragmentManager;
        this.fragmentLayoutId = fragmentLayoutId;

        fragmentMap = new HashMap<>();
        SceneFragment sceneFragment = new SceneFragment();
        fragmentMap.put(TabIndex.TAB_DEVICE, new DeviceFragment());
        fragmentMap.put(TabIndex.TAB_SCENE, sceneFragment);
        fragmentMap.put(TabIndex.TAB_SMART, new SmartFragment());
        fragmentMap.put(TabIndex.TAB_MINE, new MineFragment());
        // The scene fragment is added up front, hidden and placed on the back stack, before any
        // tab is chosen.
        FragmentUtils.add(fragmentManager, sceneFragment, fragmentLayoutId, true, true);
    }

    @Override
    public void onChanged(Integer tabIndex) {
        // A null index, or the tab already shown, does nothing, so clicking the current tab again
        // commits no transaction.
        if (tabIndex == null || currTabIndex == tabIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currTabIndex != TabIndex.TAB_NONE) {
            transaction.hide(fragmentMap.get(currTabIndex));
        }
        currTabIndex = tabIndex;
        Fragment fragment = fragmentMap.get(currTabIndex);
        // Fragments already added, such as the scene fragment from the constructor, are shown
        // rather than added a second time.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(fragmentLayoutId, fragment);
        }
        transaction.commit();
    }
}
