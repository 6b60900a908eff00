/*
 * Runs the activity's sign-on process with null as its only argument.
 */
package com.gd.ebridge.activities.main

suspend fun authenticateOnCreate(activity: MainActivity) {
    activity.signOnManager.value.executeSignOnProcess(null)
}
