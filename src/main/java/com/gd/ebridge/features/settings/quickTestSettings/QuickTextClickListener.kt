/*
 * Maps a click on a quick-text row to the adapter listener's delete, select or edit callback,
 * picked by the operation code. The item is looked up when the click happens, using the holder's
 * current position in the adapter snapshot.
 */
package com.gd.ebridge.features.settings.quickTestSettings

import android.view.View

// operation: 0 deletes, 1 selects, anything else edits the clicked quick text
class QuickTextClickListener(
    private val adapter: AdapterQuickText,
    private val holder: AdapterQuickText.ViewHolder,
    private val operation: Int
) : View.OnClickListener {

    /**
     * The arguments come in the other order, and operation is fixed at 1, so listeners built this
     * way always select.
     */
    constructor(holder: AdapterQuickText.ViewHolder, adapter: AdapterQuickText) : this(adapter, holder, 1)

    override fun onClick(v: View?) {
        when (operation) {
            0 -> {
                // A stale position such as -1 gives null from getOrNull, so the click is dropped;
                // a null clickListener also drops it.
                adapter
                    .snapshot()
                    .items
                    .getOrNull(holder.absoluteAdapterPosition)
                    ?.let { adapter.clickListener?.onDelete(it) }
            }
            1 -> {
                adapter
                    .snapshot()
                    .items
                    .getOrNull(holder.absoluteAdapterPosition)
                    ?.let { adapter.clickListener?.onSelect(it) }
            }
            else -> {
                adapter
                    .snapshot()
                    .items
                    .getOrNull(holder.absoluteAdapterPosition)
                    ?.let { adapter.clickListener?.onEdit(it) }
            }
        }
    }

}
