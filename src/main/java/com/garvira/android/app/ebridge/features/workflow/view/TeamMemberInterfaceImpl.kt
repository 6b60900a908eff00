/*
 * Implements the team-member row callbacks by forwarding them to the owning TeamControlView and
 * its caseViewInterface. A chat click clears the unread count on matching selected destinations
 * and then opens a chat limited to that member's device. A delete asks for confirmation in a
 * dialog before reporting the removal. The online-status toggle flips the flag locally, sends it
 * to the server and puts the old value back if sending fails.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.utils.Ktx
import kotlinx.coroutines.Deferred

class TeamMemberInterfaceImpl (private val teamControlView: TeamControlView) : TeamControlView.TeamMemberInterface {

    override fun getCurrentUserDeviceId(): Int {
        return teamControlView.caseViewInterface.getCurrentUserDeviceId()
    }

    override fun onChatClicked(destination: Destination) {
        // Matching is by deviceId, not by object identity, so every selected entry for the same
        // device has its badge count reset to 0.
        for (selectedDestination: Destination in teamControlView.control.selectedDestinations) {
            if (destination.deviceId == selectedDestination.deviceId) {
                selectedDestination.chatCount = 0
            }
        }

        val deviceId = destination.deviceId
        // With no device id no chat opens, although any matching counts above were already reset.
        if (deviceId != null) {
            val notificationChatMessage = teamControlView.getNotificationChatMessage(teamControlView.control.onSentChatMessage?.sendNotification?.text)
            val chatFilter =
                ChatFilter(teamControlView.control.name.toString(), listOf(deviceId), true, notificationChatMessage)
            teamControlView.caseViewInterface.openChat(chatFilter)
        }

    }

    override fun onItemDeleted(destination: Destination, position: Int) {
        // The role goes in parentheses only when it is non-blank, so a member with role "Nurse"
        // gives "Delete <name> (Nurse)?" and a blank role gives "Delete <name>?".
        val message: String = if (destination.roleName.isNullOrBlank()) {
            "Delete " + destination.displayName + "?"
        } else {
            "Delete " + destination.displayName + " (" + destination.roleName + ")?"
        };

        // The case view is told about the deletion only from the positive button; cancelling just
        // closes the dialog.
        val dialog = MaterialDialog.Builder(teamControlView.context)
            .onPositive { _, _ ->
                teamControlView.caseViewInterface.onTeamMemberDeletedListener(destination)
            }
            .positiveText(R.string.yes)
            .negativeText(R.string.cancel)
            .content(message)
        dialog.show()
    }

    override fun getDrawableFromVectorResource(resId: Int): Drawable {
        return VectorDrawableCompat.create(teamControlView.resources, resId,
            teamControlView.context.theme) as Drawable
    }

    /**
     * The returned Deferred finishes with no change when the row is not the current user's own
     * device.
     */
    override fun onOnlineStatusButtonClicked(destination: Destination, position: Int): Deferred<Unit> {
        return Ktx.async {
            val currentUserDeviceId: Int = teamControlView.caseViewInterface.getCurrentUserDeviceId()

            // Only the current user may toggle their own online status
            if (destination.deviceId == null || destination.deviceId != currentUserDeviceId) {
                return@async
            }

            val destinations: MutableList<Destination> = ArrayList<Destination>()

            // The old value is kept before the flip so the catch block can restore it. The flag is
            // flipped before sending, so the server receives the new state: false is sent as true,
            // and after a failure it goes back to false while the exception reaches whoever awaits
            // the Deferred.
            var isOnCall = destination.isOnCall
            destination.isOnCall = !isOnCall

            destinations.add(destination)
            try {
                teamControlView.caseViewInterface.sendOnlineStatus(destinations).await()
            } catch (e: Exception) {
                // The toggle did not reach the server, so the flag goes back.
                destination.isOnCall = isOnCall
                throw e
            }

        }
    }

    /**
     * Wraps the view's own Deferred so that callers receive a Deferred from Ktx.async.
     */
    override fun getChatCount(deviceId: Int): Deferred<Long> {
        return Ktx.async {
            return@async teamControlView.getChatCount(deviceId).await()
        }
    }
}
