/*
 * Shows the ePCR list by attaching the adapter to the list view, with the title's visibility taken
 * from the caller's value.
 */
package com.gd.ebridge.features.workflow.helpers

import android.widget.ListAdapter
import com.gd.ebridge.databinding.ViewDataFetcherDialogBinding

// View helpers
internal fun showEpcrList(binding: ViewDataFetcherDialogBinding, noDataVisibility: Int, epcrListAdapter: ListAdapter) {
    binding.titleText.visibility = noDataVisibility
    binding.listView.adapter = epcrListAdapter
}
