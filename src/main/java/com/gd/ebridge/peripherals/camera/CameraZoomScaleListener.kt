package com.gd.ebridge.peripherals.camera

import android.view.ScaleGestureDetector

class CameraZoomScaleListener(private val activity: CameraXPictureCaptureActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    /**
     * The value sent is the current value times detector.scaleFactor, e.g. 2.0 × 1.1 = 2.2. With
     * no camera, 0 is used.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        var zoomLevel = 0f
        val currentZoomLevel =
            activity.camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: zoomLevel
        val inverseScale = detector.scaleFactor

        activity.camera?.cameraControl?.setZoomRatio(currentZoomLevel * inverseScale)
        return true
    }
}
