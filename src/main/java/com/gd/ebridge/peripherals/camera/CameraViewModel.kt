package com.gd.ebridge.peripherals.camera

import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.lifecycle.ViewModel

/**
 * Fields survive configuration changes along with the ViewModel.
 */
class CameraViewModel : ViewModel() {
    var outputPath: String? = null
    var savedFilePath: String? = null
    var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    var captureMode: Int = 2
    var audioEnabled: Boolean = false
    var isPhotoPreviewShown: Boolean = false
    var flashMode: Int = ImageCapture.FLASH_MODE_OFF

    /** Forgets the captured photo, so the live preview shows again; the files stay on disk. */
    fun clearPhotoUrl() {
        outputPath = null
        savedFilePath = null
        isPhotoPreviewShown = false
    }

    /** Turns to the other lens than the one the camera uses. */
    fun switchPreview(cameraInfo: CameraInfo) {
        lensFacing = if (cameraInfo.lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK
        else CameraSelector.LENS_FACING_FRONT
    }

    /** Steps the flash through auto, on and off, where the camera has a flash. */
    fun switchFlash(cameraInfo: CameraInfo) {
        if (cameraInfo.hasFlashUnit()) flashMode = (flashMode + 1) % 3
    }
}
