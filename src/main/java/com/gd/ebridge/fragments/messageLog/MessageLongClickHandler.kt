package com.gd.ebridge.fragments.messageLog

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.EventHook
import com.mikepenz.fastadapter.listeners.LongClickEventHook

/**
 * The types of primary and secondary depend on the action. HANDLE_SELECTION expects an adapter and a
 * holder; any other action expects a holder and an event hook.
 */
class MessageLongClickHandler(
    private val action: Int,
    private val primary: Any,
    private val secondary: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (action) {
            HANDLE_SELECTION -> {
                val adapter = primary as MessageLogAdapter
                val holder = secondary as MessageLogAdapter.ViewHolder

                // A long press starts a selection only when none exists. It disables paging and
                // marks this row as the first selection. During an existing selection the press
                // does nothing but is still consumed.
                if (adapter.selectedPositions.isEmpty()) {
                    adapter.listener.onSelectionStarted()
                    adapter.pagingEnabledFlow.value = false
                    adapter.selectedPositions.add(holder.absoluteAdapterPosition)
                    holder.cardView.setBackgroundColor(ContextCompat.getColor(
                        holder.cardView.context,
                        R.color.GdGold
                    ))
                }
            }

            else -> {
                val holder = primary as RecyclerView.ViewHolder
                val eventHook = secondary as EventHook<*>

                // The owning FastAdapter is stored as a tag on the item view
                val fastAdapter =
                    holder.itemView.getTag(R.id.fastadapter_item_adapter) as? FastAdapter<IItem<*>>

                // Reports the press as not handled when the view has no adapter tag, the holder
                // has no position, or no item is found.
                var handled = false
                if (fastAdapter != null) {
                    val adapterPosition = holder.adapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val item = FastAdapter.getHolderAdapterItem<IItem<*>>(holder)
                        if (item != null) {
                            handled = (eventHook as LongClickEventHook<IItem<*>>).onLongClick(
                                view,
                                adapterPosition,
                                fastAdapter,
                                item
                            )
                        }
                    }
                }
                return handled
            }
        }

        // Selection long presses always report consumed, so no ordinary click fires after them.
        return true
    }

    companion object {
        const val HANDLE_SELECTION = 0
        const val HANDLE_EVENT = 1
    }
}
