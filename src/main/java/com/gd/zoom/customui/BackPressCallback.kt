package com.gd.zoom.customui

import androidx.activity.OnBackPressedCallback

/**
 * It is created enabled, so back presses reach enterPipOrLeave until it is disabled.
 */
class BackPressCallback(private val activity: CustomMeetingActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.enterPipOrLeave()
    }
}
