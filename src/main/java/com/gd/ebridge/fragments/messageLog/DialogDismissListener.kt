package com.gd.ebridge.fragments.messageLog

import android.content.DialogInterface
import org.acra.dialog.CrashReportDialog

/**
 * The type of target depends on the action: a () -> Unit for DELETE, otherwise a
 * CrashReportDialog. (The meeting SDK's own dismiss handlers, VIDEO_MODE and CAROUSEL, are not in
 * the build.) A mismatched pair throws ClassCastException on dismiss.
 */
class DialogDismissListener(
    private val target: Any,
    private val action: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (action) {
            DELETE -> {
                (target as ()->Unit).invoke()
            }

            else -> {
                (target as CrashReportDialog).finish()
            }
        }
    }

    companion object {
        private const val DELETE = 0
        private const val VIDEO_MODE = 1
        private const val CAROUSEL = 2
    }
}
