package com.garvira.android.app.ebridge.features.workflow.fragment.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import java.util.Locale

class CaseChatAdapter(
    private var chatEvents: List<CaseEvent>,
    private var chatView: CaseChatMvp.CaseChatView
) : RecyclerView.Adapter<CaseChatAdapter.ChatMessageHolder>() {

    companion object {
        private const val VIEW_TYPE_MESSAGE_SENT = 1
        private const val VIEW_TYPE_MESSAGE_RECEIVED = 2
    }

    /**
     * Read once when the adapter is built, so a later change of device id does not re-sort
     * messages into sent and received.
     */
    private var currentUserDeviceId: Long = chatView.getCurrentUserDeviceId()

    override fun getItemCount(): Int {
        return chatEvents.size
    }

    override fun getItemViewType(position: Int): Int {
        val message = chatEvents[position]

        return if (message.createdByDeviceId == currentUserDeviceId) {
            // If the current user is the sender of the message
            VIEW_TYPE_MESSAGE_SENT
        } else {
            // If some other user sent the message
            VIEW_TYPE_MESSAGE_RECEIVED
        }
    }

    // Inflates the appropriate layout according to the ViewType.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageHolder {
        val view: View = if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_chat_message_sent, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_chat_message_received, parent, false)
        }

        return ChatMessageHolder(view)
    }

    // Passes the message object to a ViewHolder so that the contents can be bound to UI.
    override fun onBindViewHolder(holder: ChatMessageHolder, position: Int) {
        // The list is indexed at bind time, so a later list change does not affect this row.
        val message = chatEvents[position]
        holder.boundMessage = message
        Ktx.launch(Ktx.mainDispatcher) {
            // Every event in this list must carry a ChatEventDetail, or this cast throws.
            holder.messageText.text = (message.details as ChatEventDetail).text

            // Resolve the sender's destination to show its initials.
            if (message.createdUserDestination == null) {
                // The lookup result is stored on the event, so later binds of the same item skip
                // it.
                message.createdUserDestination = chatView.getDestination(createdByDeviceId = message.createdByDeviceId)
            }
            val initials = getFirstTwoInitials(message.createdUserDestination?.secondDeviceName)
            // The holder may have been bound to another event while this one was suspended.
            if (holder.boundMessage !== message) return@launch
            holder.firstLastLetterText.text = initials

            if (message.createdTime != null) {
                // Expects the stored time as a UTC timestamp in this pattern and shows it in the
                // device's local time.
                holder.timeText.text = Utils.getUtcToLocalDateTimeString(
                    message.createdTime!!,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "MMM dd',' yyyy HH:mm"
                )
            } else {
                holder.timeText.text = ""
            }
        }
    }

    /**
     * Returns null for a null name. Only the first two space-separated pieces count, and empty
     * pieces from repeated spaces still use up a slot: "john ronald smith" gives "JR", but "ann
     * lee" gives "A".
     */
    suspend fun getFirstTwoInitials(secondDeviceName: String?): String? {
        return Ktx.withContext(Ktx.defaultDispatcher) {
            secondDeviceName?.let {
                var firstTwoInitials = ""
                secondDeviceName.split(' ')
                    .forEachIndexed { index, s ->
                        if (index <= 1 && s.isNotEmpty()) {
                            firstTwoInitials = "$firstTwoInitials${s[0]}"
                        }
                    }
                firstTwoInitials.uppercase(Locale.getDefault())
            }
        }
    }

    // Inner class ChatMessageHolder.
    // It defines the parts from each chat message that will appear on screen.
    inner class ChatMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.textViewChatMessage)
        val firstLastLetterText: TextView = itemView.findViewById(R.id.textViewShortName)
        val timeText: TextView = itemView.findViewById(R.id.textViewTime)
        var boundMessage: CaseEvent? = null
    }

    /**
     * Replaces the whole list and rebinds every row.
     */
    fun dataChange(chatEvents: List<CaseEvent>) {
        this.chatEvents = chatEvents
        notifyDataSetChanged()
    }
}
