package com.gd.ebridge.custom.animations

import android.view.MotionEvent
import android.view.View

/**
 * enlarge and shrinks the current view on ontouch
 */
class ScaleInAndOutOnTouch : View.OnTouchListener {

    private val pressScale: Float = 1.1f
    private val releaseScale: Float = 1.0f
    private val pressDuration: Int = 100
    private val releaseDuration: Int = 100


    /**
     * Both calls use the view's shared animator, so a release during the press animation continues
     * from the current scale.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Scale up the view when pressed
                view.animate().scaleX(pressScale).scaleY(pressScale).duration = pressDuration.toLong()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Scale down the view back to its original size when released
                view.animate().scaleX(releaseScale).scaleY(releaseScale).duration = releaseDuration.toLong()
            }
            MotionEvent.ACTION_BUTTON_PRESS -> {
                view.performClick()
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own press and click handling
        // still run.
        return false // Allow other listeners to handle the event as well
    }
}
