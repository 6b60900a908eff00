/*
 * Handles MediaRecorder info events for AudioRecordingActivity. When the maximum duration or
 * maximum file size is reached, it shows a short toast naming that limit, toggles recording
 * through the activity's MediaController and switches it to playback controls. Other info codes
 * are ignored.
 */
package com.gd.ebridge.peripherals.microphone

import android.media.MediaRecorder
import android.widget.Toast

import com.garvira.android.app.eNetMessenger.R

class RecordingInfoListener(private val activity: AudioRecordingActivity) : MediaRecorder.OnInfoListener {
    override fun onInfo(recorder: MediaRecorder?, what: Int, extra: Int) {
        if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            Toast.makeText(activity.applicationContext, activity.getString(R.string.recording_time_limit_reached), Toast.LENGTH_SHORT).show()
            // Both controller calls are skipped when the activity has no controller.
            activity.mediaController?.toggleRecording()
            activity.mediaController?.showPlaybackControls()
        }
        else if(what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED){
            Toast.makeText(activity.applicationContext, activity.getString(R.string.recording_size_limit_reached), Toast.LENGTH_SHORT).show()
            activity.mediaController?.toggleRecording()
            activity.mediaController?.showPlaybackControls()
        }
    }
}
