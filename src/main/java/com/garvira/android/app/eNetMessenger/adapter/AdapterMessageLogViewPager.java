/*
 * Serves two fixed pages for one message row by returning views that already exist inside the
 * pager: the card view for page 0 and the secondary content frame for page 1.
 */
package com.garvira.android.app.eNetMessenger.adapter;

import android.support.v4.view.o;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterMessageLogViewPager extends o {

    public AdapterMessageLogViewPager() { }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        int resId = 0;
        switch(position)
        {
            case 0: resId = R.id.card_view; break;
            case 1: resId = R.id.secondaryContentFrameLayout; break;
        }
        return collection.findViewById(resId);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so a page matches its object by identity.
        return arg0 == arg1;
    }
}
