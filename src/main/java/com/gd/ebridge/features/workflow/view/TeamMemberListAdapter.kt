/*
 * Binds each Destination of a list to a team-member row, showing name, role, unread chat badge,
 * on-call colour and acknowledgement icon. Row actions go back through TeamMemberInterfaceImpl for
 * deletion, chat and on-call toggling. Taps on the chat icon go through MultiActionClickListener,
 * which is given the adapter, position and holder. The on-call tap launches a coroutine in the
 * interface's scope, while every bind sets the colour again from isOnCall. The "(This Device)"
 * label uses the currentDeviceId passed in, but chat-button visibility asks the interface for the
 * device id.
 */
package com.gd.ebridge.features.workflow.view

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.gd.model.workflow.Destination
import com.garvira.android.app.eNetMessenger.R

class TeamMemberListAdapter(
    val teamMemberInterface: TeamMemberInterfaceImpl,
    val destinations: List<Destination>,
    val readOnly: Boolean, val currentDeviceId: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every view lookup is forced non-null, so the inflated layout must contain each id or
     * creating the holder throws.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val displayName: TextView = itemView.findViewById(R.id.displayName)!!
        val roleName: TextView = itemView.findViewById(R.id.roleName)!!
        val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)!!
        private val statusText: TextView = itemView.findViewById(R.id.statusTextView)!!
        val chatBadge: TextView = itemView.findViewById(R.id.chatBadge)!!
        val chatImageButton: ImageView = itemView.findViewById(R.id.chatImageButton)!!
        val acknowledgeStatusButton: ImageButton = itemView.findViewById(R.id.caseAcknowledgeStatus)!!

        init {
            // Applied once when the holder is created. onBindViewHolder later sets delete
            // visibility again from isMemberSelectionEnabled.
            if (readOnly) {
                deleteButton.visibility = View.GONE
            }
            // Checked only at creation, against the layout's initial text. Binding never sets
            // statusText.
            if (statusText.text.isNullOrBlank()) {
                statusText.visibility = View.GONE

            }

            // A plain tap triggers the long-press behaviour, such as showing the tooltip set
            // during binding.
            acknowledgeStatusButton.setOnClickListener { it.performLongClick() }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent still
        // supplies the layout params.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_case_event_team_member_row_item, parent, false))

    }


    override fun getItemCount(): Int {
        return destinations.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val destination = destinations[position]
        // The row matching currentDeviceId gets a suffix, e.g. a displayName of X becomes "X (This
        // Device)".
        viewHolder.displayName.text = when (currentDeviceId) {
            destination.deviceId -> {
                "${destination.displayName} (This Device)"
            }

            else -> {
                destination.displayName
            }
        }

        viewHolder.roleName.text = destination.roleName
        bindChatBadge(destination.chatCount, viewHolder)

        // A new listener is set on every bind, carrying this bind's position and holder.
        viewHolder.chatImageButton.setOnClickListener(
            MultiActionClickListener(
                this,
                position,
                viewHolder,
                2
            )
        )

        if (!readOnly) {
            // Reads destinations[position] at tap time, using the position captured at bind.
            viewHolder.deleteButton.setOnClickListener { teamMemberInterface.onItemDeleted(destinations[position]) }
            viewHolder.displayName.setOnClickListener {
                // The launch returns at once. OnCallColorUpdate toggles the flag and then
                // recolours this holder.
                teamMemberInterface.scope.launch { OnCallColorUpdate(this@TeamMemberListAdapter, destination, position, viewHolder).run() }
            }
        }
        // The current device's own row hides its chat button, and any other row shows it.
        val currentUserId = teamMemberInterface.getCurrentDeviceId()
        if (currentUserId == this.destinations[position].deviceId) {
            viewHolder.chatImageButton.visibility = View.GONE
        } else {
            viewHolder.chatImageButton.visibility = View.VISIBLE
        }

        // This uses the same colour mapping as OnCallColorUpdate, so a rebind keeps the colour set
        // after a toggle.
        when (destination.isOnCall) {
            true -> {
                viewHolder.displayName.setTextColor(ContextCompat.getColor(viewHolder.displayName.context, R.color.MaterialPrimaryText))
            }

            else -> {
                viewHolder.displayName.setTextColor(ContextCompat.getColor(viewHolder.displayName.context, R.color.red_500))
            }
        }

        // True and false both show an icon, so only a value that is neither, such as null, hides
        // the button.
        when (destination.isAcknowledged) {
            true -> {
                viewHolder.acknowledgeStatusButton.visibility = View.VISIBLE
                val icon = teamMemberInterface.getMemberIcon(R.drawable.vector_ic_acknowledge_green)
                viewHolder.acknowledgeStatusButton.setImageDrawable(icon)
            }
            false -> {
                viewHolder.acknowledgeStatusButton.visibility = View.VISIBLE
                val icon = teamMemberInterface.getMemberIcon(R.drawable.vector_ic_acknowledge_red)
                viewHolder.acknowledgeStatusButton.setImageDrawable(icon)
            }
            else -> {
                viewHolder.acknowledgeStatusButton.visibility = View.GONE
            }
        }

        // Tooltips need API 26 (O), so older devices never show the time.
        if (!destination.acknowledgedTime.isNullOrBlank() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewHolder.acknowledgeStatusButton.tooltipText = destination.acknowledgedTime
        }

        viewHolder.deleteButton.visibility = when (teamMemberInterface.isMemberSelectionEnabled()) {
            true -> View.VISIBLE
            else -> View.GONE
        }

    }

    companion object {

        /**
         * The badge is shown only for positive counts. For example, 3 shows "3", while 0 hides the
         * badge.
         */
        fun bindChatBadge(count: Long, viewHolder: ViewHolder) {
            when (count > 0) {
                true -> {
                    viewHolder.chatBadge.visibility = View.VISIBLE
                    viewHolder.chatBadge.text = count.toString()
                }

                else -> {
                    viewHolder.chatBadge.visibility = View.GONE
                }
            }
        }
    }
}
