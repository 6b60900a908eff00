/*
 * Handles the delete menu entry of a call-log row by mapping the holder's current adapter position
 * to its CallLog and handing that entry to the call-logs view's action display.
 */
package com.gd.ebridge.features.calls

import android.view.MenuItem
import com.gd.model.entity.callhistory.CallLog

class CallLogDeleteItemListener(
    @JvmField val holder: AdapterCallLogs.ViewHolder,
    @JvmField val logs: AdapterCallLogs,
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val pos = holder.absoluteAdapterPosition
        // A negative position means the holder is no longer bound to a row, so nothing is shown
        // and returning false reports the click as unhandled.
        val selected = if (pos < 0) null else logs.peek(pos)
        return selected?.let { picked ->
            logs.callLogsView.showCallLogActions(picked)
            true
        } ?: false
    }
}
