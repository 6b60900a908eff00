package com.gd.ebridge.activities.main

import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.databinding.ViewLifenetMonitorDataBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.garvira.android.app.eNetMessenger.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the dialog but does not show it. The dismiss listener and the Cancel button get the same
 * scope and delay reference, so a change made through one is seen by the other.
 */
internal fun MainActivity.buildMonitorDataDialog(
    coroutineScope: CoroutineScope,
    binding: ViewLifenetMonitorDataBinding,
    delayAutoCloseDialogInSeconds: Ref.LongRef
): AlertDialog {
    val dialogBuilder = MaterialAlertDialogBuilder(this)
        .setTitle("Patient Records")
        .setView(binding.root)

    // Set an onDismiss listener for the dialog to handle it being dismissed
    dialogBuilder.setOnDismissListener(MonitorDialogDismissListener(coroutineScope, delayAutoCloseDialogInSeconds))

    // Add a 'Cancel' button to the dialog
    dialogBuilder.setNegativeButton(R.string.cancel, MainDialogClickListener(0, coroutineScope, delayAutoCloseDialogInSeconds))

    // Create the alert dialog
    return dialogBuilder.create()
}
