package com.garvira.android.app.ebridge.features.workflow.view

import com.garvira.android.app.ebridge.utils.Ktx

private suspend fun TeamControlView.setValueCoroutine() {
    // First get the current online status
    getOnlineStatus().await()

    // Set the group chat badge count
    setGroupChatBadgeCount().await()

    // Runs on the main dispatcher only after status and badge count have finished.
    Ktx.launch(Ktx.mainDispatcher) {
        createTeamAdapter(control.selectedDestinations)
    }
}
