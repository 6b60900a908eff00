/*
 * Holds integration settings in memory, seeded from SharedPreferences at construction and replaced
 * from a server-supplied Setting list by updateFromSettings, which then writes every field back to
 * the same keys on a background coroutine. Durations are kept and stored in milliseconds, while
 * the Setting list gives them in seconds, so only the update path converts. Fields are public vars
 * changed on the caller's thread and the disk write happens later, so readers see new values
 * before they are persisted.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.gd.model.ebridge.response.Setting
import com.gd.utils.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class IntegrationsSettings(private val preferences: SharedPreferences) {

    var hemsAgencyName: String? = null
    var bluestreamFacilityId: String? = null
    var bluestreamExpertiseId: String? = null
    /**
     * These defaults double as fallbacks, since init passes them to the getters; a key that was
     * never stored leaves them in place, and 15 minutes is 900000 ms.
     */
    var maxEpcrRecordAge = 15.minutes.inWholeMilliseconds
    var maxEpcrRecordCount = 10
    var epcrPollingInterval = 5.seconds.inWholeMilliseconds
    var maxEpcrPollingDuration = 10.minutes.inWholeMilliseconds
    var filterEpcrsByUnitId = false
    var epcrUnitIds: List<String> = listOf()

    // Interpretation Providers
    var interpretationProvider: String? = null
    var languageLineAuthCode: String? = null

    init {
        hemsAgencyName = preferences.getString("hems-agency-name", null)
        bluestreamFacilityId = preferences.getString("bluestream-facility-id", null)
        bluestreamExpertiseId = preferences.getString("bluestream-expertise-id", null)

        maxEpcrRecordAge = preferences.getLong("max-epcr-record-age", maxEpcrRecordAge)
        maxEpcrRecordCount = preferences.getInt("max-epcr-record-count", maxEpcrRecordCount)
        epcrPollingInterval = preferences.getLong("epcr-polling-interval", epcrPollingInterval)
        maxEpcrPollingDuration =
            preferences.getLong("max-epcr-polling-duration", maxEpcrPollingDuration)
        filterEpcrsByUnitId = preferences.getBoolean("filter-epcrs-by-unit-id", filterEpcrsByUnitId)
        // The stored form is the comma-joined list written by updateFromSettings, so "A,B" reads
        // back as two ids; with no key the empty default stays.
        epcrUnitIds = preferences.getString("epcr-unit-ids", null)?.split(",") ?: epcrUnitIds

        interpretationProvider = preferences.getString("interpretation-provider", null)
        languageLineAuthCode = preferences.getString("language-line-auth-code", null)
    }

    fun updateFromSettings(settings: List<Setting>) {
        // Text settings are overwritten even when missing: find yields null, so an absent name
        // clears the field, and the later putString of null removes the key.
        hemsAgencyName = settings.find { it.name == "hems-agency-name" }?.value
        bluestreamFacilityId = settings.find { it.name == "bluestream-facility-id" }?.value
        bluestreamExpertiseId = settings.find { it.name == "bluestream-expertise-id" }?.value

        // Numbers keep their previous value when the name is missing or not a number; a value of
        // "900" becomes 900 × 1000 = 900000 ms. The record count has no unit and is taken as is.
        maxEpcrRecordAge = settings.find { it.name == "max-epcr-record-age" }?.value?.toLongOrNull()
            ?.times(1.seconds.inWholeMilliseconds) ?: maxEpcrRecordAge
        maxEpcrRecordCount =
            settings.find { it.name == "max-epcr-record-count" }?.value?.toIntOrNull()
                ?: maxEpcrRecordCount
        epcrPollingInterval =
            settings.find { it.name == "epcr-polling-interval" }?.value?.toLongOrNull()
                ?.times(1.seconds.inWholeMilliseconds) ?: epcrPollingInterval
        maxEpcrPollingDuration =
            settings.find { it.name == "max-epcr-polling-duration" }?.value?.toLongOrNull()
                ?.times(1.seconds.inWholeMilliseconds) ?: maxEpcrPollingDuration
        // Unlike the numbers, a present value that is not "true" in any letter case becomes false
        // rather than keeping the old value.
        filterEpcrsByUnitId =
            settings.find { it.name == "filter-epcrs-by-unit-id" }?.value?.toBoolean()
                ?: filterEpcrsByUnitId
        // Each id is trimmed, so " A, B" becomes ["A", "B"].
        epcrUnitIds = settings.find { it.name == "epcr-unit-ids" }?.value?.split(",")
            ?.map { it.trim() } ?: epcrUnitIds

        interpretationProvider =
            settings.find { it.name == "interpretation-provider" }?.value
        languageLineAuthCode =
            settings.find { it.name == "language-line-auth-code" }?.value

        // The write runs on the IO dispatcher and reads the fields when it runs, so a change made
        // before then is what gets stored.
        appScope.launch(Dispatchers.IO) {
            preferences.edit {
                putString("hems-agency-name", hemsAgencyName)
                putString("bluestream-facility-id", bluestreamFacilityId)
                putString("bluestream-expertise-id", bluestreamExpertiseId)
                putLong("max-epcr-record-age", maxEpcrRecordAge)
                putInt("max-epcr-record-count", maxEpcrRecordCount)
                putLong("epcr-polling-interval", epcrPollingInterval)
                putLong("max-epcr-polling-duration", maxEpcrPollingDuration)
                putBoolean("filter-epcrs-by-unit-id", filterEpcrsByUnitId)
                putString("epcr-unit-ids", epcrUnitIds.joinToString(","))
                putString("interpretation-provider", interpretationProvider)
                putString("language-line-auth-code", languageLineAuthCode)
                apply()
            }
        }
    }

    companion object
}
