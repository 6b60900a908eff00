/*
 * Pages between two views already inside the container: the card at position 0 and the secondary
 * frame at position 1. It finds them and does not create or inflate pages.
 */
package com.gd.ebridge.fragments.messageLog

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garvira.android.app.eNetMessenger.R

class MessageLogViewPager : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val id = when (position) {
            0 -> R.id.card_view
            1 -> R.id.secondaryContentFrameLayout
            else -> 0
        }

        return container.findViewById<View>(id)!!
    }

    override fun getCount() = 2
    /**
     * instantiateItem returns the page view itself, so identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view === `object`
}
