/*
 * Supplies the two pages of a quick-text row pager without creating views. instantiateItem returns
 * the existing child found by id in the container: page 1 for position 0 and page 2 for position
 * 1.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

public class AdapterQuickTextViewPager extends p {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 or 1 would leave resId at 0, but getCount limits positions to
        // 0 and 1.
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
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
