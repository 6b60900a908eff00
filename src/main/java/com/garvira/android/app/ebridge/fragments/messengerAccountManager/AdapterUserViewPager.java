/*
 * Pager adapter that reuses card views already in the row layout instead of creating pages: page 0
 * maps to accountsCardViewPage1, page 1 to accountsCardViewPage2, and the caller sets the page
 * count.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a_2;

import com.garvira.android.app.ebridge.R;

class AdapterUserViewPager extends a_2 {

    private final int pageCount;

    AdapterUserViewPager(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int id;
        switch(position){
            case 0:
                id = R.id.accountsCardViewPage1;
                break;

            case 1:
                id = R.id.accountsCardViewPage2;
                break;

            default:
                id=0;
        }
        // The found view serves as both the page and its key, which isViewFromObject compares by
        // identity.
        return container.findViewById(id);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
