/*
 * Maps one View.OnClickListener type to several click actions chosen by kind. Kinds 0 to 2 all
 * hand off to the activity's back-press handling, 3 reacts to the ongoing-call message, 4 opens
 * settings, and any other kind completes the app update.
 */
package com.gd.ebridge.activities.main

import android.view.View
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.utils.logInfo

internal class ActivityClickListener(private val activity: MainActivity, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 -> {
                activity.handleBackPress()
            }
            1 -> {
                activity.handleBackPress()
            }
            2 -> {
                activity.handleBackPress()
            }
            3 -> {
                logInfo(MainActivity::class.java, "Ongoing call message clicked.", null)
                activity.updateOngoingCallVisibility()
                // The meeting screen is reopened only while a meeting is still connected, but the
                // visibility update runs either way.
                if (activity.zoomHelper.isMeetingConnected) {
                    activity.zoomHelper.openMeetingActivity()
                }
            }
            4 -> {
                activity.commitFragment(SettingsFragment(), true, false)
            }
            else -> {
                activity.appUpdateManager.completeUpdate()
            }
        }
    }
}
