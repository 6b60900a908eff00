/*
 * Serves a pager with exactly two pages that already exist inside the inflated row layout:
 * instantiateItem looks each page up by id in the container instead of inflating it.
 */
package com.garvira.android.app.eNetMessenger.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterQuickTextViewPager extends PagerAdapter {

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.id.twoRowCardViewPage1;
                break;
            case 1:
                resId = R.id.twoRowCardViewPage2;
                break;
        }
        return container.findViewById(resId);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem hands back the page view itself as the
        // key object.
        return view == object;
    }
}
