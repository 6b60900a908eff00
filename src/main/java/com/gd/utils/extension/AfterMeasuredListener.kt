/*
 * Implements the view-tree callback that runs after each global layout pass.
 */
package com.gd.utils.extension

import android.view.ViewTreeObserver

class AfterMeasuredListener : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        throw NullPointerException()
    }
}
