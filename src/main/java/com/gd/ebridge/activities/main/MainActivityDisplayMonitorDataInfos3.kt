/*
 * Toggles the monitor data title's visibility and binds the given adapter, possibly null, to the
 * record list.
 */
package com.gd.ebridge.activities.main

import android.widget.ListAdapter
import com.gd.ebridge.databinding.ViewLifenetMonitorDataBinding

internal fun showMonitorDataRecords(
    binding: ViewLifenetMonitorDataBinding,
    tableVisibility: Int,
    tableAdapter: ListAdapter?
) {
    binding.titleText.visibility = tableVisibility
    binding.listView.adapter = tableAdapter
}
