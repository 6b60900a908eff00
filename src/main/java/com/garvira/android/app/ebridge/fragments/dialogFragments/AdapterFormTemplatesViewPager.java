/*
 * A two-page pager adapter that creates no views: each page is found by id inside the container,
 * position 0 giving dialogCardViewPage1 and position 1 giving dialogCardViewPage2, and the found
 * view itself is the page key.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.a;

import com.garvira.android.app.ebridge.R;

class AdapterFormTemplatesViewPager extends a {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // getCount keeps positions to 0 and 1, so id 0 is not looked up in use.
        int id = 0;
        switch (position){
            case 0: id = R.id.dialogCardViewPage1;
            break;
            case 1: id = R.id.dialogCardViewPage2;
            break;
        }
        view = container.findViewById(id);

        return view;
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
