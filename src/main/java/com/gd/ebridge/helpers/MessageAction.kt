/*
 * Function object that shows a message when invoked. KIND_SNACK_BAR shows a Snackbar anchored on
 * target, and any other kind shows a Toast using target as the Activity context.
 */
package com.gd.ebridge.helpers

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/**
 * Displays the [message] using the proper UI element depending
 * on the [kind] selected.
 */
class MessageAction(val target: KeyEvent.Callback, val message: CharSequence,
        private val duration: Int, private val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            KIND_SNACK_BAR -> {
                // The cast throws ClassCastException if target is not a View.
                Snackbar.make(target as View,
                        message, duration).show()
            }
            else -> {
                // Non-Snackbar kinds need an Activity, or this cast throws.
                val activity = target as Activity
                Toast.makeText(activity, message, duration).show()
            }
        }
    }

    companion object {
        const val KIND_SNACK_BAR = 0
    }

}
