/*
 * Implements pinch zoom by multiplying the bound camera's current zoom ratio by each scale step's
 * factor.
 */
package com.gd.ebridge.peripherals.camera

import android.view.ScaleGestureDetector

class CameraZoomScaleListener(private val activity: CameraXPictureCaptureActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val currentZoomLevel =
            activity.camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 0f
        val scaleFactor = detector.scaleFactor

        // For example, a ratio of 2.0 and a step factor of 1.1 request 2.2.
        activity.camera?.cameraControl?.setZoomRatio(currentZoomLevel * scaleFactor)
        return true
    }
}
