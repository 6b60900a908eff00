package com.gd.ebridge.fragments.messageLog

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.eNetMessenger.R

/**
 * One listener per row view. The action picks delete, attachment or open, and any other value
 * means reply.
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
            HANDLE_DELETE -> {
                // With no selection, delete acts on this row alone. Once a selection exists, the
                // same click toggles this row in or out of it and recolours the row to match.
                if (adapter.selectedPositions.isEmpty()) {
                    adapter.listener.onMessageDeleted(holder.absoluteAdapterPosition)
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
                    adapter.listener.onMessageRemoved(adapter.selectedPositions.size)

                    // Removing the last selected row ends selection mode: the list refreshes and
                    // paging is enabled again.
                    if (adapter.selectedPositions.isEmpty()) {
                        adapter.listener.onRefreshRequested()
                        adapter.pagingEnabledFlow.value = true
                    }
                }
            }

            HANDLE_ATTACHMENT -> {
                // The position is read at click time because the row may have moved since it was
                // bound.
                val messageId = adapter.messages[holder.absoluteAdapterPosition].id
                val adapterPos = holder.absoluteAdapterPosition
                val transactionId = adapter.messages[holder.absoluteAdapterPosition].transactionId
                adapter.listener.onAttachmentOpened(adapterPos, messageId, transactionId)
            }

            HANDLE_CLICKED -> {
                val message = adapter.messages[holder.absoluteAdapterPosition]
                adapter.listener.onMessageSelected(message)
            }

            else -> {
                val message = adapter.messages[holder.absoluteAdapterPosition]
                adapter.listener.onReplyRequested(message)
            }
        }
    }

    companion object {
        const val HANDLE_DELETE = 0
        const val HANDLE_ATTACHMENT = 1
        const val HANDLE_CLICKED = 2
        const val HANDLE_REPLY = 3
    }
}
