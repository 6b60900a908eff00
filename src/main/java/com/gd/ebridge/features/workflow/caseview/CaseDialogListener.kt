/*
 * Dialog click handler whose action depends on caseIndex. Index 0 cancels the case notification
 * and stops the unopened-case reminder. Indexes 1 and 2 start a video or an audio conference on
 * the captured CaseFragment. Any other index calls the captured value as an optional function.
 */
package com.gd.ebridge.features.workflow.caseview

import android.content.DialogInterface

class CaseDialogListener(
    private val captured: Any?,
    private val caseIndex: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val fragment = captured as CaseFragment
                CaseFragment.cancelNotification(fragment)
                fragment.viewModel.stopUnopenedCaseReminder(false)
            }
            1 -> {
                val fragment = captured as CaseFragment
                fragment.startConference(isAudio = false)
            }
            2 -> {
                val fragment = captured as CaseFragment
                fragment.startConference(isAudio = true)
            }
            else -> {
                val function = captured as (() -> Unit)?
                function?.invoke()
            }
        }
    }
}
