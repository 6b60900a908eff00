/*
 * Supplies a ViewPager with fragments and their titles, kept in two parallel lists that
 * addFragment fills in order. The pager reads getCount for the page count, then getItem and
 * getPageTitle for the fragment and title at each position.
 */
package com.garvira.android.app.ebridge.activities.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewPagerBottomNavigation extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    AdapterViewPagerBottomNavigation(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * Appends to both lists together, so each index pairs a fragment with its own title and both
     * lists stay the same length.
     */
    void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
