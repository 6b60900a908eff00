/*
 * Turns queued FluentSnackBar entries into Material snackbars on the main thread. The constructor
 * creates a SnackBarHandler and gives it a callback that renders each entry. That callback builds
 * the Snackbar, sizes and colours its view, and stores the Snackbar back on the entry. When an
 * anchor view is set, it also reports dismissal to the handler so the queue moves on. pendingCount
 * tracks shown bars, and AppStatus.statusDetail is cleared once the count drops to zero.
 */
package com.gd.ebridge.custom.snackBarManager

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gd.ebridge.helpers.AppStatus
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.snackbar.Snackbar
import kotlin.math.ceil

/** *
 * notify various messages to the user using snackbar
 * [snackBarHandler] - SnackBarHandler class to initialize the SnackbarHandler
 */
class SnackBarManager(
    internal val context: Context,

    ) {
    private var snackBarHandler: SnackBarHandler
    private var pendingCount = 0

    init {
        // The handler is bound to the main looper, so construction elsewhere fails here with an
        // IllegalStateException.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Expected to be called on the main thread but was " + Thread.currentThread().name
        }
        snackBarHandler = SnackBarHandler(
            context,
            { snack ->
                run {
                    val snackbar: Snackbar = Snackbar.make(
                        snack.view, snack.message,
                        snack.duration
                    )
                    // Keeping the Snackbar on the entry lets the handler later read its duration
                    // and dismiss it.
                    snack.snackbar = snackbar
                    val sbView: View = snackbar.view
                    sbView.setBackgroundColor(snack.backgroundColor)
                    //change snackbar view height

                    val layoutParams: ViewGroup.LayoutParams = sbView.layoutParams
                    // Converts 48dp to pixels and rounds; at density 2.0 this gives 48*2+0.5 =
                    // 96.5, truncated to 96.
                    val maxHeight = (48 * context.resources.displayMetrics.density + 0.5f).toInt()
                    layoutParams.height = maxHeight


                    val textView = sbView.findViewById<TextView>(R.id.snackbar_text)!!
                    textView.maxLines = snack.maxLines
                    textView.setTextColor(snack.textColor)
                    textView.setPadding(0, textView.paddingTop, textView.paddingRight, textView.paddingBottom)

                    val screenWidth = context.resources.displayMetrics.widthPixels
                    val cachedRect = Rect()
                    val messageText = snack.message.toString()
                    textView.paint.getTextBounds(messageText, 0, messageText.length, cachedRect)
                    // Integer division: text 1500px wide on a 1080px screen gives 1 and keeps
                    // 48dp, while 2200px gives 2 and switches to 80dp.
                    val calculatedHeight =
                        ceil(cachedRect.width().toDouble()).toInt() / screenWidth
                    if (calculatedHeight > 1) {
                        layoutParams.height = (80 * context.resources.displayMetrics.density + 0.5f).toInt()
                    }
                    sbView.layoutParams = layoutParams

                    if (snack.anchorView != null) {
                        // Only anchored bars register this callback; for other bars nothing here
                        // tells the handler of dismissal.
                        snackbar.addCallback(object : Snackbar.Callback() {
                            override fun onDismissed(snackbar: Snackbar, event: Int) {
                                pendingCount--
                                if (pendingCount == 0) {
                                    AppStatus.statusDetail = ""
                                }
                                if (snack.notifyOnDismiss) {
                                    // What 0 matches the handler's SHOW case, and the event value
                                    // lets it tell swipes apart; handleMessage is called directly,
                                    // so it runs at once rather than being posted.
                                    val msg = snackBarHandler.obtainMessage(0)
                                    val data = Bundle()
                                    data.putInt("event", event)
                                    msg.data = data
                                    snackBarHandler.handleMessage(msg)
                                }
                            }
                        })
                    }
                    pendingCount++

                    try {
                        Thread.sleep(100)
                    } catch (exception: Throwable) {
                        // ignored
                    }
                    snackbar.show()
                    AppStatus.statusDetail = snack.message
                }
            }
        )
    }

}
