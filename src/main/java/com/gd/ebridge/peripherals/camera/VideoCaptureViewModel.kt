package com.gd.ebridge.peripherals.camera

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

    init {
        // Because this when is an expression, adding a VideoQuality value will not compile until a
        // matching branch is added here.
        quality = when (settings.cameraSettings.videoQuality) {
            VideoQuality.Highest -> Quality.d
            VideoQuality.High -> Quality.c
            VideoQuality.SD -> Quality.b
            VideoQuality.Lowest -> Quality.a
        }

        maxDuration = settings.cameraSettings.videoBitRate
    }
}
