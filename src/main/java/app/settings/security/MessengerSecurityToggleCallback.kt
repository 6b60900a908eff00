/*
 * Runs when the location request for enabling tracking ends, setting tracking and the toggle to on
 * for action 0 and to off for any other action.
 */
package app.settings.security

import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Callback from `requestGpsLocation(true, true, onGranted, onDenied)`.
 *
 * |Action|Behavior                                  |
 * |------|------------------------------------------|
 * |0     |Confirmed → enable setting + toggle on    |
 * |default|Cancelled → disable setting + toggle off |
 */
class MessengerSecurityToggleCallback(
    private val fragment: MessengerSecuritySettingsFragment,
    private val action: Int
) : Function0<Unit> {
    override fun invoke() {
        if (action == 0) {
            fragment.getViewModel<MessengerSecuritySettingsViewModel>().setTrackingEnabled(true)
            // setChecked changes the state without firing the toggle's click listener, so this
            // does not start another permission request.
            fragment.binding.adminPasswordToggle.setChecked(true)
        } else {
            fragment.getViewModel<MessengerSecuritySettingsViewModel>().setTrackingEnabled(false)
            fragment.binding.adminPasswordToggle.setChecked(false)
        }
    }
}
