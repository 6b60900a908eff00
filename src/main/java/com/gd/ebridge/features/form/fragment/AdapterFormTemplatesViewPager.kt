/*
 * Supplies the two fixed pages of each template row by returning the existing dialogCardViewPage1
 * and dialogCardViewPage2 views from the pager rather than inflating new ones. Each view is its
 * own key, so isViewFromObject compares by identity.
 */
package com.gd.ebridge.features.form.fragment

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.garvira.android.app.eNetMessenger.R

class AdapterFormTemplatesViewPager : PagerAdapter() {
  override fun getCount(): Int {
    return 2
  }

  override fun isViewFromObject(view: View, any: Any): Boolean {
    return view === any
  }

  override fun instantiateItem(collection: ViewGroup, position: Int): Any {
    val id = if (position == 0) {
      R.id.dialogCardViewPage1
    } else if (position == 1) {
      R.id.dialogCardViewPage2
    } else {
      0
    }
    return collection.findViewById<View>(id)!!
  }
}
