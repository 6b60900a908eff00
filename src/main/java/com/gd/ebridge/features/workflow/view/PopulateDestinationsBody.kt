package com.gd.ebridge.features.workflow.view

/** Coroutine body of populateDestinations: sends the save event for the selected device ids. */
internal suspend fun populateDestinationsBody(view: TeamControlView) {
    // This is sent every time, without the change check that addDestinationAndInvokeBody makes.
    view.sendSaveEvent(
        false,
        view.deviceIds,
    )
}
