/*
 * Holds the message-default settings as StateFlows for the data-bound screen, all read from
 * settings.createMessageDefaultSettings. The flows are filled by refreshFromSettings, which runs
 * at construction and after reset. Reset deletes eight preference keys, reloads the settings
 * object, and then refreshes. setAttachGpsCoordinates writes through, saving first and then
 * updating its flow. The companion maps stored video-quality codes to labels and list indexes to
 * codes, and formats the stop-tracking text.
 */
package com.gd.ebridge.features.settings.messageDefaults

import androidx.lifecycle.ViewModel
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MessageDefaultSettingsViewModel(val settings: AppSettings): ViewModel()  {
    val priorityOptions: ArrayList<String> = arrayListOf("Low", "Medium", "High")
    /**
     * Listed in display order; an index into this list is turned into a stored code by
     * toStoredVideoQuality.
     */
    val videoQualityOptions: ArrayList<String> = arrayListOf("Low", "480p", "720p", "1080p", "Full")
    val attachGpsFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val enableTrackingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val acknowledgeFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The empty strings last only until init fills these flows.
     */
    val priorityFlow: MutableStateFlow<String> = MutableStateFlow("")
    val videoQualityFlow: MutableStateFlow<String> = MutableStateFlow("")
    val intervalFlow: MutableStateFlow<String> = MutableStateFlow("")
    val stopTrackingFlow: MutableStateFlow<String> = MutableStateFlow("")

    init {
        refreshFromSettings()
    }

    fun reset() {
        logInfo<MessageDefaultSettingsViewModel>("Reset Message Defaults settings clicked.")
        val ms = settings.createMessageDefaultSettings
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // loadSettings below already sees the keys as removed.
        with(ms.preferences.edit()) {
            // Delete the keys from the preferences.
            this.remove("MESSAGE_STOP_TRACKING_AFTER_ARRIVED_TIME")
            this.remove("MESSAGE_DESTINATION_DEVICE_TYPES_1")
            this.remove("MESSAGE_ATTACH_GPS_COORDINATES")
            this.remove("VideoQuality")
            this.remove("DefaultPriority")
            this.remove("DefaultRequestAcknowledge")
            this.remove("ENABLE_TRACKING")
            this.remove("TRACKING_LOCATION_UPDATE_INTERVAL")
            apply()
            apply()
        }
        // Reloading before refreshing makes the flows show the values read after the keys are
        // gone.
        ms.loadSettings()
        refreshFromSettings()
    }

    private fun refreshFromSettings() {
        attachGpsFlow.update { settings.createMessageDefaultSettings.attachGpsCoordinates }
        val messageDefaultsSettings = settings.createMessageDefaultSettings
        enableTrackingFlow.update { messageDefaultsSettings.trackingEnabled }
        acknowledgeFlow.update { messageDefaultsSettings.acknowledgeByDefault }
        // 0 shows Low and 2 shows High; any other value, including out-of-range ones, shows
        // Medium.
        val priority = when(messageDefaultsSettings.defaultPriority) {
            0 -> "Low"
            2 -> "High"
            else -> "Medium"
        }
        priorityFlow.update { priority }
        // Example: a stored value of 5 shows "720p".
        videoQualityFlow.update { getVideoQualityLabel(messageDefaultsSettings.videoQuality) }
        intervalFlow.update { "Send every ${messageDefaultsSettings.trackingLocationUpdateInterval} seconds." }
        // The stored milliseconds become whole minutes in the text.
        stopTrackingFlow.update { formatStopTrackingText(settings.createMessageDefaultSettings.stopTrackingAfterArrivedTime) }
    }


    /**
     * The value is saved before the flow changes, so observers see it only after it has been
     * written.
     */
    fun setAttachGpsCoordinates(flag: Boolean) {
        logInfo<MessageDefaultSettingsViewModel>("Attach GPS coordinates changed: $flag.")
        val ms = settings.createMessageDefaultSettings
        ms.attachGpsCoordinates = flag
        ms.save()
        attachGpsFlow.update { flag }
    }

    companion object {
        /**
         * Unlisted codes, including 2 and 3, show as "480p".
         */
        fun getVideoQualityLabel(videoQuality: Int): String {
            return when (videoQuality) {
                0 -> "Low"
                1 -> "Full"
                4 -> "480p"
                5 -> "720p"
                6 -> "1080p"
                else -> "480p"
            }
        }

        /**
         * Turns an index in videoQualityOptions into a stored code. Example: index 4 ("Full")
         * gives 1, and getVideoQualityLabel(1) returns "Full" again; an out-of-range index gives
         * 4, which shows as "480p".
         */
        fun toStoredVideoQuality (index: Int): Int {
            return when (index) {
                0 -> 0
                1 -> 4
                2 -> 5
                3 -> 6
                4 -> 1
                else -> 4
            }
        }

        fun formatStopTrackingText(milliseconds: Long) : String {
            // Integer division truncates: 150000 ms gives 2 minutes, and anything under 60000
            // gives 0, which reads "0 minutes"; only exactly 1 uses the singular.
            val minutes = milliseconds / 60000
            return "Stop tracking $minutes${if (minutes == 1L) " minute after arrival." else " minutes after arrival."}"
        }
    }
}
