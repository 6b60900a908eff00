/*
 * Shows a case's chat events in a RecyclerView and picks a sent or received row layout by
 * comparing each event's creator device id with the current user's. Binding sets the message text
 * at once, then looks up and caches the creator's destination through the chat view. It computes
 * initials on a background pool and, back on the UI thread, writes them and a local time stamp.
 * Each holder keeps its bind job so that a rebind cancels the earlier one, and dataChange swaps
 * the list and rebinds every row.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent
import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDetail
import com.garvira.android.app.eNetMessenger.helpers.Utils

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

class CaseChatAdapter
(private var chatEvents: List<CaseEvent>
 , private var chatView: CaseChatMvp.CaseChatView

):RecyclerView.Adapter<CaseChatAdapter.ChatMessageHolder>() {

    companion object {
        private const val VIEW_TYPE_MESSAGE_SENT = 1
        private const val VIEW_TYPE_MESSAGE_RECEIVED = 2
    }

    // Copied once at construction, so later changes to the view's device id do not change row
    // layouts.
    private var currentUserDeviceId = chatView.currentUserDeviceId

    override fun getItemCount(): Int {
        return chatEvents.size
    }

    override fun getItemViewType(position: Int): Int {
        val chatEvent= chatEvents[position]
        // A null creator id always counts as received, even when the current device id is also
        // null.
        return if (chatEvent.createdByDeviceId == null || chatEvent.createdByDeviceId != currentUserDeviceId) {
            VIEW_TYPE_MESSAGE_RECEIVED
        }else {
            VIEW_TYPE_MESSAGE_SENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageHolder {
        val v:View
        if(viewType== VIEW_TYPE_MESSAGE_SENT)
            v= LayoutInflater.from(parent.context).inflate(R.layout.view_chat_message_sent,parent,false)
        else
            v= LayoutInflater.from(parent.context).inflate(R.layout.view_chat_message_received,parent,false)

        return ChatMessageHolder(v)
    }

    override fun onBindViewHolder(holder: ChatMessageHolder, position: Int) {
        // Cancelling the earlier job keeps a recycled holder's old bind from writing another
        // event's initials into it.
        holder.bindJob?.cancel()
        val chatEvent = chatEvents[position]
        holder.bindJob = launch(UI) {
            // Assumes every event in the list carries a ChatEventDetail.
            holder.messageText.text = (chatEvent.details as ChatEventDetail).text
            val userDestination = chatEvent.createdUserDestination
            if (userDestination == null) {
                // Storing the result on the event lets later binds of the same event skip the
                // lookup.
                chatEvent.createdUserDestination = chatView.getDestination(chatEvent.createdByDeviceId)
            }
            val initials = getFirstTwoInitials(chatEvent.createdUserDestination?.secondDeviceName)
            // Checked after the suspending call so that a cancelled bind leaves the views to the
            // newer bind.
            if (!isActive) return@launch
            holder.firstLastLetterText.text = initials

            val createdTime = chatEvent.createdTime
            if (createdTime != null) {
                holder.timeText.text = Utils.getUtcToLocalDateTimeString(
                        createdTime,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        "MMM dd',' yyyy HH:mm"
                )


            } else {
                holder.timeText.text = ""
            }
        }
    }

    inner class ChatMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageText: TextView = itemView.findViewById(R.id.textViewChatMessage)
        val firstLastLetterText: TextView = itemView.findViewById(R.id.textViewShortName)
        val timeText: TextView = itemView.findViewById(R.id.textViewTime)
        var bindJob: Job? = null
    }

    // Replaces the list without diffing, so every visible row rebinds.
    fun dataChange(chatEvents: List<CaseEvent>) {
        this.chatEvents = chatEvents
        notifyDataSetChanged()
    }

    // Upper-cased first letters of the first two space-separated words of the name
    private suspend fun getFirstTwoInitials(secondDeviceName: String?): String? {
        return withContext(CommonPool) {
            if (secondDeviceName == null)
                return@withContext null

            var firstTwoInitials:String=""
            var index = 0
            for (partOfName in secondDeviceName.split(' ')) {
                // Empty parts from repeated spaces still count toward the two, so "alpha  beta"
                // yields "A", while "alpha beta gamma" yields "AB".
                if (index > 1)
                    break

                val trimmedPart = partOfName.trim()
                if (trimmedPart.isNotEmpty())
                    firstTwoInitials += trimmedPart[0]
                index++
            }

            firstTwoInitials.toUpperCase()
        }
    }
}
