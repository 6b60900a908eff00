/*
 * Holds camera picture, focus and video settings, loads them from SharedPreferences at
 * construction and writes them back from save() on a background coroutine. Focus and video quality
 * are stored as integers and turned back into enums by position. When a stored number has no
 * entry, they fall back to tap focus and SD.
 */
package com.gd.utils.sharedpreferences

import android.content.SharedPreferences
import com.gd.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CameraSettings(private val preferences: SharedPreferences) {
    var pictureQuality: Int = 90
    var cameraFocus : CameraFocus = CameraFocus.FocusTap
    var videoQuality : VideoQuality= VideoQuality.SD
    var videoBitRate: Int = 768_000

    init {
        pictureQuality = preferences.getInt("CAMERA_PICTURE_QUALITY", 90)
        // values().getOrNull indexes by ordinal, which matches value because the entries are
        // declared in value order. A stored 7 has no entry and yields FocusTap.
        cameraFocus = CameraFocus.values().getOrNull(preferences.getInt("CAMERA_CAMERA_FOCUS", CameraFocus.FocusTap.value)) ?: CameraFocus.FocusTap
        videoQuality = VideoQuality.values().getOrNull(preferences.getInt("CAMERA_VIDEO_QUALITY", VideoQuality.SD.value)) ?: VideoQuality.SD
        videoBitRate = preferences.getInt("CAMERA_VIDEO_BIT_RATE", 768_000)
    }

    fun save() {
        applicationScope.launch(Dispatchers.IO) {
            val edit = preferences.edit()
            // Clamps both the stored and the in-memory quality: 10 becomes 25 before the write,
            // while 90 passes unchanged.
            if(pictureQuality < 25) {
                pictureQuality = 25
            }
            edit.putInt("CAMERA_PICTURE_QUALITY", pictureQuality)
            edit.putInt("CAMERA_CAMERA_FOCUS", cameraFocus.value)
            edit.putInt("CAMERA_VIDEO_QUALITY", videoQuality.value)
            edit.putInt("CAMERA_VIDEO_BIT_RATE", videoBitRate)
            edit.apply()
            edit.apply()
        }
    }
}

/** Stored by value, which is also the position in the settings list: off, continuous, tap. */
enum class CameraFocus(val value: Int) {
    FocusOff(0),
    FocusContinuous(1),
    FocusTap(2),
}

/** Stored by value, which is also the position in the settings list, from the highest quality down. */
enum class VideoQuality(val value: Int) {
    Highest(0),
    High(1),
    SD(2),
    Lowest(3),
}
