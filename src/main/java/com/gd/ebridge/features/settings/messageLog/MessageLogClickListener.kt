/*
 * Handles a click on the message log settings screen, with the index given at construction
 * choosing the action. Index 0 builds two DurationCharacteristics entries, minutes ranging 0 to 60
 * and hours 0 to 24, fills both from the fragment's view model flows, and opens the duration
 * picker with them.
 */
package com.gd.ebridge.features.settings.messageLog

import android.view.View
import android.widget.Toast
import com.gd.ebridge.features.messenger.models.DurationCharacteristics
import com.gd.ebridge.features.messenger.models.TimeUnit
import com.gd.ebridge.features.messenger.settingscase.CaseSettingsTimeUnitListener
import com.gd.ebridge.helpers.showDurationPickerDialog
import com.garvira.android.app.eNetMessenger.R

class MessageLogClickListener(private val fragment: MessageLogSettingsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // Index 0 opens the refresh interval picker; every other index only shows a hint
            0 -> {
                val title = fragment.getString(R.string.refresh_messages)
                val viewModel = fragment.viewModel
                // Both entries get the same current value; the last argument is true only for the
                // entry whose unit equals the current durationUnit.
                val minutes = DurationCharacteristics(TimeUnit.Minute, 0, 60, viewModel.durationValue.value, viewModel.durationUnit.value == TimeUnit.Minute)
                val hours = DurationCharacteristics(TimeUnit.Hour, 0, 24, viewModel.durationValue.value, viewModel.durationUnit.value == TimeUnit.Hour)
                // The picker's result goes to a CaseSettingsTimeUnitListener built with this
                // fragment and the fixed index 1.
                fragment.showDurationPickerDialog(title, listOf(minutes, hours), CaseSettingsTimeUnitListener(fragment, 1))
            }
            else -> {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_side_contact_admin_message), Toast.LENGTH_LONG).show()
            }
        }
    }
}
