/*
 * Keeps record-polling limits in memory, loaded from SharedPreferences with millisecond defaults
 * and written back only when save is called. Callers change the public fields and then call save;
 * until then a restart reloads the old values.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.gd.utils.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class LifenetSettings(private val preferences: SharedPreferences) {

    /**
     * Durations are milliseconds: 15 minutes is 900000, 5 seconds is 5000 and 10 minutes is
     * 600000; the count has no unit.
     */
    var maxRecordAge = 15.minutes.inWholeMilliseconds
    var maxRecordCount = 10
    var recordPollingInterval = 5.seconds.inWholeMilliseconds
    var maxRecordPollingDuration = 10.minutes.inWholeMilliseconds

    init {
        maxRecordAge = preferences.getLong("LIFENET_MAX_RECORD_AGE", maxRecordAge)
        maxRecordCount = preferences.getInt("LIFENET_MAX_RECORD_COUNT", maxRecordCount)
        recordPollingInterval =
            preferences.getLong("LIFENET_RECORD_POLLING_INTERVAL", recordPollingInterval)
        maxRecordPollingDuration =
            preferences.getLong("LIFENET_MAX_RECORD_POLLING_DURATION", maxRecordPollingDuration)
    }

    fun save() {
        // Persists on the IO dispatcher, so save returns before the values reach storage.
        appScope.launch(Dispatchers.IO) {
            preferences.edit {
                putLong("LIFENET_MAX_RECORD_AGE", maxRecordAge)
                putInt("LIFENET_MAX_RECORD_COUNT", maxRecordCount)
                putLong("LIFENET_RECORD_POLLING_INTERVAL", recordPollingInterval)
                putLong("LIFENET_MAX_RECORD_POLLING_DURATION", maxRecordPollingDuration)
                apply()
            }
        }
    }

    companion object
}
