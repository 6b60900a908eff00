/*
 * Shows paged CallLog rows in a RecyclerView. PagingDataAdapter uses DIFF_CALLBACK to decide which
 * rows to rebind. onCreateViewHolder inflates the item layout, checks that the required child
 * views exist, and wraps it in the inner ViewHolder. That holder caches the views and routes
 * clicks and context-menu creation back through this adapter. onBindViewHolder fills in the
 * participant, time and duration text, then chooses the status icon from callType, with
 * tintCallStatus colouring answered calls.
 */
package com.gd.ebridge.features.calls

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.entity.callhistory.CallLog
import com.garvira.android.app.eNetMessenger.R

class AdapterCallLogs(val callLogsView: CallLogsMvp.CallLogsView) :

    PagingDataAdapter<CallLog, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CallLog>() {
            override fun areItemsTheSame(oldItem: CallLog, newItem: CallLog): Boolean {
                // History size is part of identity, so DiffUtil treats a log whose history grew as
                // a different item (removed and inserted) rather than as the same item changed.
                return oldItem.id == newItem.id
                        && oldItem.history.size == newItem.history.size
            }

            override fun areContentsTheSame(oldItem: CallLog, newItem: CallLog): Boolean {
                // Only these three fields count as content, so a change to any other field alone,
                // such as callTimeString or destination, does not trigger a rebind.
                return oldItem.deviceId == newItem.deviceId
                        && oldItem.history.size == newItem.history.size
                        && oldItem.duration == newItem.duration
            }
        }

        private fun ViewHolder.tintCallStatus(callLog: CallLog) {
            // Counts history entries whose event type equals the Join mask; two or more joins
            // colour the icon black and fewer colour it red, so one join gives red_500.
            val joined = callLog.history.filter { it.callEventType == CallEventTypes.Join.mask  }

            val resId = if (joined.size >= 2) {
                us.zoom.videomeetings.R.color.black
            } else {
                R.color.red_500
            }

            callStatusIcon.setColorFilter(ContextCompat.getColor(layout.context,resId))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.view_call_log_list_item, viewGroup, false)

        // fail with the id of the first view missing from the item layout
        var missingId = R.id.callBackIcon
        // Each nested check sets missingId before it tests, so the exception names the first
        // absent view; if dateTime is missing, the message names dateTime. The cast assumes the
        // layout root is a ConstraintLayout.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.callBackIcon) != null) {
            val root = view as ConstraintLayout
            missingId = R.id.callStatus
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.callStatus) != null) {
                missingId = R.id.dateTime
                if (ViewBindings.findChildViewById<TextView>(view, R.id.dateTime) != null) {
                    missingId = R.id.duration
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.duration) != null) {
                        missingId = R.id.participant
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.participant) != null) {
                            missingId = R.id.profileIcon
                            if (ViewBindings.findChildViewById<ImageView>(view, R.id.profileIcon) != null) {
                                return ViewHolder(root)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item is a paging placeholder, and the holder then keeps whatever a recycled row
        // last showed.
        val item: CallLog? = getItem(position)
        val viewHolder = holder as ViewHolder
        // item may be null

        item?.also { log ->
            val participants = mutableSetOf<Any>()
            // Set.add returns false for a deviceId already seen, so the filter keeps only the
            // first entry per device; devices A, B, A, C give 3.
            val participantList = log.history.filter { participants.add(it.deviceId) }

            val participantCount = participantList.size
            // Three participants show "+2" after the name, while one or two show no suffix.
            val extraParticipants = if (participantCount > 2) {
                "+${participantCount - 1}"
            } else ""
            viewHolder.participantView.text =  "${log.destination?.displayName} $extraParticipants"
            viewHolder.dateTimeView.text = log.callTimeString
            viewHolder.durationView.text = log.duration


            val icon = viewHolder.callStatusIcon

            // The missed types clear the colour filter so a tint left on a recycled row does not
            // carry over; a callType matching no branch leaves the icon unchanged.
            when (log.callType) {
                CallTypes.Incoming.mask -> {
                    icon.setImageResource(R.drawable.vector_ic_call_received)
                    viewHolder.tintCallStatus(log)
                }
                CallTypes.Outgoing.mask -> {
                    icon.setImageResource(R.drawable.vector_ic_call_made)
                    viewHolder.tintCallStatus(log)
                }
                CallTypes.MissedIncoming.mask -> {
                    icon.setImageResource(R.drawable.vector_ic_call_missed)
                    icon.clearColorFilter()
                }
                CallTypes.MissedOutgoing.mask -> {
                    icon.setImageResource(R.drawable.vector_ic_call_missed_outgoing)
                    icon.clearColorFilter()
                }
            }
        }
    }

    inner class ViewHolder(
        val layout: ConstraintLayout
    ) : RecyclerView.ViewHolder(layout) {
        /**
         * Views are looked up once when the holder is built. callBackIcon and profileIcon are only
         * checked for in onCreateViewHolder and are not cached here.
         */
        val participantView: TextView = layout.findViewById(R.id.participant)!!
        val dateTimeView: TextView = layout.findViewById(R.id.dateTime)!!
        val durationView: TextView = layout.findViewById(R.id.duration)!!
        val callStatusIcon: ImageView = layout.findViewById(R.id.callStatus)!!

        init {
            val listItem = layout.findViewById<ConstraintLayout>(R.id.callLogConstraintLayout)

            // Both listeners receive this holder and the owning adapter, which lets them map the
            // row back to its position and the callLogsView.
            listItem.setOnClickListener(ClickActionRouter(0, this, this@AdapterCallLogs))

            listItem.setOnCreateContextMenuListener(CallLogContextMenuListener(this@ViewHolder,this@AdapterCallLogs))
        }
    }
}
