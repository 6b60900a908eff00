/*
 * Runs one of three MainActivity follow-up actions chosen by caseIndex: accepting the location
 * disclaimer, handling a denied background location permission, or calling a room system into the
 * current Zoom meeting using a language code.
 */
package com.gd.ebridge.activities.main

import com.gd.utils.logInfo
import us.zoom.sdk.RoomSystemDevice

class MainActivityAction2(
    val activity: MainActivity,
    val payload: Any?,
    val caseIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val onComplete = payload as Function0<Unit>

                // The disclaimer flag is cleared and saved before the permission request starts.
                activity.appSettings.securitySettings.displayDisclaimerLocationDialog = false
                activity.appSettings.securitySettings.save()

                activity.requestLocationPermission(
                    requestBackgroundPermission = true,
                    onComplete = onComplete
                )
            }

            1 -> {
                val onComplete = payload as Function0<Unit>?

                logInfo(
                    MainActivity::class.java,
                    "GPS permission with background is denied.",
                    null
                )
                // onComplete may be null here, in which case only the denial is logged.
                onComplete?.invoke()
            }

            else -> {
                val languageCode = payload as String

                val zoomHelper = activity.zoomHelper

                // Dial the Language Line room system into the current meeting
                val system = RoomSystemDevice().apply {
                    name = "Language Line"
                    // The language code payload goes into the device's ip field.
                    ip = languageCode
                    e164num = ""
                    deviceType = 2
                    encrypt = 2
                }
                // Calls out the room system through the Zoom SDK's meeting service invite helper.
                zoomHelper.zoomSdk().meetingService.inviteRoomSystemHelper.callOutRoomSystem(system)
            }
        }
    }
}
