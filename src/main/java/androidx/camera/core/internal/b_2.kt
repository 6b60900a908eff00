package androidx.camera.core.internal

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import com.gd.ebridge.peripherals.camera.CameraXVideoCaptureActivity
import com.gd.ebridge.peripherals.camera.ActivityCountDownTimer
import com.gd.utils.logDebug
import java.io.File

/**
 * z picks the callback (0 releases a preview surface, any other value follows a video
 * recording), and A and B must have the types that case casts to.
 */
class b_2 : Consumer<Any?> {
    @JvmField val z: Int
    @JvmField val A: Any?
    @JvmField val B: Any?

    constructor(caseId: Int, firstArg: Any?, secondArg: Any?) : super() {
        this.z = caseId
        this.A = firstArg
        this.B = secondArg
    }

    override fun accept(event: Any?) {
        // z selects which consumer callback this instance stands for
        when (z) {
            0 -> {
                // The result is never checked: both are released whatever the outcome, the Surface
                // before its SurfaceTexture.
                val surface = this.A as Surface
                val surfaceTexture = this.B as SurfaceTexture
                val result = event as SurfaceRequest.Result?
                surface.release()
                surfaceTexture.release()
            }

            else -> {
                val actActivity = this.A as CameraXVideoCaptureActivity
                val file = this.B as File
                val videoRecordEvent = event as VideoRecordEvent?
                // Events other than Start and Finalize are ignored.
                if (videoRecordEvent is VideoRecordEvent.Start) {
                    // 60000 is the same value the timer text is reset to after a successful
                    // finish.
                    actActivity.countDownTimer = ActivityCountDownTimer(
                        60000, actActivity
                    ).start()
                    // Orientation 1 is portrait, so the screen stays locked to whichever of
                    // portrait or landscape is current while recording.
                    actActivity.setRequestedOrientation(
                        if (actActivity.resources.configuration.orientation == 1) 1 else 0
                    )
                } else if (videoRecordEvent is VideoRecordEvent.Finalize) {
                    val finalizeEvent = videoRecordEvent
                    // Only error 0 takes the success path. Any other value closes and clears the
                    // recording and logs the cause.
                    if (finalizeEvent.error == 0) {
                        val msg = "Video capture succeeded: ${file.absolutePath}"
                        val size = file.length()
                        // Converts bytes to MiB: 5,242,880 bytes gives 5.0.
                        val sizeInMb = size.toFloat()/(1024*1024)
                        val NEW_LINE: String = "; "
                        logDebug(
                            CameraXVideoCaptureActivity::class.java,
                            "$msg${NEW_LINE}Size $sizeInMb",
                            null
                        )
                        if (actActivity.countDownTimer != null) {
                            actActivity.countDownTimer!!.cancel()
                        }
                        val activityCameraXVideoCaptureBinding = actActivity.binding
                        // A null binding throws just as a lateinit read would, which skips the
                        // orientation unlock, outputFile and onRecordingFinalized.
                        if (activityCameraXVideoCaptureBinding != null) {
                            activityCameraXVideoCaptureBinding.timer
                                .setText(CameraXVideoCaptureActivity.formatRemainingTime(60000))
                        } else {
                            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                        }
                    } else {
                        val activeRecording = actActivity.recording
                        if (activeRecording != null) {
                            activeRecording.close()
                        }
                        actActivity.recording = null
                        logDebug(
                            CameraXVideoCaptureActivity::class.java,
                            "Video capture failed",
                            finalizeEvent.cause
                        )
                    }
                    // -1 releases the orientation lock on both the success and failure paths.
                    actActivity.setRequestedOrientation(-1)
                    // outputFile is set even when the capture failed.
                    actActivity.viewModel.outputFile = file
                    actActivity.showRecordedVideo()
                }
            }
        }
    }
}
