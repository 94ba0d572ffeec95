/*
 * Supplies one GroupDeviceListFragment page per room for a ViewPager, each titled with the room's
 * name. Pages are cached by room id through weak references, so a page is rebuilt only after its
 * fragment has been collected. Each new page gets the callback given to the constructor. resetData
 * replaces the room list, and because getItemPosition returns POSITION_NONE, every existing page
 * is treated as gone and requested again.
 */
package com.tellevan.stellarhome.util.operation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevan.stellarhome.constant.interfaces.CheckedDeviceCallBack;
import com.tellevan.stellarhome.constant.interfaces.GroupDeviceEnum;
import com.tellevan.stellarhome.data.RoomInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDevicePageAdapter  extends FragmentPagerAdapter {

    private List<RoomInfo> mRoomList;
    /**
     * Keyed by room id rather than position, so after a reorder the same room reuses the same
     * fragment.
     */
    private Map<Integer, WeakReference<Fragment>> mFragmentMap = new HashMap<>();
    GroupDeviceEnum groupDeviceEnum;

    public GroupDevicePageAdapter(@NonNull FragmentManager fm, CheckedDeviceCallBack checkedDeviceCallBack,GroupDeviceEnum groupDeviceEnum) {
        super(fm);
        this.groupDeviceEnum = groupDeviceEnum;
        this.checkedDeviceCallBack=checkedDeviceCallBack;
    }


    @Override
    public int getCount() {
        if (mRoomList != null) {
            return mRoomList.size();
        }
        return 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only called for positions below getCount, which stays 0 until resetData supplies a list.
        return mRoomList.get(position).getName();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Integer integer = mRoomList.get(position).getId();
        WeakReference<Fragment> weakReference = mFragmentMap.get(integer);
        // A cleared reference counts as missing, so a fresh page is made for that room.
        if (weakReference == null || weakReference.get() == null) {
            weakReference = new WeakReference<Fragment>(new GroupDeviceListFragment(integer,checkedDeviceCallBack));
            mFragmentMap.put(integer, weakReference);
        }
        Fragment fragment = weakReference.get();
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The room id serves as the item id, so FragmentPagerAdapter tags fragments by room rather
        // than by index.
        return mRoomList.get(position).getId();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    CheckedDeviceCallBack checkedDeviceCallBack;
    public void resetData(List<RoomInfo> roomInfos) {
        mRoomList = roomInfos;
        notifyDataSetChanged();
    }


}
