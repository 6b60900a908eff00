/*
 * Handles the two choices offered after a recording. Mode 0 returns the file's absolute path as
 * the result intent's data and closes the activity. Any other mode stops playback, clears the
 * recording and output file, shows the camera views again and deletes the file.
 */
package com.gd.ebridge.peripherals.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import java.io.File

class RecordedVideoActionListener(private val activity: CameraXVideoCaptureActivity,
                                  private val file: File,
                                  private val mode: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                // Hand the recorded video path back to the caller
                val intent = Intent()
                intent.data = Uri.parse(file.absolutePath)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                // Discard the recorded video and return to the camera preview
                activity.player?.stop()
                activity.recording = null
                activity.viewModel.outputFile = null
                activity.enableCaptureControls()
                activity.binding.viewFinder.isVisible = true
                activity.binding.captureControls.isVisible = true
                activity.binding.playerView.isVisible = false
                // runCatching keeps an exception from delete out of the click handler. A false
                // return from delete is ignored.
                runCatching { file.delete() }
            }
        }
    }
}
