/*
 * When a timer fires it, clears MainApplication.factoryUnlocked, ending the factory unlock.
 */
package com.gd.ebridge.helpers

import com.gd.ebridge.application.MainApplication
import java.util.TimerTask

class FactoryTimerTask : TimerTask() {

    override fun run() {
        MainApplication.factoryUnlocked = false
    }

}
