/*
 * Keeps case-handling settings: timing limits, download and debug switches, case destination
 * device types and notification suppression. Construction loads every field from SharedPreferences
 * under keys of mixed style and removes the obsolete DAYS_OF_CASES_TO_DOWNLOAD key. save() writes
 * the same keys back from a background coroutine. Load and save must use identical key strings, or
 * a saved value is replaced by its default on the next start without any error.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseSettings(private val preferences: SharedPreferences) {
    /**
     * Durations are plain Long counts. The class never converts or bounds them, so whatever a
     * caller sets is stored as it is.
     */
    var stopTrackingAfterArrivedTime: Long = 600_000L
    var deleteSentCasesTime: Long = 7_200_000
    var maxCaseToDownloadAge: Long = 3_600_000L
    var deleteUnsentCasesTime: Long = 86_400_000L
    var retryUnsentCasesForTime: Long = 1_800_000L
    var downloadClosedCases = true
    var caseDebugMode = false
    /**
     * A pipe-separated list kept as one string. Its default has one more entry than the message
     * default in CreateMessageDefaultSettings.
     */
    var messageDestinationDeviceTypes: String = "EMA|EMI|ENM|EML"
    var suppressCaseNotificationsForLinkedAlertDevices = true

    init {
        stopTrackingAfterArrivedTime =
            preferences.getLong("CASE_STOP_TRACKING_AFTER_ARRIVED_TIME", 600_000L)
        deleteSentCasesTime = preferences.getLong("delete-sent-cases-time", 7_200_000)
        maxCaseToDownloadAge = preferences.getLong("max-case-to-download-age", 3_600_000L)
        downloadClosedCases = preferences.getBoolean("DOWNLOAD_CLOSED_CASES", true)
        caseDebugMode = preferences.getBoolean("CASE_DEBUG_MODE", false)
        // Not the old messaging key MESSAGE_DESTINATION_DEVICE_TYPES, which
        // CreateMessageDefaultSettings' init removes on every start.
        messageDestinationDeviceTypes =
            preferences.getString("CASE_DESTINATION_DEVICE_TYPES", "EMA|EMI|ENM|EML")
                ?: "EMA|EMI|ENM|EML"
        suppressCaseNotificationsForLinkedAlertDevices =
            preferences.getBoolean("suppress-case-notifications-for-linked-alert-devices", false)
        deleteUnsentCasesTime = preferences.getLong("delete-unsent-cases-time", 86_400_000L)
        retryUnsentCasesForTime = preferences.getLong("retry-unsent-cases-for-time", 1_800_000L)
        //cleanup
        val edit = preferences.edit()
        edit.remove("DAYS_OF_CASES_TO_DOWNLOAD")
        edit.apply()
    }

    fun save() {
        // As in the other settings classes, this returns before the write and stores the field
        // values as they are when the coroutine runs.
        applicationScope.launch(Dispatchers.IO) {
            val editor = preferences.edit()
            editor.putLong("CASE_STOP_TRACKING_AFTER_ARRIVED_TIME", stopTrackingAfterArrivedTime)
            editor.putLong("delete-sent-cases-time", deleteSentCasesTime)
            editor.putLong("max-case-to-download-age", maxCaseToDownloadAge)
            editor.putBoolean("DOWNLOAD_CLOSED_CASES", downloadClosedCases)
            editor.putBoolean("CASE_DEBUG_MODE", caseDebugMode)
            editor.putString("CASE_DESTINATION_DEVICE_TYPES", messageDestinationDeviceTypes)
            editor.putBoolean(
                "suppress-case-notifications-for-linked-alert-devices",
                suppressCaseNotificationsForLinkedAlertDevices
            )
            editor.putLong("delete-unsent-cases-time", deleteUnsentCasesTime)
            editor.putLong("retry-unsent-cases-for-time", retryUnsentCasesForTime)
            editor.apply()
            editor.apply()
        }
    }
}
