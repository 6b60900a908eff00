package com.gd.zoom.customui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds the row of participant tiles at the bottom (or right) of the meeting screen.
 */
class VideoListLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The tiles were added or removed: measure the row again. */
    fun onListChanged() {
        requestLayout()
    }
}
