/*
 * Handles a tap on a monitor record in the dialog's list: sets the pending id to -1, fetches the
 * record's patient data on the IO dispatcher, and then closes the dialog.
 */
package com.gd.ebridge.activities.main

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.utils.logInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MonitorRecordClickListener(
    val pendingRecordId: Ref.LongRef,
    val scope: CoroutineScope,
    val activity: MainActivity,
    val onSelected: (Any?) -> Unit,
    val dialog: AlertDialog
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val record = parent.getItemAtPosition(position) as LifenetRecord
        pendingRecordId.element = -1L
        logInfo(scope.javaClass, "MonitorData: User selected ${record.recordId} monitor data from dialog", null)
        activity.launch(Dispatchers.IO) {
            activity.getPatientRecord(record, onSelected)
        }
        // The fetch is launched but not awaited, so the dialog closes at once while
        // getPatientRecord runs with onSelected.
        dialog.dismiss()
    }

}
