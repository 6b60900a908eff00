/*
 * Invites destinations to a Zoom meeting from either MainActivity (caseIndex 0) or a
 * DestinationFragment (any other index). Both branches follow the same steps: log all device ids,
 * send a call notification to the ids that parse as integers, add the given users to the meeting
 * through that owner's zoomHelper, then tell the user to wait.
 */
package com.gd.ebridge.activities.main

import android.widget.Toast
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.helpers.showMessageOnActivity
import com.gd.model.entity.Destination
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R

class InviteDestinationsAction(
    val owner: Any?,
    val destinations: List<Destination>,
    val userIds: List<Any?>,
    val userNames: List<Any?>,
    val caseIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val activity = owner as MainActivity
                // The logged list keeps every deviceId, including null and non-numeric ones. For
                // example, ids "12", "abc" and null log as [12, abc, null].
                val destinationIds = ArrayList<String?>(destinations.size).also { list ->
                    for (destination in destinations) {
                        list.add(destination.deviceId)
                    }
                }.toString()
                logInfo(
                    MainActivity::class.java,
                    "Sending notification to join meeting to device ids: $destinationIds",
                    null
                )
                val zoomHelper = activity.zoomHelper
                // Only ids that toIntOrNull can parse are notified, so for "12", "abc" and null
                // the notification goes to [12] alone.
                val numericIds = ArrayList<Int>().also { list ->
                    for (destination in destinations) {
                        val value = destination.deviceId?.toIntOrNull()
                        if (value != null) {
                            list.add(value)
                        }
                    }
                }
                zoomHelper.sendCallNotification(numericIds)
                // Entries that are not Int or String are dropped from userIds and userNames. If
                // either list holds mixed types, the two filtered lists can end up with different
                // lengths.
                activity.zoomHelper.addToMeeting(userIds.filterIsInstance<Int>(), userNames.filterIsInstance<String>())
                // A long toast is shown while the invitations go out.
                activity.showMessageOnActivity(Toast.LENGTH_LONG, activity.getString(R.string.wait_while_we_invite_users))
            }

            else -> {
                // Same flow as above, but the owner is a DestinationFragment and the wait message
                // uses its showToast.
                val destinationFragment = owner as DestinationFragment
                val destinationIds = ArrayList<String?>(destinations.size).also { list ->
                    for (destination in destinations) {
                        list.add(destination.deviceId)
                    }
                }.toString()
                logInfo(
                    DestinationFragment::class.java,
                    "Sending notification to join meeting to device ids: $destinationIds",
                    null
                )
                val zoomHelper = destinationFragment.zoomHelper
                val numericIds = ArrayList<Int>().also { list ->
                    for (destination in destinations) {
                        val value = destination.deviceId?.toIntOrNull()
                        if (value != null) {
                            list.add(value)
                        }
                    }
                }
                zoomHelper.sendCallNotification(numericIds)
                destinationFragment.zoomHelper.addToMeeting(userIds.filterIsInstance<Int>(), userNames.filterIsInstance<String>())
                val message = destinationFragment.getString(R.string.wait_while_we_invite_users)
                destinationFragment.showToast(message)
            }
        }
    }
}
