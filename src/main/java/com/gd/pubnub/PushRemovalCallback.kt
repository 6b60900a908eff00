/*
 * Reports the outcome of PubNub push-channel removal requests. On success it logs an info line,
 * and on failure it passes the status to PubNubHelper's error logger with a fixed message. The
 * kind value selects which of the two removal operations the messages name. After either branch
 * the shared IntRef is set back to 0, so its holder sees the request as settled once any response
 * arrives.
 */
package com.gd.pubnub

import com.gd.utils.logInfo
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.models.consumer.PNStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * [kind] 0 handles the result of removing all push channels from the device;
 * any other value handles the result of removing specific push channels.
 */
internal class PushRemovalCallback<T>(
    private val scope: CoroutineScope,
    private val helper: PubNubHelper,
    private val inFlight: Ref.IntRef,
    private val kind: Int
) : PNCallback<T> {
    override fun onResponse(result: T?, status: PNStatus) {
        when (kind) {
            0 -> {
                if (!status.isError) {
                    // The info entry is tagged with the runtime class of the coroutine scope, not
                    // of this callback.
                    logInfo(scope.javaClass, "removeAllPushNotificationsFromDeviceWithPushToken", null)
                } else {
                    PubNubHelper.logErrorStatus(status, "Failed to removeAllPushNotificationsFromDeviceWithPushToken")
                }
            }
            else -> {
                if (!status.isError) {
                    logInfo(scope.javaClass, "removePushNotificationsFromChannels", null)
                } else {
                    PubNubHelper.logErrorStatus(status, "Failed to removePushNotificationsFromChannels")
                }
            }
        }
        // This runs after logging on both the success and error paths, so a failed removal clears
        // the counter just like a successful one.
        inFlight.element = 0
    }
}
