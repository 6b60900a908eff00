/*
 * Serves the two pages of a quick text row's pager by finding views that already exist in the
 * container instead of inflating new ones. Position 0 maps to R.id.twoRowCardViewPage1 and
 * position 1 maps to R.id.twoRowCardViewPage2.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a_2;

import com.garvira.android.app.ebridge.R;

public class AdapterQuickTextViewPager extends a_2 {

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
    public int getCount() {
        //number of pages
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself.
        return view == object;
    }
}
