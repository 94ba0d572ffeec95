/*
 * Supplies one GroupDeviceListFragment page per room, titled with the room's name. Created
 * fragments are cached weakly by room id, so a page asked for again reuses its fragment while that
 * fragment is still alive.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevan.stellarhome.data.RoomInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDevicePageAdapter extends FragmentPagerAdapter {

    private List<RoomInfo> mRoomList;
    /**
     * The weak references let cached fragments be collected. The keys are room ids, not page
     * positions, so reordering rooms still finds the right fragment.
     */
    private Map<Integer,WeakReference<Fragment>> mFragmentMap = new HashMap<>();

    public GroupDevicePageAdapter(FragmentManager fragmentManager, List<RoomInfo> roomInfoList) {
        super(fragmentManager);
        this.mRoomList = roomInfoList;
    }

    @Override
    public int getCount() {
        // A null room list gives zero pages, so the pager asks for no titles or items.
        if (mRoomList != null) {
            return mRoomList.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    @Override
    public Fragment getItem(int position) {
        Integer Id = mRoomList.get(position).getId();
        WeakReference<Fragment> mWeakReference = mFragmentMap.get(Id);
        Fragment fragment = mWeakReference == null ? null : mWeakReference.get();
        if (fragment == null) {
            fragment = new GroupDeviceListFragment(Id);
            mWeakReference = new WeakReference(fragment);
            mFragmentMap.put(Id,mWeakReference);
        }
        return fragment;
    }
}
