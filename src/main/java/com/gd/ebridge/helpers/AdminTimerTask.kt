/*
 * When a timer fires it, clears MainApplication.adminUnlocked, ending the admin unlock.
 */
package com.gd.ebridge.helpers

import com.gd.ebridge.application.MainApplication
import java.util.TimerTask

class AdminTimerTask : TimerTask() {

    override fun run() {
        MainApplication.adminUnlocked = false
    }

}
