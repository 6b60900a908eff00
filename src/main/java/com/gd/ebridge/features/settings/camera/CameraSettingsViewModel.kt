/*
 * Exposes the stored camera settings from AppSettings as LiveData labels and values for the camera
 * settings layout. The init block reads the saved settings once to seed those fields. Picture
 * quality has a floor of 25 on both paths: updatePictureQuality only changes the label, and
 * applyPictureQuality saves the value and then refreshes the label. The bit-rate and video-quality
 * updates write to settings.cameraSettings and call save() right away.
 */
package com.gd.ebridge.features.settings.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gd.utils.logInfo
import com.gd.utils.extension.postValueIfChanged
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.CameraSettings
import com.gd.utils.sharedpreferences.VideoQuality

internal class CameraSettingsViewModel(
    private val settings: AppSettings
) : ViewModel() {

    val pictureQualityText: MutableLiveData<String> = MutableLiveData("")
    val pictureQuality: MutableLiveData<Int> = MutableLiveData(0)

    val focusModeText: MutableLiveData<String> = MutableLiveData("")
    /**
     * Entries are looked up by the index cameraFocus.value, so their order must follow that value.
     */
    val focusModes: ArrayList<String> = arrayListOf("No Focus", "Continuous Focus", "Tap to Focus")

    val videoQualityText: MutableLiveData<String> = MutableLiveData("")
    /**
     * Indexed by VideoQuality.value, so entry order must match that enum's values.
     */
    val videoQualities: ArrayList<String> = arrayListOf("UHD (2160p)", "FHD (1080p)", "HD (720p)", "SD (480p)")

    val videoBitRate: MutableLiveData<Int> = MutableLiveData(0)

    init {
        val cameraSettings: CameraSettings = settings.cameraSettings

        updatePictureQuality(cameraSettings.pictureQuality)
        // Seeds the bound seek bar position with the stored value as it is, while the label above
        // shows the clamped form.
        pictureQuality.postValueIfChanged(cameraSettings.pictureQuality)

        updateFocusMode(cameraSettings.cameraFocus.value)

        updateVideoQuality(cameraSettings.videoQuality.value)
        videoBitRate.postValueIfChanged(cameraSettings.videoBitRate)
    }

    fun updateFocusMode(value: Int) {
        focusModeText.postValueIfChanged(focusModes[value])
        logInfo(CameraSettingsViewModel::class.java, "Camera focus changed: ${focusModes[value]}.")
    }

    fun updatePictureQuality(value: Int) {
        // For example, 10 shows "25%" and 60 shows "60%".
        val pictureQuality: Int = (if (value >= 25) {
            value
        }
        else {
            25
        })
        pictureQualityText.postValueIfChanged(pictureQuality.toString() + "%")
        logInfo(CameraSettingsViewModel::class.java, "Picture quality changed: $pictureQuality%.")
    }

    fun updateBitRate(bitRate: Int?) {
        // Null, zero and negative input all fall back to 768000; for example, an empty field gives
        // null and saves 768000.
        settings.cameraSettings.videoBitRate = if (bitRate != null && (bitRate > 0)) {
            bitRate
        }
        else {
            768000
        }
        logInfo(CameraSettingsViewModel::class.java, "Video encoding bit rate changed: ${settings.cameraSettings.videoBitRate}.")
        settings.cameraSettings.save()
    }

    fun updateVideoQuality(value: Int) {
        // An index outside VideoQuality.values() keeps the currently stored quality instead of
        // failing.
        val videoQuality: VideoQuality = VideoQuality.values().getOrNull(value) ?: settings.cameraSettings.videoQuality
        settings.cameraSettings.videoQuality = videoQuality

        settings.cameraSettings.save()

        // The label index is read back from the stored setting, so it reflects what was actually
        // saved.
        val index = settings.cameraSettings.videoQuality.value
        videoQualityText.postValueIfChanged(videoQualities[index])
        logInfo(CameraSettingsViewModel::class.java, "Video quality changed: ${videoQualities[index]}.")
    }

    fun applyPictureQuality(pictureQuality: Int) {
        // Uses the same floor as the label, so a release at 10 saves 25.
        settings.cameraSettings.pictureQuality = if (pictureQuality >= 25) {
            pictureQuality
        }
        else {
            25
        }

        settings.cameraSettings.save()
        // Passes the raw value, and updatePictureQuality clamps it again, so the label matches the
        // saved number.
        updatePictureQuality(pictureQuality)
    }
}
