/*
 * Serves the two pages of a row's ViewPager by finding child views already inside the pager by id,
 * instead of inflating or adding views. Position 0 maps to dialogCardViewPage1 and position 1 to
 * dialogCardViewPage2. isViewFromObject compares identity because the object returned for each
 * page is the view itself.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.garvira.android.app.ebridge.R;

class AdapterFormTemplatesViewPager extends PagerAdapter {

    AdapterFormTemplatesViewPager() {
        super();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        int page = 0;
        switch(position) {
            case 0:
                page = R.id.dialogCardViewPage1;
            break;
            case 1:
                page = R.id.dialogCardViewPage2;
            break;
        }
        return parent.findViewById(page);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
