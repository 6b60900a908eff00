package androidx.camera.core.internal

import android.content.pm.ActivityInfo
import android.content.res.Configuration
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
 * caseId picks the callback (0 releases a preview surface, any other value follows a video
 * recording), and firstArg and secondArg must have the types that case casts to.
 */
class b_2 : Consumer<Any?> {
    @JvmField val caseId: Int
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?

    constructor(caseId: Int, firstArg: Any?, secondArg: Any?) : super() {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun accept(event: Any?) {
        // caseId selects which consumer callback this instance stands for
        when (caseId) {
            0 -> {
                // The result is never checked: both are released whatever the outcome, the Surface
                // before its SurfaceTexture.
                val surface = this.firstArg as Surface
                val surfaceTexture = this.secondArg as SurfaceTexture
                val result = event as SurfaceRequest.Result?
                surface.release()
                surfaceTexture.release()
            }

            else -> {
                val activity = this.firstArg as CameraXVideoCaptureActivity
                val file = this.secondArg as File
                val videoRecordEvent = event as VideoRecordEvent?
                // Events other than Start and Finalize are ignored.
                if (videoRecordEvent is VideoRecordEvent.Start) {
                    // COUNTDOWN_MILLIS is the same value the timer text is reset to after a
                    // successful finish.
                    activity.countDownTimer = ActivityCountDownTimer(
                        CameraXVideoCaptureActivity.COUNTDOWN_MILLIS, activity
                    ).start()
                    // The screen stays locked to whichever of portrait or landscape is current
                    // while recording.
                    activity.setRequestedOrientation(
                        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    )
                } else if (videoRecordEvent is VideoRecordEvent.Finalize) {
                    // Only ERROR_NONE takes the success path. Any other value closes and clears
                    // the recording and logs the cause.
                    if (videoRecordEvent.error == VideoRecordEvent.Finalize.ERROR_NONE) {
                        val msg = "Video capture succeeded: ${file.absolutePath}"
                        // Converts bytes to MiB: 5,242,880 bytes gives 5.0.
                        val sizeInMb = file.length().toFloat()/(1024*1024)
                        logDebug(
                            CameraXVideoCaptureActivity::class.java,
                            "$msg; Size $sizeInMb",
                            null
                        )
                        if (activity.countDownTimer != null) {
                            activity.countDownTimer!!.cancel()
                        }
                        val activityCameraXVideoCaptureBinding = activity.binding
                        // A null binding throws just as a lateinit read would, which skips the
                        // orientation unlock, outputFile and onRecordingFinalized.
                        if (activityCameraXVideoCaptureBinding != null) {
                            activityCameraXVideoCaptureBinding.timer
                                .setText(CameraXVideoCaptureActivity.formatRemainingTime(CameraXVideoCaptureActivity.COUNTDOWN_MILLIS))
                        } else {
                            throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                        }
                    } else {
                        val activeRecording = activity.recording
                        if (activeRecording != null) {
                            activeRecording.close()
                        }
                        activity.recording = null
                        logDebug(
                            CameraXVideoCaptureActivity::class.java,
                            "Video capture failed",
                            videoRecordEvent.cause
                        )
                    }
                    // UNSPECIFIED releases the orientation lock on both the success and failure
                    // paths.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    // outputFile is set even when the capture failed.
                    activity.viewModel.outputFile = file
                    activity.showRecordedVideo()
                }
            }
        }
    }
}
