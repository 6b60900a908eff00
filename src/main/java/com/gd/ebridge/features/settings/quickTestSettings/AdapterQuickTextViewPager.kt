/*
 * Feeds a row's ViewPager two pages by returning views that already exist in its layout, so
 * nothing is inflated or added here.
 */
package com.gd.ebridge.features.settings.quickTestSettings

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garvira.android.app.eNetMessenger.R

class AdapterQuickTextViewPager(): PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        // Positions 0 and 1 are the only pages; any other gives id 0, which findViewById cannot
        // match, so !! throws.
        val layResId = when (position) {
            0 -> R.id.twoRowCardViewPage1
            1 -> R.id.twoRowCardViewPage2
            else -> 0
        }

        return collection.findViewById<View>(layResId)!!
    }

    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        return view === viewObject
    }
}
