/*
 * Lists call participants in an ArrayAdapter, where each entry pairs a Destination with the call
 * event codes recorded for it. getView reuses convertView or inflates a new row without a parent,
 * then sets the name. It shows a status line only when showCallStatus is on and the participant is
 * not the local device. Join takes precedence over Reject, so events [Reject, Join] read
 * "Answered".
 */
package com.gd.ebridge.features.calls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.entity.Destination
import com.garvira.android.app.eNetMessenger.R

class AdapterCallParticipants(
    context: Context,
    private val participants: List<Pair<Destination, List<Int>>>,
    private val localDeviceId: Long,
    private val showCallStatus: Boolean
) : ArrayAdapter<Pair<Destination, List<Int>>>(
    context,
    R.layout.view_call_log_participant_item,
    R.id.participantName,
    participants
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView ?: LayoutInflater.from(context).inflate(R.layout.view_call_log_participant_item, null)).apply {

            // A position outside the list returns the view without changes.
            participants.getOrNull(position)?.apply {

                val nameView = findViewById<TextView>(R.id.participantName)!!
                val callStatusView = findViewById<TextView>(R.id.callStatus)!!

                nameView.text = first.displayName

                if (showCallStatus) {
                    // A deviceId that is null or not numeric gives null here, which never equals
                    // localDeviceId, so that participant still shows a status.
                    if (localDeviceId == first.deviceId?.toLongOrNull()) { // if it is local deviceId
                        callStatusView.visibility = View.GONE
                    } else {
                        callStatusView.visibility = View.VISIBLE
                        val callEvents = second

                        callStatusView.text = when {
                            callEvents.contains(CallEventTypes.Join.mask) -> "Answered"
                            callEvents.contains(CallEventTypes.Reject.mask) -> "Declined"
                            else -> "Not Answered"
                        }
                    }
                } else {
                    callStatusView.visibility = View.GONE
                }
            }
        }
    }
}
