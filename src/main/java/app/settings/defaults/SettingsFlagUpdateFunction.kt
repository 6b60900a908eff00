/*
 * Sets one boolean field on a settings object passed in as Any?, with the action code choosing the
 * field. Codes 0 to 2 target CreateMessageDefaultSettings and 3 to 6 target SecuritySettings,
 * while every code above 6 or below 0 falls to auditTrail. It only assigns the field; the security
 * click listener calls save() afterwards.
 */
package app.settings.defaults

import com.gd.utils.sharedpreferences.CreateMessageDefaultSettings
import com.gd.utils.sharedpreferences.SecuritySettings

/**
 * Single-field boolean flag setter shared by `MessageDefaultSettingsFragment` and
 * `MessengerSecuritySettingsFragment`. [action] selects which field of the target settings
 * object receives [enabled].
 */

class SettingsFlagUpdateFunction(private val enabled: Boolean, private val action: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when(action) {
            0 -> {
                // The as cast throws if p1 is null or is not the type this action expects.
                val target = p1 as CreateMessageDefaultSettings
                target.attachGpsCoordinates = enabled
            }
            1 -> {
                val target = p1 as CreateMessageDefaultSettings
                target.acknowledgeByDefault = enabled
            }
            2 -> {
                val target = p1 as CreateMessageDefaultSettings
                target.trackingEnabled = enabled
            }
            3 -> {
                val target = p1 as SecuritySettings
                target.trackingEnabled = enabled
            }
            4 -> {
                val target = p1 as SecuritySettings
                target.checkAppUpdates = enabled
            }
            5 -> {
                val target = p1 as SecuritySettings
                target.checkPlayService = enabled
            }
            6 -> { // screenshot block
                val target = p1 as SecuritySettings
                target.enableFlagSecure = enabled
            }
            else -> {
                val target = p1 as SecuritySettings
                target.auditTrail = enabled
            }
        }
    }
}
