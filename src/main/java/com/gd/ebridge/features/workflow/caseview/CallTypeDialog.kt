package com.gd.ebridge.features.workflow.caseview

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds the call type selection dialog with a video and an audio option.
 *
 * The video and audio buttons hand 1 and 2 respectively to [CaseDialogListener].
 *
 * @param fragment The parent [CaseFragment] providing context.
 */
internal class CallTypeDialog(
    private val fragment: CaseFragment
) {
    fun show() {
        // requireContext throws if the fragment is not attached, so show must run only while it is
        // attached.
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setTitle("Select Call Type")
        builder.setPositiveButton(com.garvira.android.app.eNetMessenger.R.string.video, CaseDialogListener(fragment, 1))
        builder.setNegativeButton(com.garvira.android.app.eNetMessenger.R.string.audio, CaseDialogListener(fragment, 2))
        builder.show()
    }
}
