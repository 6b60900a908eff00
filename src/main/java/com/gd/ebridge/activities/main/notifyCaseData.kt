/*
 * Hands case data to the notification channel helper to broadcast it and raise a notification.
 */
package com.gd.ebridge.activities.main

import com.gd.model.workflow.CaseNotificationData

suspend fun notifyCaseData(activity: MainActivity, data: CaseNotificationData) {
    activity.notificationChannelHelper.value.broadcastAndGenerateCaseNotification(data, "PubNubReceiver")
}
