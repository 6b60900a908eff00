/*
 * Records microphone audio to an .m4a file in the temp directory, plays it back, and returns the
 * file path to the caller as the activity result. The activity is the player-control target of a
 * MediaController, whose calls drive recording and playback and whose button state and progress
 * bar are refreshed through updateControllerState. While recording, a main-thread Runnable polls
 * the recorder's peak amplitude into the visualizer view as bars; during playback a Visualizer
 * pushes waveform bytes into the same view. The recording, playing and paused flags, together with
 * the nullable recorder, player and visualizer, are the shared state, and onCreate must run before
 * any method that touches binding, handler or the controller.
 */
package com.gd.ebridge.peripherals.microphone

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.audiofx.Visualizer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.databinding.ActivityAudioRecordingBinding
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.helpers.GdUtils
import com.gd.utils.logTrace
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.tempDirectory
import org.koin.java.KoinJavaComponent
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Suppress("DEPRECATION")
class AudioRecordingActivity : AppCompatActivity(), MediaController.MediaPlayerControl {
    /**
     * Set from construction on by setFileName, so audioFileName and audioFilePath are non-null in
     * practice; both are recomputed each time recording starts.
     */
    private var audioFileName: String? = null
    private var audioFilePath: String? = null
    /**
     * Non-null only from a successful prepare() until stopRecording or the max-duration listener
     * releases it.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Exists only during playback; created in setupVisualizer and released in stop().
     */
    private var visualizer: Visualizer? = null
    private var timerView: TextView? = null
    private val audioFileExtension = ".m4a"
    private var mediaPlayer: MediaPlayer? = null
    /**
     * recording and playing are cleared in each other's start paths, so at most one of them is set
     * by start2 or startRecording.
     */
    private var recording = false
    private var playing = false
    private var paused = false
    /**
     * Bound to the main looper in onCreate, so visualizerUpdater touches views on the UI thread.
     */
    private var handler: Handler? = null
    var mediaController: MediaController? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate reads the
     * security setting.
     */
    private val appSettings: AppSettings = KoinJavaComponent.get(AppSettings::class.java)
    private lateinit var binding: ActivityAudioRecordingBinding


    /**
     * Samples the recorder's peak amplitude and reposts itself; startRecording posts it once and
     * stopRecording removes it.
     */
    private val visualizerUpdater = object : Runnable {
        override fun run() {
            if (recording && recorder != null) {
                val maxAmplitude = recorder!!.maxAmplitude.toFloat()
                val view = binding.audioVisualizer
                view.amplitudes!!.add(maxAmplitude)
                // Drop the oldest amplitude once the view is full
                if (view.amplitudes!!.size * 3 >= view.getWidth()) {
                    // With a 900-pixel-wide view, adding the 300th amplitude gives 300 × 3 = 900,
                    // so the first one is removed and the list stays at 299 entries.
                    view.amplitudes!!.removeAt(0)
                }
                view.drawBars = true
                view.invalidate()
                // Every 40 ms, about 25 samples a second; the loop ends on its own once recording
                // is false or recorder is null.
                handler?.postDelayed(this, 40)
            }
        }
    }

    /**
     * Gives the activity a default timestamped name and path before onCreate shows them in the
     * name field.
     */
    init {
        setFileName(null)
    }

