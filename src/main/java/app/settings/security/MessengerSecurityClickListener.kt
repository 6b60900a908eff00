/*
 * Handles clicks on the messenger-security screen, with the integer given at construction choosing
 * the behaviour. Most switch branches read the switch's new state, log it, set the matching
 * SecuritySettings field through SettingsFlagUpdateFunction and then save, so the field is written
 * before save() in each of them. Only the audit-trail branch also pushes the value into a
 * view-model flow, and only the screenshot branch applies an effect right away. Other branches
 * show a toast, open a day-count picker, or route enabling tracking through a location-permission
 * request.
 */
package app.settings.security

import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.settings.defaults.SettingsFlagUpdateFunction
import com.gd.ebridge.features.messenger.models.DurationCharacteristics
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.features.messenger.settingscase.CaseSettingsTimeUnitListener
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel
import com.gd.ebridge.helpers.showDurationPickerDialog
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Click dispatcher for [MessengerSecuritySettingsFragment] binding views; [action] selects the
 * view that was clicked.
 */
class MessengerSecurityClickListener(
    private val fragment: MessengerSecuritySettingsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Audit trail switch
                val viewModel = fragment.getViewModel<MessengerSecuritySettingsViewModel>()
                // isChecked already holds the toggled state when this runs.
                val newValue = fragment.binding.auditTrailSwitch.isChecked
                logInfo(
                    MessengerSecuritySettingsViewModel::class.java,
                    "Enable audit trail changed: $newValue.", null
                )
                // Action 7 falls into SettingsFlagUpdateFunction's else branch, which sets
                // auditTrail.
                SettingsFlagUpdateFunction(newValue, 7).invoke(viewModel.settings.securitySettings)
                viewModel.settings.securitySettings.save()
                viewModel.auditTrailEnabled.update { newValue }
            }

            1 -> { // Disable screenshots switch
                val viewModel = fragment.getViewModel<MessengerSecuritySettingsViewModel>()
                val newValue = fragment.binding.signOutSwitch.isChecked
                logInfo(
                    MessengerSecuritySettingsViewModel::class.java,
                    "Disable screenshots changed: $newValue.", null
                )
                // Action 6 sets enableFlagSecure.
                SettingsFlagUpdateFunction(newValue, 6).invoke(viewModel.settings.securitySettings)
                viewModel.settings.securitySettings.save()
                // Besides being saved, the setting is applied at once to the current activity
                // window: FLAG_SECURE is set when checked and cleared when not.
                if (fragment.binding.signOutSwitch.isChecked) {
                    val window = fragment.requireActivity().window
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                } else {
                    val window = fragment.requireActivity().window
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }

            2 -> { // Google Play Services check switch
                val viewModel = fragment.getViewModel<MessengerSecuritySettingsViewModel>()
                val newValue = fragment.binding.adminPasswordSwitch.isChecked
                logInfo(
                    MessengerSecuritySettingsViewModel::class.java,
                    "Check for Google Play Services changed: $newValue.", null
                )
                // Action 5 sets checkPlayService; no flow is updated here.
                SettingsFlagUpdateFunction(newValue, 5).invoke(viewModel.settings.securitySettings)
                viewModel.settings.securitySettings.save()
            }

            3 -> { // Server-side setting hint
                // Changes no setting and only shows the string resource as a long toast.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.server_side_contact_admin_message),
                    Toast.LENGTH_LONG
                ).show()
            }

            4 -> { // Audit-trail duration picker
                val label = fragment.getString(R.string.audit_trail_log)
                val viewModel = fragment.getViewModel<MessengerSecuritySettingsViewModel>()
                // A sendIntervalDays of 0 opens the picker at 1 instead; e.g. 7 opens at 7, while
                // 0 opens at 1.
                val currentValue = if (viewModel.sendIntervalDays != 0) viewModel.sendIntervalDays else 1
                val characteristics = DurationCharacteristics(
                    TimeUnit.Day,
                    1,
                    30,
                    currentValue,
                    true
                )
                // The chosen value is delivered to CaseSettingsTimeUnitListener with action 2.
                fragment.showDurationPickerDialog(
                    label,
                    listOf(characteristics),
                    CaseSettingsTimeUnitListener(fragment, 2)
                )
            }

            5 -> { // App-update check switch
                val viewModel = fragment.getViewModel<MessengerSecuritySettingsViewModel>()
                val newValue = fragment.binding.auditTrailToggle.isChecked
                logInfo(
                    MessengerSecuritySettingsViewModel::class.java,
                    "Check for app updates changed: $newValue.", null
                )
                // Action 4 sets checkAppUpdates.
                SettingsFlagUpdateFunction(newValue, 4).invoke(viewModel.settings.securitySettings)
                viewModel.settings.securitySettings.save()
            }

            else -> { // Enabling requires confirmation; disabling applies directly
                // Turning the toggle on goes through the location permission, and both grant and
                // denial set the view model and the toggle. Turning it off applies with no prompt.
                if (fragment.binding.adminPasswordToggle.isChecked) {
                    fragment.mainActivityInterface.requestGpsLocation(
                        true,
                        true,
                        MessengerSecurityToggleCallback(fragment, 0),
                        MessengerSecurityToggleCallback(fragment, 1)
                    )
                } else {
                    // The click has already unchecked the toggle, so only the view model needs
                    // updating, and no permission is requested.
                    fragment.getViewModel<MessengerSecuritySettingsViewModel>().setTrackingEnabled(false)
                }
            }
        }
    }
}
