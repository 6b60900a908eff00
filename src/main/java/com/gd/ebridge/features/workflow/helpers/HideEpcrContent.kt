/*
 * Collapses the dialog's content layout with GONE, so it takes no space.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import com.gd.ebridge.databinding.ViewDataFetcherDialogBinding

internal fun hideEpcrContent(binding: ViewDataFetcherDialogBinding) {
    binding.contentLayout.visibility = View.GONE
}
