package com.gd.ebridge.features.form.fragment

import com.gd.ebridge.application.MainApplication
import java.util.TimerTask

/**
 * When the timer fires, adminUnlocked is cleared on the Timer's thread.
 */
class AdminDialogTimerTask : TimerTask() {
    override fun run(){
        MainApplication.adminUnlocked = false
    }
}
