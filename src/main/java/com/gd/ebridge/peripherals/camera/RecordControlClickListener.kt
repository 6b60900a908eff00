/*
 * Drives recording from four buttons that share one listener class, with the mode choosing the
 * action. Mode 0 starts or stops a recording, 1 swaps the lens, 2 pauses, and any other value
 * resumes. All state lives on the activity: recording, countDownTimer, videoCapture and the view
 * model. The recording callback keeps these in step, with Start creating the timer and Finalize
 * clearing recording and the timer. Pause and resume swap the visible button and replace the
 * timer.
 */
package com.gd.ebridge.peripherals.camera

import android.view.View
import android.widget.Toast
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

class RecordControlClickListener(private val activity: CameraXVideoCaptureActivity,
                                 private val mode: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                // Start a new recording, or stop the one in progress
                val recording = activity.recording
                if( recording == null ) {
                    activity.binding.startStopRecordingButton.setImageResource( R.drawable.vector_ic_stop )
                    activity.binding.switchCameraButton.isVisible = false
                    activity.binding.pauseVideoButton.isVisible = true
                    // A recording only starts when videoCapture has been stored by the preview
                    // setup. Otherwise nothing is started.
                    activity.videoCapture?.let {
                        // The lambda below captures videoFile, so Finalize hands this same file to
                        // the view model.
                        val videoFile = File(buildTimestampedDecryptedFilePath("Video", "mp4"))
                        val outputOptions = FileOutputOptions.Builder( videoFile ).build()
                        // recording is set as soon as start() returns, so the next tap
                        // stops it instead of starting a second recording.
                        activity.recording = it.output
                            .prepareRecording( activity, outputOptions )
                            .withAudioEnabled()
                            .start( ContextCompat.getMainExecutor( activity ) ) { event ->
                                when (event) {
                                    is VideoRecordEvent.Start -> {
                                        logDebug(CameraXVideoCaptureActivity::class.java, "Video recording started")
                                        // The timer is stored on the activity so that Finalize,
                                        // pause and resume can cancel or replace it.
                                        activity.countDownTimer = ActivityCountDownTimer(CameraXVideoCaptureActivity.COUNTDOWN_MILLIS, activity).start()
                                    }
                                    is VideoRecordEvent.Finalize -> {
                                        // Clearing recording here makes the next tap on this
                                        // button start a new recording.
                                        activity.countDownTimer?.cancel()
                                        activity.recording = null
                                        activity.resetRecordingControls()
                                        // Finalize arrives on both success and failure. On success
                                        // the file is shown for saving or retaking.
                                        if (!event.hasError()) {
                                            logDebug(CameraXVideoCaptureActivity::class.java, "Video capture succeeded: ${videoFile.toUri()}")
                                            activity.viewModel.outputFile = videoFile
                                            activity.showRecordedVideo()
                                        } else {
                                            logError(CameraXVideoCaptureActivity::class.java, "Video capture ends with error", event.cause)
                                            Toast.makeText(activity, "Video capture failed", Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                }
                            }
                    }
                }
                else{
                    // stop() only asks the recorder to finish. The Finalize event then clears
                    // recording, cancels the timer and resets the controls.
                    recording.stop()
                }
            }
            1 -> {
                // Front switches to back and any other lens to front. The camera is then bound
                // again for the new lens.
                activity.viewModel.lensFacing = if(
                    activity.viewModel.lensFacing != CameraSelector.LENS_FACING_FRONT
                ) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
                activity.updateCameraSwitchIcon()
                activity.enableCaptureControls()
            }
            2 -> {
                // With no active recording, the safe calls do nothing and only the buttons swap.
                activity.recording?.pause()
                // Pausing cancels the timer. Resuming replaces it with a new one built from
                // the time that was left.
                activity.countDownTimer?.cancel()
                // Exactly one of the pause and resume buttons is visible, matching the recording's
                // state.
                activity.binding.pauseVideoButton.isVisible = false
                activity.binding.resumeVideoButton.isVisible = true
            }
            else -> {
                activity.recording?.resume()
                // The new timer counts down from activity.remainingMillis rather than the full
                // COUNTDOWN_MILLIS. It is stored so that a later pause or Finalize cancels this
                // timer.
                activity.countDownTimer = ActivityCountDownTimer(activity.remainingMillis, activity).start()
                activity.binding.pauseVideoButton.isVisible = true
                activity.binding.resumeVideoButton.isVisible = false
            }
        }
    }
}
