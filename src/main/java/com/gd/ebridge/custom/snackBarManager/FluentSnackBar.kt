package com.gd.ebridge.custom.snackBarManager

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.snackbar.Snackbar

/**
 * message - message to be shown in the SnackBar
 * [view] - Snackbar view
 * [duration] - duration of the snackbar
 * [snackbar] - Snackbar showing the message
 * [textColor] - Color of the message
 * [backgroundColor] - Color of the Background
 * [maxLines] - Max line number of showing in the snack bar.
 * [actionText] - text of the snackbar action
 * [anchorView] - view
 * [notifyOnDismiss] - notify when dismissed
 */
internal class FluentSnackBar(
    context: Context,
    internal val view: View,
    internal val message: String
) {

    /**
     * Passed unchanged to Snackbar.make as the display duration.
     */
    internal var duration: Int = Snackbar.LENGTH_SHORT
    /**
     * Set by the show callback right after Snackbar.make; null means this bar has not been shown
     * yet.
     */
    internal var snackbar: Snackbar? = null
    internal var textColor = Color.WHITE
    internal var backgroundColor = ContextCompat.getColor(context, R.color.default_background)
    internal var maxLines = 1
    internal val actionText: String = context.getString(R.string.default_action)
    /**
     * The dismiss callback that advances the queue is attached only when this is non-null.
     */
    internal var anchorView: View? = null
    /**
     * When false, dismissing this bar does not advance the handler's queue.
     */
    internal var notifyOnDismiss = true
}
