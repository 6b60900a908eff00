/*
 * Serves the two pages of one log row's ViewPager by returning views that already sit inside the
 * row layout, rather than creating new ones.
 */
package com.gd.ebridge.features.workflow.caselog

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.garvira.android.app.eNetMessenger.R

class AdapterCaseLogViewPager: PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val resId = when (position) {
            0 -> R.id.card_view
            1 -> R.id.secondaryContentFrameLayout
            else -> 0
        }

        return collection.findViewById<View>(resId)!!
    }

    override fun getCount(): Int {
        return 2
    }

    /**
     * The page object is the view itself, so identity decides the match.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }
}
