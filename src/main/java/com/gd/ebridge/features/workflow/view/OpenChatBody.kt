package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.ChatFilter

import kotlinx.coroutines.launch

/**
 * Opens the chat for [chatTarget].
 *
 * "GroupChat" (ignoring case) launches the group chat. Any other target is a private chat
 * with the id that follows the last "|"; the chat is filtered to that id and uses the
 * private chat message handler, falling back to the general one.
 */
internal suspend fun openChatBody(view: TeamControlView, chatTarget: String?) {
    // A null target opens nothing and leaves the selection as it is.
    val target = chatTarget ?: return

    val ids = mutableListOf<Int>()
    if (target.equals("GroupChat", ignoreCase = true)) {
        // This is launched, not awaited, so the selection is cleared before the group chat opens.
        view.launch { openGroupChatBody(view) }
    } else {
        // The id is the text after the last "|"; for example, "Private|12" gives 12. A non-numeric
        // tail returns without clearing the selection.
        val rawNumber = target.split("|").lastOrNull() ?: return
        val number = rawNumber.toIntOrNull() ?: return
        ids.add(number)

        val chatText = view.transformChatText(view.control.onSentPrivateChatMessage)
        val filter = ChatFilter(
            view.control.name.toString(),
            ids,
            true,
            chatText,
        )
        // The private handler is used when set.
        val sentChatMessage = view.control.onSentPrivateChatMessage ?: view.control.onSentChatMessage
        view.caseViewInterface.openChat(filter, sentChatMessage)
    }

    view.caseViewInterface.clearFocus()
}