    /**
     * Starts playback of audioFilePath in a new MediaPlayer; a completion or an IOException both
     * end in stop(), which resets the flags and refreshes the controller.
     */
    override fun start2() {
        playing = true
        binding.contentLayout.keepScreenOn = true
        recording = false
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.apply {
                setDataSource(audioFilePath)
                // Runs after mediaPlayer is assigned, because setupVisualizer reads its audio
                // session id.
                setupVisualizer()
                visualizer?.enabled = true
                // The qualifier is needed because inside apply a bare stop() would resolve to
                // MediaPlayer.stop() instead of the activity's reset path.
                setOnCompletionListener { this@AudioRecordingActivity.stop() }
                prepare()
                start()
            }
        } catch (e: IOException) {
            logTrace(AudioRecordingActivity::class.java, e = e)
            mediaPlayer?.release()
            mediaPlayer = null
            stop()
        }
        updateControllerState()
    }

    override fun isPaused(): Boolean {
        return paused
    }

    /**
     * Ends a recording: the screen may sleep again, and the countdown, timer text and amplitude
     * polling are stopped.
     */
    override fun stopRecording() {
        binding.contentLayout.keepScreenOn = false
        timerView?.visibility = View.GONE
        recording = false
        // A stop() failure (nothing captured) still reaches the controller, after the cleanup.
        try {
            recorder?.stop()
        } finally {
            recorder?.release()
            countDownTimer?.cancel()
            timerView?.text = ""
            recorder = null
            handler?.removeCallbacks(visualizerUpdater)
        }
    }

    /**
     * Ends playback and frees the player and visualizer; also the completion listener's target, so
     * finished playback hides the progress bar.
     */
    override fun stop() {
        binding.contentLayout.keepScreenOn = false
        playing = false
        try {
            // pause() can throw on a player that was never prepared or is already released. Such
            // errors are ignored so the player is still released and the state still resets.
            mediaPlayer?.pause()
        } catch (ignored: Throwable) {
        }
        mediaPlayer?.release()
        mediaPlayer = null
        visualizer?.enabled = false
        visualizer?.release()
        visualizer = null
        updateControllerState()
    }

    /**
     * Returns the recording to the caller: RESULT_OK with the "AudioFilePath" extra if the file
     * exists on disk, otherwise DEFAULT_RESULT with an empty intent.
     */
    override fun rewind() {
        val devFile = audioFilePath?.let { File(it) }
        if (devFile != null && devFile.exists()) {
            val result = Intent().putExtra("AudioFilePath", audioFilePath)
            setResult(RESULT_OK, result)
            finish()
        } else {
            // DEFAULT_RESULT is 0, the same value as Activity.RESULT_CANCELED.
            setResult(DEFAULT_RESULT, Intent())
            finish()
        }
    }

    /**
     * Resets the screen for a new take: stops any playback, clears the bars and shows the editable
     * name field again with the current name.
     */
    override fun releaseRecorder() {
        if (playing) {
            stop()
        }
        binding.audioVisualizer.apply {
            amplitudes!!.clear()
            invalidate()
        }
        binding.displayAudioFileName.visibility = View.GONE
        binding.audioFileLayout.visibility = View.VISIBLE
        binding.audioFileExtension.text = audioFileExtension
        binding.audioFileName.setText(audioFileName)
        binding.helpTextStartRecording.visibility = View.VISIBLE
        CleanupApp(applicationContext)
    }

    /**
     * Continues the existing player without re-preparing; playing stays as it was, only paused
     * changes.
     */
    override fun resume() {
        binding.contentLayout.keepScreenOn = true
        paused = false
        mediaPlayer?.start()
    }

    /**
     * Returns 0 when there is no player or the player throws in its current state, for example
     * IllegalStateException after release.
     */
    override fun getCurrentPosition(): Int {
        var result = 0
        try {
            result = mediaPlayer?.currentPosition ?: 0
        } catch (ignored: Throwable) {
        }
        return result
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    override fun getDuration(): Int {
        var result = 0
        try {
            result = mediaPlayer?.duration ?: 0
        } catch (ignored: Throwable) {
        }
        return result
    }

    /**
     * Leaves playing set, so isPlaying still reports true while paused; isPaused tells the two
     * apart.
     */
    override fun pause() {
        binding.contentLayout.keepScreenOn = false
        paused = true
        mediaPlayer?.pause()
    }

    override fun isRecording(): Boolean {
        return recording
    }

    override fun seekTo(pos: Int) {
        mediaPlayer?.seekTo(pos)
    }

    /**
     * FLAG_SECURE is applied before the content view is set, so screenshots and screen recording
     * are blocked when the setting is on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityAudioRecordingBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { confirmDiscard() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.displayAudioFileName.visibility = View.GONE
        binding.audioFileExtension.text = audioFileExtension
        binding.audioFileName.setText(audioFileName)
        // Must exist before startRecording posts visualizerUpdater, or the amplitude loop never
        // starts.
        handler = Handler(Looper.getMainLooper())
        mediaController = MediaController(this, null)
        mediaController!!.setMediaPlayer(this)
        mediaController!!.setAnchorView(binding.contentLayout)
        mediaController!!.setEnabled(true)
        mediaController!!.show(0)
        // The countdown text shown while recording lives in the controller's layout, not in this
        // activity's binding.
        mediaController!!.let { timerView = it.audioTimerView }
        updateControllerState()
    }

    /**
     * Undoes the orientation lock taken in startRecording and stops playback if still running.
     */
    override fun onDestroy() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (playing) {
            stop()
        }
        super.onDestroy()
    }

    /**
     * Back is consumed so the discard prompt runs instead of closing the activity directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Leaving the screen ends recording through the controller's toggle and pauses playback,
     * refreshing the play/pause button.
     */
    override fun onPause() {
        if (recording) mediaController?.toggleRecording()
        if (playing) {
            pause()
            mediaController?.updatePlayPauseButton()
        }
        super.onPause()
    }

    /**
     * Each touch or key press is reported to AppStatus.startIdleTimer.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        AppStatus.startIdleTimer(applicationContext)
    }

    /**
     * Asks before discarding only when a recorded file exists; with no file it finishes at once
     * with DEFAULT_RESULT. Any exception is logged and the activity stays open.
     */
    fun confirmDiscard() {
        try {
            val deviceFile = audioFilePath?.let { File(it) }
            if (deviceFile != null && deviceFile.exists()) {
                val dialog = AlertDialog.Builder(this)
                dialog.setMessage(getString(R.string.discard_recorded_audio))
                dialog.setPositiveButton(getString(R.string.yes).uppercase(Locale.ROOT), ActivityClickListener(this))
                dialog.setNegativeButton(getString(R.string.no).uppercase(Locale.ROOT), ActivityClickListener(this))
                dialog.show()
            } else {
                setResult(DEFAULT_RESULT, Intent())
                finish()
            }
        } catch (e: Exception) {
            logTrace(AudioRecordingActivity::class.java, e = e)
        }
    }

    /**
     * Maps the discard dialog's buttons: positive deletes the recording and finishes, every other
     * button just dismisses.
     */
    private class ActivityClickListener(private val activity: AudioRecordingActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    activity.deleteMedia()
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
                else -> {
                    dialog.dismiss()
                }
            }
        }
    }

    // Called from ActivityClickListener
    private fun deleteMedia() {
        // Both branches finish with DEFAULT_RESULT; an exception is logged and leaves the activity
        // open.
        try {
            val deviceFile = File(audioFilePath!!)
            if (deviceFile.exists()) {
                // If delete() fails, the file is only marked for deletion when the VM exits
                // normally.
                if (!deviceFile.delete()) deviceFile.deleteOnExit()
                setResult(DEFAULT_RESULT, Intent())
                finish()
            } else {
                setResult(DEFAULT_RESULT, Intent())
                finish()
            }
        } catch (e: Exception) {
            logTrace(AudioRecordingActivity::class.java, e = e)
        }
    }

    /**
     * Resets the controller's progress bar to 0 and shows it only while playing, then refreshes
     * the play/pause button.
     */
    private fun updateControllerState() {
        if (playing) {
            mediaController?.apply {
                this.binding!!.progressBar.progress = 0
                this.binding!!.progressBarLayout.visibility = View.VISIBLE
                updatePlayPauseButton()
            }
        } else {
            mediaController?.apply {
                this.binding!!.progressBar.progress = 0
                this.binding!!.progressBarLayout.visibility = View.GONE
                updatePlayPauseButton()
            }
        }
    }

    /**
     * A null or empty name gives a timestamp name; otherwise the given name is used as is, so
     * "note" gives tempDirectory + "/note.m4a".
     */
    private fun setFileName(noteName: String?) {
        if (noteName == null || noteName.isEmpty()) {
            // The pattern yields "AUD_" plus an 8-digit date, an underscore and a 6-digit time,
            // formatted in the default locale.
            val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            audioFileName = "AUD_$timeStamp"
            audioFilePath = tempDirectory + "/" + audioFileName + audioFileExtension
        } else {
            this.audioFileName = noteName
            audioFilePath = tempDirectory + "/" + audioFileName + audioFileExtension
        }
    }

    /**
     * Clears the bars and attaches a waveform-only Visualizer to the current player's session;
     * with no player it returns after clearing.
     */
    private fun setupVisualizer() {
        binding.audioVisualizer.apply {
            amplitudes!!.clear()
            invalidate()
        }
        val sessionId = mediaPlayer?.audioSessionId ?: return
        visualizer = Visualizer(sessionId)
        val rates = Visualizer.getCaptureSizeRange()
        // getCaptureSizeRange returns [min, max], so index 1 selects the largest capture size.
        visualizer!!.captureSize = rates[1]
        // Waveform capture is on and FFT capture off at the maximum rate; drawBars = false
        // switches the view from amplitude bars to waveform.
        visualizer!!.setDataCaptureListener(object : Visualizer.OnDataCaptureListener {
            override fun onWaveFormDataCapture(visualizer: Visualizer, bytes: ByteArray, samplingRate: Int) {
                val view = binding.audioVisualizer
                view.waveform = bytes
                view.drawBars = false
                view.invalidate()
            }

            override fun onFftDataCapture(visualizer: Visualizer, bytes: ByteArray, samplingRate: Int) {}
        }, Visualizer.getMaxCaptureRate(), true, false)
    }

    /**
     * Toggles recording: the first call starts a new recorder and countdown, the next stops it
     * through stopRecording.
     */
    override fun startRecording() {
        // Locks rotation so the activity is not recreated mid-recording, which would lose the
        // recorder held in this instance.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        binding.helpTextStartRecording.visibility = View.GONE
        // Re-reads the edited name, so an emptied field falls back to a new timestamp name.
        setFileName(binding.audioFileName.text.toString())
        binding.audioFileLayout.visibility = View.GONE
        binding.displayAudioFileName.visibility = View.VISIBLE
        binding.displayAudioFileName.text = "$audioFileName$audioFileExtension"
        timerView?.visibility = View.VISIBLE
        // The name and timer views are switched above for both directions of the toggle.
        recording = !recording
        if (recording) {
            binding.contentLayout.keepScreenOn = true
            // Create media recorder
            recorder = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // MediaRecorder needs the source set before the output format, and the encoder set
            // after it, all before prepare().
            recorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder?.setOutputFile(audioFilePath)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Limit to 5 minutes...
            recorder?.setMaxDuration(1000 * 60 * 5)
            // Limit to 8MB
            recorder?.setMaxFileSize(8000000)
            // The limits below are 1000 × 60 × 5 = 300000 ms and 8,000,000 bytes, which is less
            // than 8 × 1024 × 1024.
            recorder?.setOnInfoListener(RecordingInfoListener(this))
            // On a prepare failure the recorder is dropped and the method returns before start(),
            // the countdown and the amplitude loop.
            try {
                recorder?.prepare()
            } catch (e: IOException) {
                Log.e("AudioRecordTest", "prepare() failed")
                recorder?.release()
                recorder = null
                binding.contentLayout.keepScreenOn = false
                return
            }
            recorder?.start()
            // Start the countdown shown in the timer view
            countDownTimer = object : CountDownTimer(1000 * 60 * 5.toLong(), 1000) {
                // 5.toLong() turns the whole product into Long 300000 ms, matching the recorder
                // limit; each 1000 ms tick shows the remaining time.
                override fun onTick(millisUntilFinished: Long) {
                    timerView?.text = GdUtils.formatDuration(millisUntilFinished)
                }

                override fun onFinish() {
                    timerView?.text = ""
                }
            }.start()
            binding.audioVisualizer.apply {
                amplitudes!!.clear()
                invalidate()
            }
            // Starts the amplitude loop after the bars are cleared, so the new take draws from an
            // empty list.
            handler?.post(visualizerUpdater)
        } else {
            stopRecording()
        }
    }

    /**
     * Only the max-duration event is acted on; other info codes are ignored.
     */
    private class RecordingInfoListener(private val activity: AudioRecordingActivity) : MediaRecorder.OnInfoListener {
        override fun onInfo(mr: MediaRecorder, what: Int, extra: Int) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                // At max duration the recorder has already stopped itself, so it is released here.
                // Nulling it then makes the stop path skip stop() and release(), and ends the
                // visualizer loop.
                mr.release()
                activity.recorder = null
                activity.timerView?.text = ""
                // Simulates a tap on the rec view so the UI follows the same path as a user tap;
                // if no such view exists under contentLayout, nothing is clicked.
                activity.binding.contentLayout.findViewById<View>(R.id.rec)?.performClick()
            }
        }
    }

    companion object {
        /**
         * Result code for every exit that returns no recording.
         */
        const val DEFAULT_RESULT = 0
    }
}
