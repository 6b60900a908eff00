/*
 * Holds video capture state. Quality and maximum duration are fixed from AppSettings at
 * construction, while the output file, segment counter and lens facing are mutable ViewModel
 * state.
 */
package com.gd.ebridge.peripherals.camera

import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality
import androidx.lifecycle.ViewModel
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.VideoQuality
import java.io.File

class VideoCaptureViewModel(settings: AppSettings) : ViewModel() {
    val quality: Quality
    val maxDuration: Int
    var outputFile: File? = null
    var segmentIndex: Int = 1
    /** The lens in use, a CameraSelector lens facing: 0 front, 1 back. */
    var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    init {
        // The names shift one step: SD becomes HD and Lowest becomes SD.
        quality = when (settings.cameraSettings.videoQuality) {
            VideoQuality.Highest -> Quality.UHD
            VideoQuality.High -> Quality.FHD
            VideoQuality.SD -> Quality.HD
            VideoQuality.Lowest -> Quality.SD
        }

        maxDuration = settings.cameraSettings.videoBitRate
    }
}
