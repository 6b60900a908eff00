/*
 * Serves two fixed pages to a pager by returning views that are already inside the container
 * rather than creating new ones.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a_2;

import com.garvira.android.app.ebridge.R;

import kotlin.e.b.i;

public final class AdapterCaseLogViewPager extends a_2 {

    public int getCount() {
        return 2;
    }

    public Object instantiateItem(ViewGroup collection, int position) {
        i.g(collection, "collection");
        int id = 0;
        // Position 0 maps to card_view and position 1 to secondaryContentFrameLayout; any other
        // position leaves id at 0, and that id is what gets looked up.
        switch (position) {
            case 0:
                id = R.id.card_view;
                break;
            case 1:
                id = R.id.secondaryContentFrameLayout;
                break;
        }

        View view = collection.findViewById(id);
        i.f(view, "collection.findViewById(resId)");
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        i.g(view, "arg0");
        i.g(object, "arg1");
        // The identity comparison works because instantiateItem returns the view itself as the
        // page key.
        return view == object;
    }
}
