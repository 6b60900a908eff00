package app.settings.security

import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment

/**
 * Callback from `requestAuthentication(true, true, onSuccess, onCancel)`.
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
    /**
     * Action 0 is the confirm path and any other value is the cancel path. The toggle is set
     * explicitly, so a cancel reverts the switch the user already flipped on.
     */
    override fun invoke() {
        if (action == 0) {
            fragment.viewModel.setTrackingEnabled(true)
            fragment.binding.adminPasswordToggle.setChecked(true)
        } else {
            fragment.viewModel.setTrackingEnabled(false)
            fragment.binding.adminPasswordToggle.setChecked(false)
        }
    }
}
