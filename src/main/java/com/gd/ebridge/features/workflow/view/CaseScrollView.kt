/*
 * Tracks whether the user is currently scrolling. Touching sets the flag. Lifting the finger
 * starts a loop that samples scrollY every 100 ms and clears the flag only when two samples match,
 * so a fling still counts as user scrolling until it settles.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaseScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    var lastY: Int = INITIAL_SCROLL_POSITION
    var userScrolling = false
    var scrollCheckJob: Job? = null


    init{
        setOnTouchListener { _, event ->
            // A touch marks the view as scrolled by the user until the position settles.
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> userScrolling = true
                MotionEvent.ACTION_UP -> startScrollCheck()
            }
            // Returning false leaves the touch unconsumed, so ScrollView still scrolls normally.
            false
        }
    }

    // Re-checks every 100 ms until the scroll position stops changing
    fun startScrollCheck(){
        // Each pass starts a new coroutine in its own Main scope, and scrollCheckJob holds only
        // the latest one. For example, with lastY 0 and scrollY 300, lastY becomes 300 and the
        // check repeats. If scrollY is still 300 after 100 ms, userScrolling is cleared.
        scrollCheckJob = CoroutineScope(Dispatchers.Main).launch{
            delay(100)
            when(lastY == scrollY){
                true -> {
                    userScrolling = false
                }
                false -> {
                    lastY = scrollY
                    startScrollCheck()
                }
            }
        }
    }

    companion object{
        const val INITIAL_SCROLL_POSITION = 0
    }

}
