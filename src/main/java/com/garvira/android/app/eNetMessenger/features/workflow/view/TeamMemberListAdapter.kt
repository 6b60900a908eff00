/*
 * Binds a list of Destination rows to recycled row views and passes every action (chat, delete,
 * online toggle, chat count, icons) to the TeamMemberInterface. Text, listeners and icons are set
 * during the bind, while the chat count is loaded in a UI coroutine and cached on the Destination
 * itself. Because that coroutine can finish after the holder has been reused, boundDestination is
 * recorded first and checked after the await. caseReadOnly hides the delete button and leaves the
 * delete and online buttons without listeners.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

class TeamMemberListAdapter(
		val teamMemberInterface: TeamControlView.TeamMemberInterface,
		private var destinations: List<Destination>,
		private val caseReadOnly: Boolean) :
		RecyclerView.a<TeamMemberListAdapter.ViewHolder>() {
	
	/**
	 * Return the size of your dataset (invoked by the layout manager)
	 */
	override fun getItemCount() = destinations.size
	
	/**
	 * Provide a replacement for the contents of a view. Invoked by the layout manager
	 */
	override fun onBindViewHolder(
			holder: ViewHolder,
			position: Int) {
		val currentDestination = destinations[position]
		val deviceId = currentDestination.deviceId
		
		holder.displayName.text = currentDestination.displayName
		holder.roleName.text = currentDestination.roleName
		// This is set before the coroutine starts, so the identity check after the await compares
		// against the latest bind.
		holder.boundDestination = currentDestination
		
		launch(context = UI) {
			
			with(currentDestination) {
				// -1 means the chat count has not been loaded yet
				if (chatCount == -1L && deviceId != null) {
					// The result is stored on the Destination, so later binds of the same item
					// skip the call.
					chatCount = teamMemberInterface.getChatCount(
							deviceId = deviceId
					).await()
				}
				
				// If the holder was rebound to another item during the await, writing the badge
				// would show the wrong count, so the coroutine stops here.
				if (holder.boundDestination !== currentDestination) return@launch
				
				// A count of zero, or -1 left unloaded because deviceId is null, hides the badge;
				// a count of 3 shows "3".
				if (chatCount > 0) {
					holder.chatBadge.visibility = View.VISIBLE
					holder.chatBadge.text = chatCount.toString()
				} else {
					holder.chatBadge.visibility = View.GONE
				}
			}
		}
		
		holder.chatImageButton.setOnClickListener(
				{
					openOneToOneChatWindow(position)
				}
		)
		
		// In read-only cases neither listener is set, so taps on these buttons do nothing.
		if (!caseReadOnly) {
			holder.deleteButton.setOnClickListener({
				deleteTeamMember(position)
			})
			
			holder.offlineButton.setOnClickListener({
				launch(UI) {
					teamMemberInterface.onOnlineStatusButtonClicked(
							destination = currentDestination,
							position = position
					).await()
					// This runs only after the toggle finishes; if the await throws, the icon
					// keeps its previous state.
					updateOnlineStatusIcon(
							isOnCall = currentDestination.isOnCall,
							holder = holder
					)
				}
			})
		}
		
		val currentUserDeviceId = teamMemberInterface.currentUserDeviceId
		// The current user cannot chat with themselves, so the button is hidden on their own row;
		// it is set both ways because holders are reused.
		if (currentUserDeviceId == destinations[position].deviceId) holder.chatImageButton.visibility = View.GONE
		else holder.chatImageButton.visibility = View.VISIBLE
		
		// The icon starts from the stored isOnCall, so a reused holder never shows the previous
		// row's state.
		updateOnlineStatusIcon(
				isOnCall = currentDestination.isOnCall,
				holder = holder
		)
	}
	
	internal fun updateOnlineStatusIcon(
			isOnCall: Boolean,
			holder: ViewHolder) {
		if (isOnCall) {
			holder.offlineButton.setImageDrawable(
					teamMemberInterface
							.getDrawableFromVectorResource(
									resId = R.drawable.vector_ic_online
							))
		} else {
			holder.offlineButton.setImageDrawable(
					teamMemberInterface
							.getDrawableFromVectorResource(
									resId = R.drawable.vector_ic_offline
							))
		}
	}
	
	private fun openOneToOneChatWindow(position: Int) {
		teamMemberInterface.onChatClicked(destination = destinations[position])
	}
	
	override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int): TeamMemberListAdapter.ViewHolder {
		// create a new view
		val v = LayoutInflater
				.from(parent.context)
				.inflate(
						R.layout.view_case_event_team_member_row_item,
						parent,
						false)
		return ViewHolder(itemView = v)
	}
	
	private fun deleteTeamMember(position: Int) {
		teamMemberInterface.onItemDeleted(
				destination = destinations[position],
				position = position
		)
	}
	
	inner class ViewHolder(itemView: View) :
			RecyclerView.v(itemView) {
		
		/**
		 * Despite its name, this button shows either the online or the offline icon.
		 */
		val offlineButton: ImageButton = itemView.findViewById(R.id.online_button)
		val chatBadge: TextView = itemView.findViewById(R.id.chatBadge)
		val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)
		val chatImageButton: ImageView = itemView.findViewById(R.id.chatImageButton)
		val displayName: TextView = itemView.findViewById(R.id.displayName)
		val roleName: TextView = itemView.findViewById(R.id.roleName)
		/**
		 * Null until the first bind; it is compared by identity, not equality, in the chat count
		 * coroutine.
		 */
		var boundDestination: Destination? = null
		
		init {
			// caseReadOnly never changes for the adapter, so hiding the button once when the
			// holder is created covers every later bind.
			if (caseReadOnly) {
				deleteButton.visibility = View.GONE
			}
		}
	}
	
}
