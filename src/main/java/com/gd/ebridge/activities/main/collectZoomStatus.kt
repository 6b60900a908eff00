/*
 * Suspends while collecting the zoom event flow, handing each value to ZoomStatusCollector.
 */
package com.gd.ebridge.activities.main

suspend fun collectZoomStatus(activity: MainActivity) {
    activity.zoomHelper.eventFlow.collect(ZoomStatusCollector(activity))
}
