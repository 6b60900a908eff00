/*
 * Ends a call after a busy, reject or timeout signal, with the work running on the main
 * dispatcher. It can first tell the other devices. On the host side it then logs busy or reject
 * answers and collects the devices that answered. It leaves once every device of the current call
 * has answered or a timeout arrives, while a non-host side just cleans up. Finally it sends a
 * rejection status to any active observers of callStateEvent.
 */
package com.gd.zoom

import android.widget.Toast
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.ebridge.zoom.ZoomStatus
import com.gd.model.entity.callhistory.CallLog
import com.gd.model.notification.NotificationStatusTypes
import com.gd.utils.logInfo
import com.gd.utils.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Stops the call of [notificationData] on the main thread: the other side rejected it or is busy,
 * it timed out, or this user rejected it, which tells the other devices.
 */
fun ZoomHelper.stopMeetingDefaults(
    notificationData: ZoomNotificationData?,
    isReject: Boolean = false,
    isBusy: Boolean = false,
    isTimeout: Boolean = false,
    didRejectCall: Boolean = false
) = launch(Dispatchers.Main) { stopMeeting(this, isBusy, isReject, isTimeout, notificationData, didRejectCall) }

/**
 * stopMeetingDefaults passes isBusy, isReject, isTimeout and didRejectCall, in that order, into
 * displayBusyToast, displayRejectToast, timeout and notifyDevices.
 */
private suspend fun ZoomHelper.stopMeeting(scope: CoroutineScope, displayBusyToast: Boolean,
                                   displayRejectToast: Boolean, timeout: Boolean, notification: ZoomNotificationData?, notifyDevices: Boolean)
{
    logInfo(scope.javaClass, "Stopping Zoom meeting.")
    logInfo(scope.javaClass, "DisplayBusyToast $displayBusyToast, displayRejectToast $displayRejectToast, timeout $timeout")
    logDebug(scope.javaClass, "CurrentMeetingNumber: ${getCurrentMeetingId()}")
    logDebug(scope.javaClass, "NotificationMeetingId: ${notification?.meetingId}")
    logInfo(scope.javaClass, "IsHost: ${zoomSdk().meetingService?.isCurrentMeetingHost}, InMeetingUserCount: ${getMeetingUserCount()}")
    if (notifyDevices)
        try {
            // Adds the caller's device to the notification's own deviceIds, so the message also
            // reaches that device and the notification keeps the change.
            notification?.fromDeviceId?.let { notification.deviceIds += it }
            pubNubHelper.sendBusyOrRejectZoomMeetingNotification(notification?.meetingId, notification?.deviceIds, false)
        }
        catch (exception: Throwable) {
            // Failing to notify the other devices does not stop the meeting from ending.
        }


    if (zoomSdk().meetingService?.isCurrentMeetingHost == true) {

        if (displayBusyToast || displayRejectToast) {
            val meetingId = notification?.meetingId
            val fromDeviceId = notification?.fromDeviceId

            val callLog = CallLog()
            // The log is written only when the meeting id, logged-in user id and caller device id
            // are all non-null, and then only for a meeting id above 0.
            meetingId?.let {
                callLog.meetingId = it
                getLoggedInUserId()?.let {
                    callLog.userId = it
                    fromDeviceId?.let {
                        callLog.deviceId = it
                        val type = if (displayRejectToast) CallEventTypes.Reject else CallEventTypes.Busy
                        callLog.callEventType = type.mask
                        callLog.callType = CallTypes.Outgoing.mask
                        callLog.viewed = 1
                        callLog.createdTime = System.currentTimeMillis()

                        if (callLog.meetingId > 0) {
                            logInfo(ZoomHelper::class.java, "Adding Reject by Other call log.")
                            database.getCallLogDao().insert(callLog)
                        }
                    }
                }
            }

            notification?.fromDeviceId?.let { deviceId -> callMutex.withLock { pendingDeviceIds.add(deviceId) } }
        }

        if (getCurrentMeetingId() == notification?.meetingId)
        {
            // Example: the current deviceIds are [A, B]. A answers busy, so pending holds A, the
            // sizes 1 and 2 differ and the meeting stays. B then rejects, pending holds A and B
            // and matches, so the host leaves. A timeout skips this check.
            val allDevicesAccountedFor = (displayBusyToast || displayRejectToast) && callMutex.withLock {
                currentNotificationData?.deviceIds?.size == pendingDeviceIds.size &&
                    currentNotificationData?.deviceIds?.containsAll(pendingDeviceIds) == true
            }

            if (allDevicesAccountedFor || timeout)
            {
                leaveMeeting(true)
                // Cleared after leaving, so answers counted for this call do not count toward the
                // next one.
                callMutex.withLock { pendingDeviceIds.clear() }

                meetingUserNames.remove(notification?.meetingId)
                cleanupOnHangup(true)

                if (displayRejectToast)
                    Toast.makeText(appContext, "Call Rejected", Toast.LENGTH_LONG).show()
                if (displayBusyToast)
                    Toast.makeText(appContext, "User Busy", Toast.LENGTH_LONG).show()
            }
        }
    }
    else {
        // Without host status the meeting id is not compared and no devices are counted.
        meetingUserNames.remove(notification?.meetingId)
        cleanupOnHangup(false)
    }

    val callStateLiveEvent = callStateEvent
    if (callStateLiveEvent.hasActiveObservers())
    {
        // Set synchronously on the main thread, then reset to null by a posted value, so observers
        // see the rejection once; RejectCallObserver ignores the null that follows.
        callStateLiveEvent.value = ZoomStatus(NotificationStatusTypes.RejectZoomVideoCall, notification)
        callStateLiveEvent.postValue(null)
    }
}
