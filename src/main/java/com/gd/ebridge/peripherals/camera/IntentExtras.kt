package com.gd.ebridge.peripherals.camera

/**
 * Keys of the extras the capture screens return to their caller.
 */
object IntentExtras {
    /** The path of the captured photo file. */
    const val extraCameraCapturedPhotoData = "CameraCapturedPhotoData"
}
