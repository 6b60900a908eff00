/*
 * Turns four Lifenet values from AppSettings into display sentences held in LiveData. The init
 * block fills every label when the view model is created; after that, each update method can be
 * called on its own to re-read one setting. In all four, zero has its own wording in place of a
 * formatted value.
 */
package com.gd.ebridge.features.messenger.settingslifenet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.sharedpreferences.AppSettings

class LifenetSettingsViewModel(private val appSettings: AppSettings) : ViewModel() {

    /**
     * Labels start as empty strings and hold real text only after init has run the four update
     * methods.
     */
    val displayLimitLabel = MutableLiveData("")
    val recordCountLabel = MutableLiveData("")
    val pollIntervalLabel = MutableLiveData("")
    val pollDurationLabel = MutableLiveData("")

    init {
        updateDisplayLimitLabel()
        updateRecordCountLabel()
        updatePollIntervalLabel()
        updatePollDurationLabel()
    }

    fun updateDisplayLimitLabel() {
        appSettings.lifenetSettings.maxRecordAge.let {
            // Zero means no age limit; any other value is passed through formatDurationText for
            // the sentence.
            if (it == 0L) {
                displayLimitLabel.postValueIfChanged("Display all records.")
            } else {
                displayLimitLabel.postValueIfChanged("Display last ${formatDurationText(it)}.")
            }
        }
    }

    fun updateRecordCountLabel() {
        appSettings.lifenetSettings.maxRecordCount.let {
            // For example, a count of 50 gives "Display last 50 records.", while 0 shows all
            // records.
            if (it == 0) {
                recordCountLabel.postValueIfChanged("Display all records.")
            } else {
                recordCountLabel.postValueIfChanged("Display last $it records.")
            }
        }
    }

    fun updatePollDurationLabel() {
        appSettings.lifenetSettings.maxRecordPollingDuration.let {
            if (it == 0L) {
                pollDurationLabel.postValueIfChanged("Poll records forever.")
            } else {
                pollDurationLabel.postValueIfChanged("Poll records for ${formatDurationText(it)}.")
            }
        }
    }

    fun updatePollIntervalLabel() {
        appSettings.lifenetSettings.recordPollingInterval.let {
            // A zero interval reads as polling turned off, while a zero polling duration above
            // reads as polling forever.
            if (it == 0L) {
                pollIntervalLabel.postValueIfChanged("Polling disabled.")
            } else {
                pollIntervalLabel.postValueIfChanged("Poll records every ${formatDurationText(it)}.")
            }
        }
    }
}
