/*
 * Awaits the chat count, then shows or hides the group chat badge on the main dispatcher,
 * returning only after that update has run.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import com.garvira.android.app.ebridge.utils.Ktx

private suspend fun TeamControlView.setGroupChatBadgeCountCoroutine() {
    val chatCount = getChatCount().await()

    val job = Ktx.launch(Ktx.mainDispatcher) {
        // A null canGroupChat counts as not allowed: a count of 3 with null or false hides the
        // badge, and only a count of 3 with true passes 3 to showGroupChatBadge.
        if (chatCount > 0 && control.canGroupChat == true) {
            showGroupChatBadge(chatCount);
        } else {
            hideGroupChatBadge()
        }
    }

    job.join()
}
