/*
 * Delegates to the activity's monitor data display, passing the callback through.
 */
package com.gd.ebridge.activities.main

internal suspend fun getMonitorData(
    activity: MainActivity,
    callback: (String?) -> Unit
) {
    activity.displayMonitorData(callback)
}
