package com.tellevan.stellarhome.device.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tellevan.stellarhome.data.RoomInfo;
import com.tellevan.stellarhome.device.DeviceListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomAdapter extends FragmentStatePagerAdapter {

    private List<RoomInfo> mRoomList;
    /**
     * Keyed by room id, not position, so a room gets its existing fragment back after the list is
     * reordered.
     */
    private Map<Integer, Fragment> mFragmentMap = new ConcurrentHashMap<>();

    public RoomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void resetData(List<RoomInfo> list) {
        // The pager's own copy: DeviceDataManager adds rooms to the caller's list on its sync thread,
        // and the pager's count may change only here, where it is told.
        mRoomList = new ArrayList<>(list);
        // Null rooms are removed from that copy, not from the caller's list.
        for (int i = 0; i < mRoomList.size(); i++) {
            RoomInfo roomInfo = mRoomList.get(i);
            if(roomInfo == null) {
                mRoomList.remove(i);
                // Step back so the element that shifted into slot i is also checked.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    @Override
    public int getCount() {
        return mRoomList != null ? mRoomList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        int roomId = mRoomList.get(position).getId();
        Fragment fragment = mFragmentMap.get(roomId);
        if (fragment == null) {
            fragment = new DeviceListFragment(roomId);
            mFragmentMap.put(roomId, fragment);
        }
        return fragment;

    }
}
