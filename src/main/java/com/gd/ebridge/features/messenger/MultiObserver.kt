/*
 * Routes each LiveData emission to one of three handlers picked by caseIndex, casting both target
 * and value to the types that case expects. Case 0 hands a destination list to
 * DestinationHelper.updateDestinations, case 1 forwards non-null paging data to the fragment's
 * userObserver, and case 2 turns a call notification into a ZoomHelper action. Any other index
 * ignores the value. The target must have the type its case expects, or the cast throws
 * ClassCastException.
 */
package com.gd.ebridge.features.messenger

import androidx.lifecycle.Observer
import androidx.paging.PagingData
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.entity.Destination
import com.gd.model.entity.User
import com.gd.model.notification.NotificationStatusTypes
import com.gd.utils.logInfo
import com.gd.zoom.ZoomHelper

class MultiObserver(private val target: Any, private val caseIndex: Int): Observer<Any?>  {
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val helper: DestinationHelper = target as DestinationHelper
                val destinations = value as List<Destination>?
                helper.updateDestinations(destinations, false)
            }
            1 -> {
                val fragment: AccountManagerFragment = target as AccountManagerFragment
                // A null emission is skipped. Otherwise the data is cast to PagingData<User>
                // without checking its elements.
                val pagingData = value as PagingData<User?>?
                pagingData?.let { fragment.userObserver.onChanged(it as PagingData<User>) }
            }
            2 -> {
                val zoomHelper = target as ZoomHelper
                val incomingCall = value as ZoomNotificationData?
                with(incomingCall?.type) {
                    // Returns from the with block only, so a null notification or a null type does
                    // nothing.
                    if (incomingCall == null || this == null) return@with
                    logInfo(ZoomHelper::class.java, "Notification message: ${incomingCall.notificationText}, type: $this", null)
                    // Runs for every notification that has a type, before valueOf, so it also runs
                    // when the type names an unhandled status or no constant at all.
                    incomingCall.parseFromDisplayName()
                    // runCatching swallows the IllegalArgumentException that valueOf throws for an
                    // unknown type name, and any exception the ZoomHelper calls throw.
                    runCatching {
                        when (NotificationStatusTypes.valueOf(this)) {
                            // Start and Join both show the incoming call and differ only in join;
                            // Reject and Busy both stop the meeting, and only Reject passes
                            // isRejected = true.
                            NotificationStatusTypes.StartZoomVideoCall ->
                                zoomHelper.showIncomingCall(incomingCall, join = false)
                            NotificationStatusTypes.JoinZoomVideoCall ->
                                zoomHelper.showIncomingCall(incomingCall, join = true)
                            NotificationStatusTypes.RejectZoomVideoCall ->
                                zoomHelper.stopMeeting(incomingCall, isRejected = true)
                            NotificationStatusTypes.ZoomVideoCallBusy ->
                                zoomHelper.stopMeeting(incomingCall)
                            else -> { }
                        }
                    }
                }
            }

        }
    }
}
