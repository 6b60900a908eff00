/*
 * Makes a tap on an ePCR list row read the EpcrFieldInfo kept in the row's tag, start
 * loadEpcrFields in the given scope when that record has a non-empty booklet number, then store
 * the tapped position and close the dialog without waiting for the load.
 */
package com.gd.ebridge.features.workflow.helpers

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.databinding.ViewDataFetcherDialogBinding
import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Handles the EPCR list item selection. */
internal fun bindEpcrItemClickListener(binding: ViewDataFetcherDialogBinding, selectedIndex: Ref.LongRef, statusName: String, helper: CaseControlHelper,
                                      onSingleSubmit: ((EpcrFields) -> Unit)?, dialog: AlertDialog, scope: CoroutineScope) {
    binding.listView.setOnItemClickListener { _, view, position, _ ->
        val item = (view as TextView).tag as EpcrFieldInfo
        val bookletNumber = item.hems?.bookletNumber ?: ""
        if (bookletNumber.isNotEmpty()) {
            scope.launch {
                loadEpcrFields(item, helper, onSingleSubmit)
            }
        }
        // Stored before dismiss() so whatever reads selectedIndex on dismissal sees this row's
        // position.
        selectedIndex.element = position.toLong()
        dialog.dismiss()
    }
}
