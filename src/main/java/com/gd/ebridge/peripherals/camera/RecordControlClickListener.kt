package com.gd.ebridge.peripherals.camera

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.gd.utils.buildTimestampedDecryptedFilePath
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.garvira.android.app.eNetMessenger.R
import java.io.File

/**
 * Mode 0 toggles recording, 1 switches the lens, 2 pauses, and any other value resumes.
 */
class RecordControlClickListener(private val activity: CameraXVideoCaptureActivity,
                                 private val mode: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                // Start a new recording, or stop the one in progress
                val recording = activity.activeRecording
                if( recording == null ) {
                    activity.binding.switchButton.setImageResource( R.drawable.vector_ic_stop )
                    activity.binding.flashButton.isVisible = false
                    activity.binding.recordImage.isVisible = true
                    activity.binding.pauseButton.isVisible = false
                    activity.videoCapture?.let {
                        // Each recording writes to a new timestamped .mp4 file.
                        val videoFile = File("Video".buildTimestampedDecryptedFilePath("mp4"))
                        val outputOptions = FileOutputOptions.Builder( videoFile ).apply {
                            b()
                        }.build()
                        // activeRecording is set as soon as start() returns, so the next tap
                        // reaches stopRecording instead of starting a second recording.
                        activity.activeRecording = it.output
                            .prepareRecording( activity, outputOptions )
                            .withAudioEnabled()
                            .start( ContextCompat.getMainExecutor( activity ) ) { event ->
                                when (event) {
                                    is VideoRecordEvent.Start -> logDebug(
                                        clazz = CameraXVideoCaptureActivity::class.java,
                                        msg = "Video recording started"
                                    )
                                    is VideoRecordEvent.Finalize -> {
                                        // Finalize arrives on both success and failure. On success
                                        // the file is forwarded only if its real path resolves to
                                        // non-null.
                                        if (!event.hasError()) {
                                            logDebug(
                                                clazz = CameraXVideoCaptureActivity::class.java,
                                                msg = "Video capture succeeded: ${videoFile.toUri()}"
                                            )
                                            videoFile.toUri().getRealPathFromURI( activity )?.let {
                                                activity.retrieveVideoMessages(
                                                    action = activity.cameraViewModel().secondaryActionType,
                                                    imagePath = it,
                                                    isSelected = true
                                                )
                                            }
                                        } else {
                                            // On error the recording is closed and cleared, so the
                                            // next tap starts a new one. Failures from close are
                                            // ignored.
                                            runCatching { activity.activeRecording?.close() }
                                            activity.activeRecording = null
                                            logError(
                                                clazz = CameraXVideoCaptureActivity::class.java,
                                                msg = "Video capture ends with error",
                                                throwable = event.cause
                                            )
                                            activity.showToast("Video capture failed")
                                        }
                                    }
                                }
                            }
                    }
                }
                else{
                    activity.stopRecording()
                }
            }
            1 -> {
                // Any lens other than front switches to front, and front switches to back. The
                // preview and controls are then rebuilt for the new lens.
                activity.cameraViewModel().cameraSelectorOption = if(
                    activity.cameraViewModel().cameraSelectorOption != CameraSelector.LENS_FACING_FRONT
                ) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                activity.isAttendeeInWebinar()
                activity.refreshControls()
            }
            2 -> {
                activity.activeRecording?.pause()
                // Pausing cancels the timer. Resuming replaces it with a new one built from
                // timerDuration.
                activity.timer?.cancel()
                activity.binding.recordImage.isVisible = false
                activity.binding.pauseButton.isVisible = true
            }
            else -> {
                activity.activeRecording?.resume()
                activity.timer =
                        CameraXVideoCaptureActivityStartTimer1(
                            millisFuture = activity.timerDuration,
                            activity = activity
                        ).start()
                activity.binding.recordImage.isVisible = true
                activity.binding.pauseButton.isVisible = false
            }
        }
    }
}
