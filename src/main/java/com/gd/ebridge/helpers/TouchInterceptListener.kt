package com.gd.ebridge.helpers

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 *
 * Touch listener that keeps the parent from intercepting touch events on the given view
 * until the touch ends, so the view can handle them itself
 *
 * @param editText The view whose touch events are handled
 * @param consumeAll When true, every touch event on the view is consumed
 */
class TouchInterceptListener(private val editText: EditText, private val consumeAll: Boolean) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when {
            // Touches on any other view are left unconsumed.
            v != editText -> return false

            consumeAll -> return true
        }

        // Parent interception stays blocked from the first event until ACTION_UP releases it.
        v.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)

            MotionEvent.ACTION_BUTTON_PRESS -> v.performClick()
        }

        // Returning false lets the EditText still process the event itself.
        return false
    }
}
