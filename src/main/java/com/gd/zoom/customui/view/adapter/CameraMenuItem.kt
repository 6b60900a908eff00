package com.gd.zoom.customui.view.adapter

/**
 * A camera in the camera popup; [deviceId] is the device id the meeting switches to.
 */
class CameraMenuItem(action: Int, text: String?) : SimpleMenuItem(action, text) {
    var deviceId: String? = null
}
