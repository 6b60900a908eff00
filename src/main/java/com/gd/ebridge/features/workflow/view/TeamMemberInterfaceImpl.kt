/*
 * Implements the callbacks that the team member list uses, each one acting through the single
 * TeamControlView passed in. Its caseViewInterface supplies the current device id and sends
 * status, and its control holds the selected destinations and chat messages. Work done here ranges
 * from confirmation dialogs and opening a private chat to loading themed icons. The on-call toggle
 * is a suspend function that switches between the IO and Main dispatchers, so callers must run it
 * in a coroutine, as the adapter does through scope.
 */
package com.gd.ebridge.features.workflow.view

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.model.workflow.ChatFilter
import com.gd.model.workflow.Destination
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class TeamMemberInterfaceImpl(val view: TeamControlView) : TeamControlView.TeamMemberInterface {

    override fun getCurrentDeviceId(): Int {
        return view.caseViewInterface.currentUserDeviceId
    }

    /**
     * Only a destination whose deviceId equals caseViewInterface.currentUserDeviceId is toggled. Any
     * other destination, including one with a null deviceId, is left unchanged and nothing is sent.
     */
    override suspend fun onOnlineStatusButtonClicked(destination: Destination) {

        // The body runs on Dispatchers.IO, and each write to isOnCall hops back to Main.
        withContext(Dispatchers.IO) {
            // Only the current device may toggle its own on-call status
            val currentDeviceId = view.caseViewInterface.currentUserDeviceId
            when (destination.deviceId) {
                currentDeviceId -> {
                    // The flag is flipped on the shared Destination before the request is awaited,
                    // so callers that read isOnCall after this returns see the new value. It is
                    // restored if the request throws.
                    withContext(Dispatchers.Main) { destination.isOnCall = !destination.isOnCall }
                    try {
                        val destinations = arrayListOf(destination)
                        val task = view.caseViewInterface.sendOnlineStatus(destinations)
                        task.await()
                    } catch (e: Exception) {
                        // NonCancellable lets the rollback still run if the coroutine was
                        // cancelled while awaiting. The same exception is then rethrown to the
                        // caller.
                        withContext(Dispatchers.Main + NonCancellable) { destination.isOnCall = !destination.isOnCall }
                        throw e
                    }
                }
            }

        }

    }

    /**
     * The view doubles as the coroutine scope in which the adapter launches on-call toggles.
     */
    override val scope: TeamControlView
        get() {
            return view
        }


    override fun getMemberIcon(iconRid: Int): VectorDrawableCompat? {
        // VectorDrawableCompat.create returns null if the resource cannot be loaded. The drawable
        // is themed with the view's context theme.
        return VectorDrawableCompat.create(view.resources, iconRid, view.context.theme)
    }


    override fun onItemDeleted(destination: Destination) {
        // The role appears in parentheses only when it has non-blank text, e.g. "Delete X (Lead)?"
        // versus "Delete X?".
        val title = if (destination.roleName.isNullOrBlank()) "Delete ${destination.displayName}?" else "Delete ${destination.displayName} (${destination.roleName})?"
        // The dialog only asks. Whatever happens on confirm is done by DialogItemClickListener,
        // which receives the view and the destination.
        val alert = MaterialAlertDialogBuilder(view.context).setPositiveButton(R.string.yes, DialogItemClickListener(view, 3, destination)).setNegativeButton(R.string.cancel, ChoiceDialogListener(4)).setTitle(title)
        alert.show()

    }


    override fun onChatClicked(destination: Destination) {
        // Clears the unread count on every selected destination that shares this deviceId, so the
        // badge refresh below shows zero even when the passed object is a different instance.
        view.control.selectedDestinations.forEach { selectedDestination ->
            if (destination.deviceId == selectedDestination.deviceId) {
                selectedDestination.chatCount = 0
            }
        }
        view.updateChatCountBadge()

        // A destination without a deviceId still has its badge cleared but opens no chat.
        destination.deviceId?.let { deviceId ->
            val destinationIds = arrayListOf(deviceId)
            // Falls back to the control's general sent-chat message when no private one is set.
            // The same fallback is repeated for the second openChat argument.
            val onSentPrivateChatMessage = view.control.onSentPrivateChatMessage ?: view.control.onSentChatMessage
            val filterChatText = view.transformChatText(onSentPrivateChatMessage)
            view.caseViewInterface.openChat(
                ChatFilter(
                    controlName = view.control.name.toString(),
                    deviceIds = destinationIds,
                    isPrivate = true,
                    chatMessage = filterChatText
                ), onSentPrivateChatMessage ?: view.control.onSentChatMessage
            )
        }


    }

    /**
     * The adapter also uses this on every bind to decide whether the delete button is shown.
     */
    override fun isMemberSelectionEnabled(): Boolean {
        return view.canAddMembers
    }

}
