/*
 * Serves as the adapter for each row's pager, with two pages that are looked up rather than
 * inflated: position 0 returns the card view and position 1 the secondary frame from the
 * container. isViewFromObject compares identity because instantiateItem returns the view itself.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a_2;

import com.garvira.android.app.ebridge.R;

class AdapterMessageLogViewPager extends a_2 {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resid = 0;
        switch (position) {
            case 0:
                resid = R.id.card_view;
                break;

            case 1:
                resid = R.id.secondaryContentFrameLayout;
                break;
        }

        return container.findViewById(resid);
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
