/*
 * Handles clicks on the message-defaults screen, choosing its behaviour from the integer given at
 * construction rather than from the clicked view. Selection rows open a spinner or number-picker
 * dialog and hand the result to MessageDefaultsUpdateFunction, whose action codes differ from
 * these: priority 0 maps to 1, video quality 1 maps to 0, interval 3 stays 3, and stop timer 5
 * maps to 2. Switch rows read the switch's new state, write it to createMessageDefaultSettings,
 * save, then push it into the view model's matching flow. The GPS switch is handed to the fragment
 * instead.
 */
package app.settings.defaults

import android.view.View
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsFragment
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel
import com.gd.ebridge.helpers.showSpinnerItemsDialog
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Click dispatcher for [MessageDefaultSettingsFragment] binding views; [action] selects the
 * view that was clicked.
 */
class MessageDefaultsClickListener(
    private val fragment: MessageDefaultSettingsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Priority selection
                val options = fragment.getViewModel<MessageDefaultSettingsViewModel>().priorityOptions
                // The clicked view is passed to the dialog and must be non-null, or the !! throws.
                fragment.showSpinnerItemsDialog(
                    options,
                    view!!,
                    MessageDefaultsUpdateFunction(fragment, 1)
                )
            }

            1 -> { // Video quality selection
                val options = fragment.getViewModel<MessageDefaultSettingsViewModel>().videoQualityOptions
                fragment.showSpinnerItemsDialog(
                    options,
                    view!!,
                    MessageDefaultsUpdateFunction(fragment, 0)
                )
            }

            2 -> { // Default request acknowledge toggle
                val viewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()
                // By the time the click listener runs the switch has already toggled, so isChecked
                // is the value the user just chose.
                val newValue = fragment.binding.secondSwitch.isChecked
                logInfo(
                    MessageDefaultSettingsViewModel::class.java,
                    "Default request acknowledge changed: $newValue.", null
                )
                val defaults = viewModel.settings.createMessageDefaultSettings
                defaults.acknowledgeByDefault = newValue
                defaults.save()
                viewModel.acknowledgeFlow.update { newValue }
            }

            3 -> { // Tracking location update interval
                val label = fragment.getString(R.string.tracking_location_update)
                // The current interval in seconds is shown as the starting value, and the picked
                // number comes back to MessageDefaultsUpdateFunction action 3, which stores it
                // unchanged.
                fragment.showNumberPickerDialog(
                    label,
                    5,
                    fragment.getViewModel<MessageDefaultSettingsViewModel>().settings.createMessageDefaultSettings.trackingLocationUpdateInterval,
                    arrayOf("seconds"),
                    MessageDefaultsUpdateFunction(fragment, 3)
                )
            }

            4 -> { // Enable message tracking toggle
                val viewModel = fragment.getViewModel<MessageDefaultSettingsViewModel>()
                val newValue = fragment.binding.thirdSwitch.isChecked
                logInfo(
                    MessageDefaultSettingsViewModel::class.java,
                    "Enable message tracking changed: $newValue.", null
                )
                val defaults = viewModel.settings.createMessageDefaultSettings
                defaults.trackingEnabled = newValue
                defaults.save()
                viewModel.enableTrackingFlow.update { newValue }
            }

            5 -> { // Stop tracking after arrived time picker
                val label = fragment.getString(R.string.tracking_stop_timer)
                // The stored value is milliseconds and the picker works in minutes; e.g. 300000 ms
                // shows as 5, and integer division drops any remainder, so 90000 ms shows as 1.
                val currentMinutes =
                    (fragment.getViewModel<MessageDefaultSettingsViewModel>().settings.createMessageDefaultSettings.stopTrackingAfterArrivedTime / 60000).toInt()
                fragment.showNumberPickerDialog(
                    label,
                    1,
                    currentMinutes,
                    arrayOf("minutes"),
                    MessageDefaultsUpdateFunction(fragment, 2)
                )
            }

            else -> { // GPS attach toggle
                val newValue = fragment.binding.enableSwitch.isChecked
                // Unlike the other switches, nothing is saved here; the fragment's
                // updateGpsPermission takes the new state.
                fragment.updateGpsPermission(newValue)
            }
        }
    }
}
