/*
 * Builds the long-press menu for one call-log row, adding a single delete entry whose click is
 * handled by a CallLogDeleteItemListener bound to this same holder and adapter.
 */
package com.gd.ebridge.features.calls

import android.view.ContextMenu
import com.garvira.android.app.eNetMessenger.R

class CallLogContextMenuListener(
    @JvmField val holder: AdapterCallLogs.ViewHolder,
    @JvmField val logs: AdapterCallLogs,
) : android.view.View.OnCreateContextMenuListener {
    override fun onCreateContextMenu(
        menu: ContextMenu,
        view: android.view.View,
        info: ContextMenu.ContextMenuInfo?
    ) {
        menu.add(R.string.delete).setOnMenuItemClickListener(
            CallLogDeleteItemListener(holder, logs)
        )
    }
}
