/*
 * Holds message-handling settings: load reads them from SharedPreferences and save writes them
 * back under the same keys on a background coroutine. load runs from init and can be called again,
 * overwriting every field with what storage holds. Durations are milliseconds, and each key string
 * in load must match the one in save, or a saved value is never read back.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.gd.utils.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

class MessagesSettings(private val preferences: SharedPreferences) {

    var linkedAlertDeviceIds: List<Int> = listOf()
    var formKeyValuePairs: String = ""
    /**
     * These initial values last only until init runs load, which applies its own defaults; with no
     * stored key the interval becomes 1, not 0.
     */
    var autoRefreshInterval = 0
    var autoRefreshIntervalUnits = 0
    var autoRefreshMsgLog = true
    /**
     * 30 days is 2592000000 ms, beyond the Int range, which is why the durations are Longs read
     * with getLong.
     */
    var maxMessageToDownloadAge = 30.days.inWholeMilliseconds
    var deleteSentMessagesTime = 30.days.inWholeMilliseconds
    var deleteUnsentMessagesTime = 1.days.inWholeMilliseconds
    var retryUnsentMessagesTime = 30.minutes.inWholeMilliseconds
    var deleteReceivedMessagesTime = 30.days.inWholeMilliseconds
    var stopTrackingWhenMessageDeleted = false
    var albumPictureAttachments = true
    var deviceStorageFileAttachments = true
    var videoClipAttachments = true
    var audioAttachments = true
    var cameraPhotoAttachments = true
    var formAttachments = true
    var vitalSignsAttachments = true
    var monitorDataAttachments = true
    var barcodeScanAttachments = true
    var barcodeScanPreviewWindow = false

    init {
        load()
    }

    fun load() {
        // Entries that are not integers are dropped, so "3,x,7" gives [3, 7]; a missing or empty
        // string splits to one empty entry, which is dropped too, giving an empty list.
        linkedAlertDeviceIds =
            preferences.getString("linked-alert-device-ids", "")
                ?.split(",")
                ?.mapNotNull { it.toIntOrNull() }
                ?: emptyList()

        // A missing key yields "", so the field ends up empty rather than keeping its earlier
        // value.
        formKeyValuePairs =
            preferences.getString("form-key-value-pairs", "")
                ?: formKeyValuePairs

        autoRefreshInterval =
            preferences.getInt("AutoRefreshMsgLogInterval", 1)

        autoRefreshIntervalUnits =
            preferences.getInt("AutoRefreshMsgLogIntervalUnits", 0)

        autoRefreshMsgLog =
            preferences.getBoolean("AutoRefreshMsgLog", true)

        // Defaults are repeated here instead of read from the fields, so changing a field
        // initializer does not change what load returns for a missing key.
        deleteSentMessagesTime =
            preferences.getLong("delete-sent-messages-time", 30.days.inWholeMilliseconds)

        deleteReceivedMessagesTime =
            preferences.getLong("delete-received-messages-time", 30.days.inWholeMilliseconds)

        albumPictureAttachments =
            preferences.getBoolean("enable-album-picture-attachments", true)

        deviceStorageFileAttachments =
            preferences.getBoolean("enable-device-storage-file-attachments", true)

        maxMessageToDownloadAge =
            preferences.getLong("max-message-to-download-age", 30.days.inWholeMilliseconds)

        stopTrackingWhenMessageDeleted =
            preferences.getBoolean("stop-tracking-when-message-deleted-automatically", false)

        videoClipAttachments =
            preferences.getBoolean("enable-video-clip-attachments", true)

        audioAttachments =
            preferences.getBoolean("enable-audio-attachments", true)

        cameraPhotoAttachments =
            preferences.getBoolean("enable-camera-photo-attachments", true)

        formAttachments =
            preferences.getBoolean("enable-form-attachments", true)

        vitalSignsAttachments =
            preferences.getBoolean("enable-vital-signs-attachments", true)

        monitorDataAttachments =
            preferences.getBoolean("enable-monitor-data-attachments", true)

        barcodeScanAttachments =
            preferences.getBoolean("enable-barcode-scan-attachments", true)

        barcodeScanPreviewWindow =
            preferences.getBoolean("enable-barcode-scan-preview-window", false)

        deleteUnsentMessagesTime =
            preferences.getLong("delete-unsent-messages-time", 1.days.inWholeMilliseconds)

        // The key says "for-time" while the field name does not; save uses the same key, so both
        // must change together.
        retryUnsentMessagesTime =
            preferences.getLong("retry-unsent-messages-for-time", 30.minutes.inWholeMilliseconds)
    }

    fun save() {
        // Runs on the IO dispatcher and reads the fields when it runs, so save returns before
        // storage is updated, and field changes made in between are what get written.
        appScope.launch(Dispatchers.IO) {
            preferences.edit {
                // The inverse of the parse in load: [3, 7] becomes "3,7" and an empty list becomes
                // "".
                putString("linked-alert-device-ids", linkedAlertDeviceIds.joinToString(","))
                putString("form-key-value-pairs", formKeyValuePairs)
                putInt("AutoRefreshMsgLogInterval", autoRefreshInterval)
                putInt("AutoRefreshMsgLogIntervalUnits", autoRefreshIntervalUnits)
                putBoolean("AutoRefreshMsgLog", autoRefreshMsgLog)
                putLong("delete-sent-messages-time", deleteSentMessagesTime)
                putLong("delete-received-messages-time", deleteReceivedMessagesTime)
                putBoolean("enable-album-picture-attachments", albumPictureAttachments)
                putBoolean("enable-device-storage-file-attachments", deviceStorageFileAttachments)
                putLong("max-message-to-download-age", maxMessageToDownloadAge)
                putBoolean(
                    "stop-tracking-when-message-deleted-automatically",
                    stopTrackingWhenMessageDeleted
                )
                putBoolean("enable-video-clip-attachments", videoClipAttachments)
                putBoolean("enable-audio-attachments", audioAttachments)
                putBoolean("enable-camera-photo-attachments", cameraPhotoAttachments)
                putBoolean("enable-form-attachments", formAttachments)
                putBoolean("enable-vital-signs-attachments", vitalSignsAttachments)
                putBoolean("enable-monitor-data-attachments", monitorDataAttachments)
                putBoolean("enable-barcode-scan-attachments", barcodeScanAttachments)
                putBoolean("enable-barcode-scan-preview-window", barcodeScanPreviewWindow)
                putLong("delete-unsent-messages-time", deleteUnsentMessagesTime)
                putLong("retry-unsent-messages-for-time", retryUnsentMessagesTime)
                apply()
            }
        }
    }

    companion object
}
