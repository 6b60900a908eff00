package com.gd.ebridge.fragments.swipeReadMessage

import com.gd.ebridge.application.MainApplication
import java.util.TimerTask

/**
 * When the timer fires, it clears MainApplication.sessionFlagT on the timer's thread.
 */
class AdminDialogResetTask:TimerTask() {
    override fun run() {
        MainApplication.sessionFlagT= false
    }

}
