/*
 * Resets the zoom state first, then fetches the current user's destination and initializes the
 * PubNub helper with it.
 */
package com.gd.ebridge.activities.main

suspend fun initPubNubOnResume(activity: MainActivity) {
    activity.zoomHelper.resetState()
    val pubNubHelper = activity.pubNubHelper.value
    val destination = activity.destinationHelper.getCurrentUserDestinationInBackground(30000L)
    pubNubHelper.initialize(destination)
}
