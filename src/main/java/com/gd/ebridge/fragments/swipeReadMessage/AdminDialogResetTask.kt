package com.gd.ebridge.fragments.swipeReadMessage

import com.gd.ebridge.application.MainApplication
import java.util.Timer
import java.util.TimerTask

/**
 * When the timer fires, it clears MainApplication.adminUnlocked on the timer's thread, then
 * cancels the given timer so its thread ends.
 */
class AdminDialogResetTask(private val timer: Timer? = null):TimerTask() {
    override fun run() {
        MainApplication.adminUnlocked= false
        timer?.cancel()
    }

}
