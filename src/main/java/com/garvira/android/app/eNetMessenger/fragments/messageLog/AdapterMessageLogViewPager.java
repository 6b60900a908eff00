/*
 * Supplies the two pages of each message-log row by returning child views already in the pager's
 * layout instead of creating them: page 0 is the card and page 1 is the secondary content frame.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLog;

import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.android.app.eNetMessenger.R;

class AdapterMessageLogViewPager extends p {
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int id = 0;
        switch (position) {
            case 0:
                id = R.id.card_view;
                break;
            case 1:
                id = R.id.secondaryContentFrameLayout;
                break;
        }
        // getCount limits positions to 0 and 1; any other position would look up id 0.
        return container.findViewById(id);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
