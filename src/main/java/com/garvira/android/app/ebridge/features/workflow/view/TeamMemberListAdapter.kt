/*
 * Binds a list of Destination objects to team-member rows showing name, role, an unread-chat
 * badge, a chat button, a delete button and an online-status button. Row actions are handed to
 * TeamMemberInterface using the position captured at bind time. Chat counts are loaded lazily on
 * the main dispatcher and cached in each destination's chatCount. When caseReadOnly is set, the
 * delete button is hidden and no delete or status listeners are attached. The current user's own
 * row hides its chat button.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.utils.Ktx

class TeamMemberListAdapter(
    internal val teamMemberInterface: TeamControlView.TeamMemberInterface,
    private val destinations: List<Destination>,
    private val caseReadOnly: Boolean
) :
    RecyclerView.Adapter<TeamMemberListAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return destinations.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val destination = destinations[position]
        val deviceId = destination.deviceId

        holder.displayName.text = destination.displayName
        holder.roleName.text = destination.roleName

        // Runs on the main dispatcher so the badge views can be touched directly. The fetched
        // count is stored on the destination, so later binds of the same row skip the fetch.
        Ktx.launch(Ktx.mainDispatcher) {
            // A chat count of -1 means it has not been loaded yet
            if (destination.chatCount ==  -1L && deviceId != null) {
                val chatCount = teamMemberInterface.getChatCount(deviceId).await()
                destination.chatCount = chatCount
            }

            // The holder may have been rebound to another row while the count was loading.
            if (holder.adapterPosition != position) return@launch

            // A count of 3 shows the badge as "3". A count of 0, or a count still at -1 because
            // the row has no device id, hides the badge.
            if (destination.chatCount > 0L) {
                holder.chatBadge.visibility = View.VISIBLE
                holder.chatBadge.text = destination.chatCount.toString()
            } else {
                holder.chatBadge.visibility = View.GONE
            }
        }

        holder.chatImageButton.setOnClickListener {
            openOneToOneChatWindow(position)
        }

        // The delete button is already hidden by the ViewHolder init, and here neither click
        // listener is set.
        if (!caseReadOnly) {
            holder.deleteButton.setOnClickListener { deleteTeamMember(position) }
            holder.offlineButton.setOnClickListener {
                // On success the interface has already flipped isOnCall, so the icon is redrawn
                // from the new value.
                Ktx.launch(context = Ktx.mainDispatcher) {
                    teamMemberInterface.onOnlineStatusButtonClicked(destination, position).await()
                    updateOnlineStatusIcon(destination.isOnCall, holder)
                }
            }
        }

        val currentUserDeviceId: Int = teamMemberInterface.getCurrentUserDeviceId()
        val deviceId1 = destinations[position].deviceId

        // A user has no one-to-one chat with themselves, so the chat button is hidden on their own
        // row and shown on every other row.
        if(deviceId1 != null && currentUserDeviceId == deviceId1) {
            holder.chatImageButton.visibility = View.GONE
        } else {
            holder.chatImageButton.visibility = View.VISIBLE
        }
        // Set on every bind because a recycled holder may still show the previous row's icon.
        updateOnlineStatusIcon(destination.isOnCall, holder)
    }

    internal fun updateOnlineStatusIcon(isOnCall: Boolean, holder: ViewHolder) {
        if (isOnCall) {
            holder.offlineButton.setImageDrawable(
                teamMemberInterface.getDrawableFromVectorResource(R.drawable.vector_ic_online)
            )
        } else {
            holder.offlineButton.setImageDrawable(
                teamMemberInterface.getDrawableFromVectorResource(R.drawable.vector_ic_offline)
            )
        }
    }

    private fun openOneToOneChatWindow(position: Int) {
        teamMemberInterface.onChatClicked(destinations[position])
    }

    /**
     * Inner so the init block can read caseReadOnly; each view is looked up once per holder rather
     * than on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val offlineButton = itemView.findViewById<ImageButton>(R.id.online_button)
        val chatBadge = itemView.findViewById<TextView>(R.id.chatBadge)
        val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)
        val chatImageButton : ImageView = itemView.findViewById(R.id.chatImageButton)

        val displayName: TextView = itemView.findViewById(R.id.displayName)
        val roleName: TextView = itemView.findViewById(R.id.roleName)

        init {
            if (caseReadOnly) {
                deleteButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = layoutInflater.inflate(
                R.layout.view_case_event_team_member_row_item, parent, false)
        return ViewHolder(view)
    }

    private fun deleteTeamMember(position: Int) {
        teamMemberInterface.onItemDeleted(destinations[position], position)
    }
}
