/*
 * Supplies default values for new messages, such as tracking, acknowledgement, priority, video
 * quality and GPS attachment. Construction first moves the legacy AttachGPSCoordinates flag to its
 * current key, then loads all fields through loadSettings(), then deletes the superseded keys.
 * Callers can call loadSettings() again to discard unsaved edits, save() to persist them in the
 * background, or resetAttachGpsCoordinates() to return GPS attachment to its default.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateMessageDefaultSettings(val preferences: SharedPreferences) {
    var acknowledgeByDefault: Boolean = false
    var trackingEnabled: Boolean = false
    var stopTrackingAfterArrivedTime: Long = 600_000
    var destinationDeviceTypes: String = "EMA|EMI|ENM"
    var attachGpsCoordinates: Boolean = true
    /**
     * An integer stored under the key VideoQuality, separate from the CameraSettings enum stored
     * under CAMERA_VIDEO_QUALITY.
     */
    var videoQuality: Int = 4
    var defaultPriority: Int = 1
    var trackingLocationUpdateInterval: Int = 5

    init {
        // migrate the legacy AttachGPSCoordinates key
        if (preferences.contains("AttachGPSCoordinates")) {
            attachGpsCoordinates = preferences.getBoolean("AttachGPSCoordinates", true)
            val edit = preferences.edit()
            edit.putBoolean("MESSAGE_ATTACH_GPS_COORDINATES", attachGpsCoordinates)
            edit.apply()
        }
        loadSettings()

        val edit = preferences.edit()
        // This old key is superseded by MESSAGE_DESTINATION_DEVICE_TYPES_1.
        edit.remove("MESSAGE_DESTINATION_DEVICE_TYPES")
        edit.remove("AttachGPSCoordinates")
        edit.apply()
    }

    /**
     * Overwrites every field from storage, using the same defaults as the field initializers.
     */
    fun loadSettings() {
        stopTrackingAfterArrivedTime =
            preferences.getLong("MESSAGE_STOP_TRACKING_AFTER_ARRIVED_TIME", 600_000)
        destinationDeviceTypes =
            preferences.getString("MESSAGE_DESTINATION_DEVICE_TYPES_1", "EMA|EMI|ENM") ?: "EMA|EMI|ENM"
        attachGpsCoordinates = preferences.getBoolean("MESSAGE_ATTACH_GPS_COORDINATES", true)
        videoQuality = preferences.getInt("VideoQuality", 4)
        defaultPriority = preferences.getInt("DefaultPriority", 1)
        acknowledgeByDefault = preferences.getBoolean("DefaultRequestAcknowledge", false)
        trackingEnabled = preferences.getBoolean("ENABLE_TRACKING", false)
        trackingLocationUpdateInterval = preferences.getInt("TRACKING_LOCATION_UPDATE_INTERVAL", 5)
    }

    /**
     * Removing the key, rather than storing true, lets later loads fall back to the default of
     * true.
     */
    fun resetAttachGpsCoordinates() {
        attachGpsCoordinates = true
        applicationScope.launch(Dispatchers.IO) {
            val edit = preferences.edit()
            edit.remove("MESSAGE_ATTACH_GPS_COORDINATES")
            edit.apply()
        }
    }

    fun save() {
        applicationScope.launch(Dispatchers.IO) {
            val editor = preferences.edit()

            editor.putLong("MESSAGE_STOP_TRACKING_AFTER_ARRIVED_TIME", stopTrackingAfterArrivedTime)
            editor.putString("MESSAGE_DESTINATION_DEVICE_TYPES_1", destinationDeviceTypes)
            editor.putBoolean("MESSAGE_ATTACH_GPS_COORDINATES", attachGpsCoordinates)
            editor.putInt("VideoQuality", videoQuality)
            editor.putInt("DefaultPriority", defaultPriority)
            editor.putBoolean("DefaultRequestAcknowledge", acknowledgeByDefault)
            editor.putBoolean("ENABLE_TRACKING", trackingEnabled)
            editor.putInt("TRACKING_LOCATION_UPDATE_INTERVAL", trackingLocationUpdateInterval)
            editor.apply()
            editor.apply()
        }
    }
}
