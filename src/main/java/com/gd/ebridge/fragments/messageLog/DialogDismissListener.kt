package com.gd.ebridge.fragments.messageLog

import android.content.DialogInterface
import com.belrozo.videobox.view.sip.SipInCallActivity
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment
import org.acra.dialog.CrashReportDialog

/**
 * The type of target depends on the action: a () -> Unit for DELETE, the activity or fragment for
 * VIDEO_MODE or CAROUSEL, and otherwise a CrashReportDialog. A mismatched pair throws
 * ClassCastException on dismiss.
 */
class DialogDismissListener(
    private val target: Any,
    private val action: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        when (action) {
            DELETE -> {
                (target as ()->Unit).invoke()
            }

            VIDEO_MODE -> {
                SipInCallActivity.s1(target as SipInCallActivity, di)
            }

            CAROUSEL -> {
                PBXFaxNewFaxFragment.Q6(target as PBXFaxNewFaxFragment, di)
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
