/*
 * Supplies pages by looking up card views that already exist in the container instead of creating
 * new ones. getCount returns the page count fixed at construction, and instantiateItem returns the
 * found view as the page object.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a_2;

import com.garvira.android.app.ebridge.R;

import kotlin.e.b.i;

public final class AccountManagerViewPager extends a_2 {

    private final int pageCount;

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final boolean isViewFromObject(View view, Object viewObject) {
        i.g(view, "view");
        i.g(viewObject, "viewObject");
        return i.r(view, viewObject);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        i.g(container, "container");
        int resId = -1;
        switch (position) {
            default:
                // Position 1 maps to accountsCardViewPage2, and every other position, including 0
                // and any above 1, maps to accountsCardViewPage1. The initial -1 is always
                // overwritten.
                resId = position == 1 ? R.id.accountsCardViewPage2 : R.id.accountsCardViewPage1;
        }

        View view = container.findViewById(resId);
        i.f(view, "container.findViewById(resId)");
        return view;
    }

    public AccountManagerViewPager(int pageCount) {
        super();

        this.pageCount = pageCount;
    }

}
