/*
 * Builds, shows and returns a single-choice dialog for a forwarding menu. The same selectedIndex
 * reference goes to SelectedIndexListener and to ForwardingMenuListener, so on OK the listener
 * reads whichever row was picked last. The initially checked row is the current selectedIndex
 * value.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.EpcrField
import android.content.Context

import androidx.appcompat.app.AlertDialog

import com.garvira.android.app.eNetMessenger.R
import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.ForwardingMenu
import com.gd.model.workflow.LumaMontefiore
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlin.jvm.internal.Ref

/**
 * Labels supply the dialog rows, and labels and targets both reach the OK listener along with the
 * bluestream and montefiore settings. Cancel has no listener, so it only closes the dialog.
 */
internal fun showForwardingMenuDialog(
    context: Context,
    forwardingMenu: ForwardingMenu,
    labels: List<String>,
    selectedIndex: Ref.IntRef,
    helper: CaseControlHelper,
    bluestream: Bluestream?,
    montefiore: LumaMontefiore?,
    targets: List<EpcrField?>,
): AlertDialog = MaterialAlertDialogBuilder(context)
    .setTitle(forwardingMenu.text)
    .setSingleChoiceItems(
        labels.toTypedArray(),
        selectedIndex.element,
        SelectedIndexListener(selectedIndex),
    )
    .setPositiveButton(
        R.string.ok,
        ForwardingMenuListener(
            selectedIndex,
            helper,
            context,
            bluestream,
            montefiore,
            targets,
            labels,
        ),
    )
    .setNegativeButton(R.string.cancel, null)
    .show()
