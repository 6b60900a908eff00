package com.gd.ebridge.features.form

import android.view.View

class Util {
  companion object {
    /** Sums the view's top offset with those of all its ancestors up to the root view. */
    fun getAbsoluteTop(view: View): Int {
      // Recursion ends at the topmost ancestor, whose own top is still added.
      return if (view == view.rootView) {
        view.top
      } else view.top + getAbsoluteTop(view.parent as View)
    }
  }
}
