/*
 * Supplies the two pages of a row's pager by finding existing child views inside the container
 * rather than inflating them. Position 0 maps to the first card and position 1 to the second.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterFormTemplatesViewPager extends p
{
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // getCount is 2, so only positions 0 and 1 reach this switch.
        int layoutId = 0;

        switch (position)
        {
            case 0:
                layoutId = R.id.dialogCardViewPage1;
                break;

            case 1:
                layoutId = R.id.dialogCardViewPage2;
                break;
        }

        return container.findViewById(layoutId);
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // instantiateItem returns the page view itself, so an identity check matches it.
        return view == o;
    }
}
