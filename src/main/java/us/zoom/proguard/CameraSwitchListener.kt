/*
 * Camera switch callbacks with empty defaults, so implementers override only the events they need.
 */
package us.zoom.proguard

interface CameraSwitchListener {
    fun onCameraReady() {
    }

    fun onCameraChanged(cameraId: String) {
    }

    fun onCameraReleased() {
    }

    fun onBeforeSwitchCamera() {
    }
}
