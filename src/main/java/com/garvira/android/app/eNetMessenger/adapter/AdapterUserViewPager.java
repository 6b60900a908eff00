/*
 * Pages an account row between views that already exist in the inflated layout, found by id rather
 * than inflated, with the page count fixed at construction so that 1 leaves only the first page
 * reachable.
 */
package com.garvira.android.app.eNetMessenger.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterUserViewPager extends PagerAdapter {
    private final int pageCount;

    /**
     * AdapterUserList passes 2 when the second line is displayed and 1 otherwise.
     */
    AdapterUserViewPager(int count) {
        pageCount = count;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.id.accountsCardViewPage1;
                break;
            case 1:
                resId = R.id.accountsCardViewPage2;
                break;
        }
        return container.findViewById(resId);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
