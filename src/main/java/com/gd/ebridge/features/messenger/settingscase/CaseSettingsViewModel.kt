/*
 * Holds the case settings for the case settings screen: four durations copied once in init, and
 * live data for the tracking text and the two switches.
 */
package com.gd.ebridge.features.messenger.settingscase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.sharedpreferences.AppSettings

class CaseSettingsViewModel(
    val settings: AppSettings
) : ViewModel() {

    val events = SingleLiveEvent<Any>()

    val trackingText = MutableLiveData<String>()
    val sentSetting = MutableLiveData<Boolean>()
    val unsentSetting = MutableLiveData<Boolean>()
    val deleteSentAge: Long
    val deleteUnsentAge: Long
    val retryUnsentInterval: Long
    val maxDownloadAge: Long

    init {
        // Case Settings
        val caseSettings = settings.caseSettings
        // These four values are not refreshed if the settings change later.
        deleteSentAge = caseSettings.deleteSentCasesTime
        deleteUnsentAge = caseSettings.deleteUnsentCasesTime
        retryUnsentInterval = caseSettings.retryUnsentCasesForTime
        maxDownloadAge = caseSettings.maxCaseToDownloadAge

        updateTrackingMessage()

        // sentSetting mirrors downloadClosedCases and unsentSetting mirrors caseDebugMode.
        sentSetting.postValueIfChanged(caseSettings.downloadClosedCases)
        unsentSetting.postValueIfChanged(caseSettings.caseDebugMode)
    }

    /**
     * Rereads the stop-tracking time on each call, so calling it again after that setting changes
     * refreshes the text.
     */
    fun updateTrackingMessage() {
        val message = "Stop tracking ${formatDurationText(settings.caseSettings.stopTrackingAfterArrivedTime)} after arrival."
        trackingText.postValueIfChanged(message)
    }
}
