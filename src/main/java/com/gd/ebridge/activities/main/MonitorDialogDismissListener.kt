/*
 * When the monitor data dialog is dismissed, logs this and sets the shared pending record id to
 * -1, the same value the cancel button writes.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import com.gd.utils.logInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MonitorDialogDismissListener(
    val scope: CoroutineScope,
    val pendingRecordId: Ref.LongRef
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        logInfo(scope.javaClass, "MonitorData: Dialog was dismissed", null)
        pendingRecordId.element = -1L
    }

}
