/*
 * A horizontal LinearLayout that reports control events to an assigned listener.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.gd.model.workflow.Control

class StackPanelControlView : LinearLayout {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onEventListener: OnEventListener

    interface OnEventListener {
        fun onEvent(control: Control, panel: StackPanelControlView)
    }

    /**
     * This constructor leaves the orientation at the LinearLayout default of vertical.
     */
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setOrientation(HORIZONTAL)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setLayoutParams(layoutParams)
    }
}
