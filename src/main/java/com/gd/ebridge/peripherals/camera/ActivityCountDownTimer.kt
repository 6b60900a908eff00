/*
 * Ticks about once a second, copying the time left into CameraXVideoCaptureActivity's field and
 * timer label, and resets its recording controls when time runs out.
 */
package com.gd.ebridge.peripherals.camera

import android.os.CountDownTimer

class ActivityCountDownTimer(millisInFuture:Long,private val activity: CameraXVideoCaptureActivity): CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        activity.resetRecordingControls()
    }

    override fun onTick(millisUntilFinished: Long) {
        activity.remainingMillis = millisUntilFinished
        activity.binding.timer.text = CameraXVideoCaptureActivity.formatRemainingTime(millisUntilFinished)
    }

}
