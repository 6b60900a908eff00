/*
 * On dismissal logs it with the label and sets the shared pendingSelection to -1, the value also
 * written on cancel and on selection, so the waiting code sees the dialog closed.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.DialogInterface
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Dismiss listener for EPCR field selection dialog.
 */
class DialogDismissListener(
    private val scope: CoroutineScope,
    private val label: String,
    private val pendingSelection: Ref.LongRef
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        logInfo(scope::class.java, "$label dialog was dismissed")
        pendingSelection.element = -1L
    }
}
