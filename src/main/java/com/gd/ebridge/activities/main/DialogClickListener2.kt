/*
 * Handles the buttons of a device dialog, where kind decides whether to start a meeting with the
 * device, invite it to the current meeting, or leave the current meeting and start a new one with
 * it. The secondary constructor takes deviceName before deviceId and forwards them in primary
 * order. Callers that omit kind get kind 1.
 */
package com.gd.ebridge.activities.main

import android.content.DialogInterface
import android.widget.Toast
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R

internal class DialogClickListener2(
    private val activity: MainActivity,
    private val deviceId: Int,
    private val deviceName: String,
    private val kind: Int = 1
) :
    DialogInterface.OnClickListener {
    constructor(activity: MainActivity, deviceName: String, deviceId: Int, kind: Int): this(activity, deviceId, deviceName, kind)
    override fun onClick(dialog: DialogInterface?, which: Int){
        when(kind){
            0 -> {
                activity.dismissDialogs()
                // If starting fails, PermissionActions kind 5 runs, which closes the attachment
                // menu.
                activity.zoomHelper.startMeeting(deviceName, listOf(deviceId),
                    onFailure = PermissionActions(activity, 5))
            }
            1 -> {
                logInfo(
                    MainActivity::class.java,
                    "Sending notification to join meeting to device ids: $deviceId",
                    null
                )
                activity.zoomHelper.sendCallNotification(listOf(deviceId))
                Toast.makeText(
                    activity,
                    activity.getString(R.string.wait_while_we_invite_username, deviceName),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
                activity.zoomHelper.leaveMeetingAndStartNew(deviceId, deviceName)
            }
        }
    }
}
