package com.gd.ebridge.peripherals.camera

import androidx.lifecycle.ViewModel

/**
 * Fields survive configuration changes along with the ViewModel.
 */
class CameraViewModel : ViewModel() {
    var outputPath: String? = null
    var savedFilePath: String? = null
    var lensFacing: Int = 1
    var captureMode: Int = 2
    var audioEnabled: Boolean = false
}
