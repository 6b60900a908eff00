/*
 * Builds the Material dialog that holds the ePCR list view and passes every dismissal to
 * DialogDismissListener with the scope, status name and shared selectedIndex.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.gd.ebridge.databinding.ViewDataFetcherDialogBinding
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Builds the dialog listing the ePCR records. */
internal fun buildEpcrDialog(
    context: Context, binding: ViewDataFetcherDialogBinding, statusName: String,
    selectedIndex: Ref.LongRef, scope: CoroutineScope,
    ): AlertDialog {

    return MaterialAlertDialogBuilder(context)
        .setTitle("ePCR Records")
        .setView(binding.rootView)
        .setOnDismissListener(DialogDismissListener(scope, statusName, selectedIndex))
        .setNegativeButton(R.string.cancel) { _, _ -> selectedIndex.element = -1L }
        .create()

}
