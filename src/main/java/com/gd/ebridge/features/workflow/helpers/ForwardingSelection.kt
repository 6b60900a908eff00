/*
 * Sends the EPCR to the server according to the forwarding choice held in selectedIndex.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.EpcrField
import android.content.Context

import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.LumaMontefiore

import kotlin.jvm.internal.Ref

internal suspend fun forwardingSelection(
    selectedIndex: Ref.IntRef,
    helper: CaseControlHelper,
    context: Context,
    bluestream: Bluestream?,
    montefiore: LumaMontefiore?,
    targets: List<EpcrField?>,
    labels: List<String>,
) {
    // Index 0 sends with a null recipient list, and any other index sends to exactly one
    // recipient.
    if (selectedIndex.element == 0) {
        helper.sendEpcrToServer(context, bluestream, montefiore, null, targets)
    } else {
        // The recipient is the label text before " (", so "Ward 3 (Main)" becomes "Ward 3" and a
        // label without " (" is used whole. The index must be within labels.
        helper.sendEpcrToServer(
            context,
            bluestream,
            montefiore,
            listOf(labels[selectedIndex.element].substringBefore(" (")),
            targets,
        )
    }
}
