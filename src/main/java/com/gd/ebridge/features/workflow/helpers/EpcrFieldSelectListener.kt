/*
 * When a row is tapped, takes its EpcrFieldInfo, sets the shared pendingSelection to -1, logs the
 * booklet number, loads the fields on the IO dispatcher in the case view's scope and passes the
 * result to callback, then dismisses the dialog.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click listener for EPCR field selection dialog items.
 */
class EpcrFieldSelectListener(
    private val pendingSelection: Ref.LongRef,
    private val scope: CoroutineScope,
    private val label: String,
    private val helper: CaseControlHelper,
    private val callback: (Any?) -> Unit,
    private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The cast assumes the adapter holds EpcrFieldInfo items and throws for any other.
        val epcrFieldInfo = parent.getItemAtPosition(position) as EpcrFieldInfo
        pendingSelection.element = -1L
        
        logInfo(
            scope::class.java,
            "$label User selected ${epcrFieldInfo.hems?.bookletNumber} data from dialog"
        )
        
        helper.caseView.coroutineScope.launch(Dispatchers.IO) {
            loadEpcrFields(epcrFieldInfo, helper) { callback(it) }
        }
        
        // This runs right after the load is launched, not after it finishes, so the dialog closes
        // while the fields are still loading.
        dialog.dismiss()
    }
}
