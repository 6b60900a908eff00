/*
 * Adapts pages that already exist in the container: instantiateItem returns the Page2 card for
 * position 1 and the Page1 card for any other position, and adds nothing. isViewFromObject matches
 * by identity, so getCount alone decides how many pages can be swiped.
 */
package com.gd.ebridge.features.messenger.accountmanager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garvira.android.app.eNetMessenger.R

class AccountManagerViewPager(private val pageCount: Int) : PagerAdapter() {
    override fun getCount() = pageCount

    override fun instantiateItem (container: ViewGroup, position: Int): Any =
        container.findViewById<View>(when (position) {
            1 -> R.id.accountsCardViewPage2
            else -> R.id.accountsCardViewPage1
        })!!

    override fun isViewFromObject (view: View, viewObject: Any) = view == viewObject
}
