/*
 * Supplies a row pager's pages without creating any views: the page count is fixed at
 * construction, and instantiateItem returns the card view already inside the container for page 0
 * or page 1. isViewFromObject compares by identity because the page object returned is the view
 * itself.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterUserViewPager extends p {

    private final int pageCount;

    AdapterUserViewPager(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int idRes;
        switch (position) {
            case 0:
                idRes = R.id.accountsCardViewPage1;
                break;
            case 1:
                idRes = R.id.accountsCardViewPage2;
                break;
            default:
                idRes = 0;
        }
        return container.findViewById(idRes);
    }
}
