/*
 * Implements the team member callbacks by forwarding to the view and its caseViewInterface:
 * opening a chat, confirming a delete, loading vector drawables, toggling the current user's
 * online status and fetching chat counts. The status toggle and chat count run in async blocks and
 * hand back Deferred values, so callers await them from their own coroutines.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.graphics.drawable.Drawable
import android.support.c.a.i

import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.async

class TeamMemberInterfaceImpl(
		private val view: TeamControlView):
		TeamControlView.TeamMemberInterface {
	
	override val currentUserDeviceId: Int
		get() = view.caseViewInterface.getCurrentUserDeviceId()
	
	override fun onChatClicked(destination: Destination) {
		// A destination without a deviceId has no chat to open, so the click does nothing.
		val deviceId = destination.deviceId ?: return
		val deviceIds = listOf(deviceId)
		view.caseViewInterface.openChat(
				chatFilter = ChatFilter(
						caseId = view.control.name.toString(),
						deviceIds = deviceIds,
						isPush = true,
						text = view.control.onSentChatMessage?.sendNotification?.text
				)
		)
	}
	
	override fun onItemDeleted(destination: Destination, position: Int) {
		f.a(view.context)
				.a(
						ItemDeletedCallback(
								teamMemberInterface = this@TeamMemberInterfaceImpl,
								destination = destination
						)
				)
				.fO(R.string.yes)
				.fP(R.string.cancel)
				.E("Delete ${destination.displayName} (${destination.roleName})?")
				.uv()
	}
	
	override fun getDrawableFromVectorResource(resId: Int): Drawable {
		return i.a(
				view.resources,
				resId,
				view.context.theme)
	}
	
	override fun onOnlineStatusButtonClicked(destination: Destination, position: Int): Deferred<Unit> {
		return async {
			val currentUserDeviceId = view.caseViewInterface.getCurrentUserDeviceId()
			// Only the current user's own destination is toggled; for any other destination the
			// Deferred completes with nothing changed.
			if (destination.deviceId == currentUserDeviceId) {
				// The flag is flipped before sending, so the list that is sent already carries the
				// new state: false becomes true and goes out as on call.
				destination.isOnCall = !destination.isOnCall
				try {
					view.caseViewInterface
							.sendOnlineStatus(arrayListOf(destination))
							.await()
				} catch (e: Exception) {
					// The toggle did not reach the server, so the flag goes back.
					destination.isOnCall = !destination.isOnCall
					// Rethrowing makes an awaiting caller fail too, so code after its await does
					// not run.
					throw e
				}
			}
		}
	}
	
	override fun getChatCount(deviceId: Int): Deferred<Long> {
		return async {
			// Awaiting inside a new async hands the caller a Deferred of this implementation
			// rather than the view's own.
			view.getChatCount(deviceId = deviceId).await()
		}
	}
}
