package com.gd.ebridge.fragments.messageLog

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R

/**
 * One listener per row view. The action picks the card, delete or reply, and any other value
 * means forward.
 */
class MessageClickHandler(
    private val adapter: MessageLogAdapter,
    private val holder: MessageLogAdapter.ViewHolder,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A row being removed has no position, so a tap on it or its buttons is ignored.
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) return
        when (action) {
            HANDLE_CARD -> {
                // With no selection, a tap opens this row's message. Once a selection exists, the
                // same click toggles this row in or out of it and recolours the row to match.
                if (adapter.selectedPositions.isEmpty()) {
                    adapter.listener.onMessageClicked(holder.absoluteAdapterPosition)
                } else {
                    if (adapter.selectedPositions.contains(holder.absoluteAdapterPosition)) {
                        adapter.selectedPositions.remove(holder.absoluteAdapterPosition)
                        holder.cardView.setBackgroundColor(Color.WHITE)
                    } else {
                        adapter.selectedPositions.add(holder.absoluteAdapterPosition)
                        holder.cardView.setBackgroundColor(ContextCompat.getColor(
                            holder.cardView.context,
                            R.color.GdGold
                        ))
                    }

                    // The new selection count is reported after every toggle.
                    adapter.listener.onSelectionChanged(adapter.selectedPositions.size)

                    // Removing the last selected row ends selection mode: the list refreshes and
                    // paging is enabled again.
                    if (adapter.selectedPositions.isEmpty()) {
                        adapter.listener.onSelectionEnded()
                        adapter.pagingEnabledFlow.value = true
                    }
                }
            }

            HANDLE_DELETE -> {
                // The position is read at click time because the row may have moved since it was
                // bound.
                val messageId = adapter.messages[holder.absoluteAdapterPosition].id
                val adapterPos = holder.absoluteAdapterPosition
                val transactionId = adapter.messages[holder.absoluteAdapterPosition].transactionId
                adapter.listener.onDeleteClicked(adapterPos, messageId, transactionId)
            }

            HANDLE_REPLY -> {
                val message = adapter.messages[holder.absoluteAdapterPosition]
                adapter.listener.onReplyClicked(message)
            }

            else -> {
                val message = adapter.messages[holder.absoluteAdapterPosition]
                adapter.listener.onForwardClicked(message)
            }
        }
    }

    companion object {
        const val HANDLE_CARD = 0
        const val HANDLE_DELETE = 1
        const val HANDLE_REPLY = 2
        const val HANDLE_FORWARD = 3
    }
}
