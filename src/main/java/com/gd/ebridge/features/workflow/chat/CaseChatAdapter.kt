/*
 * Shows case chat events as message bubbles, using the sent layout for events created by the
 * current device and the received layout for all others. Callers must assign events and chatView
 * before the RecyclerView asks for the count or binds, because both are lateinit. During binding,
 * the adapter asks chatView for the creator's destination of the current and previous event and
 * stores it on the event. It then shows the sender name only when it differs from the previous
 * message's sender.
 */
package com.gd.ebridge.features.workflow.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DispatchingClickListener
import com.gd.ebridge.helpers.dpToPx
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.utils.getUtcToLocalDateTimeString
import com.garvira.android.app.eNetMessenger.R

class CaseChatAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** listen for view actions in the attached CardView  */
    class ChatMessageHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        companion object {
            const val UNSET = 0
        }

        /**
         * The non-null assertions throw when the holder is created if the inflated layout lacks
         * any of these ids, so both layouts must contain all four.
         */
        val messageText: TextView = view.findViewById<TextView>(R.id.textViewChatMessage)!!
        val displayNameText: TextView = view.findViewById<TextView>(R.id.textViewDisplayName)!!
        val timeText: TextView = view.findViewById<TextView>(R.id.textViewTime)!!
        val parentCard: CardView = view.findViewById<CardView>(R.id.parentCardView)!!.apply {
            setOnClickListener(DispatchingClickListener(this@ChatMessageHolder, 2))
        }
    }

    lateinit var events: List<CaseEvent>

    lateinit var chatView: CaseChatMvp.CaseChatView
    /**
     * Stays 0 until assigned, so until then only events whose creator id is 0 count as sent.
     */
    var currentDeviceId = 0L


    override fun getItemCount(): Int = events.size


    /**
     * For example, with currentDeviceId 5, an event created by 5 gets type 1 (sent), while one
     * created by 7 or with no creator gets type 2 (received).
     */
    override fun getItemViewType(position: Int): Int = events[position].createdByDeviceId.let { eventCreatorDeviceId ->
        if (eventCreatorDeviceId == null || eventCreatorDeviceId != currentDeviceId) 2 else 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.view_chat_message_sent, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.view_chat_message_received, parent, false)
        }
        return ChatMessageHolder(view)
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ChatMessageHolder).apply {
            // Holders are recycled, so this clears the name and time left over from the item the
            // holder showed before.
            displayNameText.isVisible = false
            timeText.isVisible = false
            timeText.text = ""
        }

        // This is null for the first item, so its name shows whenever the name resolves.
        val prevEvent = events.getOrNull(position - 1)
        events[position].also { event ->
            with(event.details as ChatEventDetail) {
                viewHolder.messageText.text = text
            }


            // The destination is resolved once and cached on the event, so later binds reuse it.
            if (event.createdUserDestination == null) {
                event.createdUserDestination = chatView.resolveDestination(event.createdByDeviceId)
            }
            // The previous event may not have been bound yet, for example when scrolling upward,
            // so it is resolved here before the names are compared.
            if (prevEvent != null && prevEvent.createdUserDestination == null) {
                prevEvent.createdUserDestination = chatView.resolveDestination(prevEvent.createdByDeviceId)
            }

            val creatorName = event.createdUserDestination?.displayName
            val prevCreatorName = prevEvent?.createdUserDestination?.displayName


            // For consecutive messages from the same display name, only the first shows the name;
            // an unresolved name is never shown.
            if (creatorName == null || creatorName == prevCreatorName) {
                viewHolder.displayNameText.isVisible = false
            } else {
                viewHolder.displayNameText.isVisible = true
                viewHolder.displayNameText.text = creatorName
                with(viewHolder.displayNameText.layoutParams as ConstraintLayout.LayoutParams) {
                    topMargin = dpToPx(8, viewHolder.parentCard.resources)
                    viewHolder.displayNameText.layoutParams = this
                }
            }

            // When createdTime is null, the time text stays empty from the reset above.
            event.createdTime?.run {
                viewHolder.timeText.text =
                    getUtcToLocalDateTimeString(this, DATE_TIME_FORMAT_SHORT)
            }
        }
    }

    companion object {
        private const val DATE_TIME_FORMAT_SHORT = "MMM dd',' yyyy HH:mm"
    }
}
