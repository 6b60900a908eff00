package com.gd.zoom.customui.view.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvira.android.app.eNetMessenger.R

/**
 * The drawing tools shown over shared content; [toolbars] is the bar itself.
 */
class AnnotateToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val toolbars: View = LayoutInflater.from(context).inflate(R.layout.annotatebar, this, false)

    init {
        addView(toolbars)
    }
}
