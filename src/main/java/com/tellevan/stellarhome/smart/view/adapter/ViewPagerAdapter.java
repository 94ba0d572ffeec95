/*
 * Gives a FragmentPagerAdapter its page count and page titles from a list of room names; a null
 * list yields no pages.
 */
package com.tellevan.stellarhome.smart.view.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> roomList;

    public ViewPagerAdapter(FragmentManager fm, List<String> roomList) {
        super(fm);
        this.roomList = roomList;
    }

    @Override
    public Fragment getItem(int position) {

        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from roomList by index, and getCount keeps valid indices below the
        // list size.
        return roomList.get(position);
    }

    @Override
    public int getCount() {
        if (roomList != null) {
            return roomList.size();
        }
        return 0;
    }
}
