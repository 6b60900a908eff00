package com.gd.ebridge.features.workflow.view

import android.view.View

import com.gd.model.workflow.ChatFilter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the group chat: resets the chat count badge, resolves the chat ids of the
 * notification devices on the IO dispatcher and filters the chat to them.
 */
internal suspend fun openGroupChatBody(view: TeamControlView) {
    // The badge is reset and hidden before ids are resolved, so it clears even while the lookup
    // runs.
    view.chatCountBadge?.text = "0"
    view.chatCountBadge?.visibility = View.GONE
    view.updateChatCountBadge()

    val message = view.transformChatText(view.control.onSentChatMessage)
    val notification = view.control.onSentChatMessage?.sendNotification
    val devices = notification?.devices ?: emptyList()
    // Ids are resolved on the IO dispatcher. A null notification gives no devices and no ids.
    val ids = withContext(Dispatchers.IO) {
        getDeviceIdsFromDatabaseBody(view, notification, devices)
    }
    val isPrivate = false
    val filter = ChatFilter(
        view.control.name.toString(),
        ids.toMutableList(),
        isPrivate,
        message,
    )
    view.caseViewInterface.openChat(filter, view.control.onSentChatMessage)
}
