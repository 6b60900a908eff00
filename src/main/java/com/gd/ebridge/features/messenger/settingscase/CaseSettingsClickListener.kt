/*
 * Builds the settings click handler that dispatches on an integer action code fixed at
 * construction. Code 0 opens a duration picker seeded from the stored stop-tracking time and hands
 * the result to a CaseSettingsTimeUnitListener with the same code. Codes 1 and 2 flip a boolean in
 * the case settings and persist it. Any other code shows a long toast. All state it reads and
 * writes lives on the fragment's view model settings.
 */
package com.gd.ebridge.features.messenger.settingscase

import android.view.View
import android.widget.Toast
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.helpers.buildDurationCharacteristics
import com.gd.ebridge.helpers.showDurationPickerDialog
import com.gd.utils.logInfo

/**
 * Both constructor values are copied into the private fields by the init block below, so one
 * instance serves one control for the fragment's life.
 */
class CaseSettingsClickListener(fragment: CaseSettingsFragment, action: Int) : View.OnClickListener {
    private val action: Int
    private val fragment: CaseSettingsFragment

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The picker starts from the saved millisecond value with minutes and hours shown.
                // The chosen counter and unit go to listener code 0, which writes them back
                // through CaseSettingsFragment.
                fragment.showDurationPickerDialog(
                    "Tracking stop timer after arrived",
                    buildDurationCharacteristics(fragment.viewModel.settings.caseSettings.stopTrackingAfterArrivedTime,
                        showMinutes = true, showHours = true),
                    CaseSettingsTimeUnitListener(
                        fragment,
                        0
                    )
                )
            }
            1 -> {
                with(fragment.viewModel.settings) {
                    caseSettings.apply {
                        // The flag is flipped before save() so the persisted value is the new one,
                        // and the log line below reads it after saving.
                        downloadClosedCases = !downloadClosedCases
                        save()
                    }
                    logInfo(
                        CaseSettingsViewModel::class.java,
                        "Download Closed Cases changed: ${caseSettings.downloadClosedCases}."
                    )
                }
            }
            2 -> {
                with(fragment.viewModel.settings) {
                    caseSettings.apply {
                        // Toggles the debug flag in place and persists it with save().
                        caseDebugMode = !caseDebugMode
                        save()
                    }
                    logInfo(
                        CaseSettingsViewModel::class.java,
                        "Download Closed Cases changed: ${caseSettings.downloadClosedCases}."
                    )
                }
            }
            else -> {
                // Reached for every action code other than 0, 1 and 2.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.server_side_contact_admin_message), Toast.LENGTH_LONG).show()
            }
        }
    }

    init {
        this.fragment = fragment
        this.action = action
    }
}
