/*
 * Dialog cancel listener whose kind picks the action: kind 0 cancels target as a coroutine Job,
 * and any other kind passes target and the dialog to b_2.C.
 */
package com.gd.zoom.customui

import android.content.DialogInterface
import com.belrozo.videobox.view.sip.efax.b_2
import kotlinx.coroutines.Job

class CancelListener(private val target: Any, private val kind: Int) :
    DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (this.kind) {
            0 -> {
                // Target must match kind, because a non-Job target with kind 0 throws
                // ClassCastException here.
                val job = this.target as Job
                job.cancel()
            }
            else -> {
                // Forwards the cancel to the Zoom SDK's own handler.
                b_2.C(
                    this.target as b_2,
                    dialog
                )
            }
        }
    }
}
