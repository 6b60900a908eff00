/*
 * Records a short video with CameraX and then plays it back for review. onCreate either shows a
 * file the view model already holds, or wires the recording buttons and starts preview setup,
 * asking for permissions first when any is missing. ActivityCountDownTimer and PlaybackEndListener
 * reach back into the public binding, player and remainingMillis fields. onDestroy releases the
 * player and cancels the timer.
 */
package com.gd.ebridge.peripherals.camera

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.gd.ebridge.databinding.ActivityCameraXVideoCaptureBinding
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import com.google.common.collect.ImmutableList
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CameraXVideoCaptureActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any other use; ActivityCountDownTimer writes the timer label through
     * it.
     */
    lateinit var binding: ActivityCameraXVideoCaptureBinding

    var videoCapture: VideoCapture<Recorder>? = null
    var cameraProvider: ProcessCameraProvider? = null

    var recording: Recording? = null
    var countDownTimer: CountDownTimer? = null
    /**
     * ActivityCountDownTimer writes the time left in the recording limit here on every tick.
     */
    var remainingMillis: Long = 0
    val viewModel: VideoCaptureViewModel by viewModel<VideoCaptureViewModel>()
    private val appSettings: AppSettings by inject()
    var retryButton: Button? = null
    var saveButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays when the
        // security setting asks for it.
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Window features must be requested before setContentView, so this call has to stay above
        // the inflate and setContentView lines.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityCameraXVideoCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val controller = WindowInsetsControllerCompat(window, binding.root)
        controller.hide(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
        )
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT



        // The view model outlives configuration changes, so a recreated activity that already
        // holds a recorded file goes straight to playback and skips camera setup.
        if (viewModel.outputFile != null) {
            showRecordedVideo()
        } else {
            updateCameraSwitchIcon()
            binding.startStopRecordingButton.setOnClickListener(RecordControlClickListener(this, 0))
            binding.switchCameraButton.setOnClickListener(RecordControlClickListener(this, 1))
            binding.pauseVideoButton.setOnClickListener(RecordControlClickListener(this, 2))
            binding.resumeVideoButton.setOnClickListener(RecordControlClickListener(this, 3))
            // Shows the full limit before recording starts: 60000 ms formats as -01:00.
            binding.timer.text = formatRemainingTime(COUNTDOWN_MILLIS)

            // Capture controls are enabled only when every permission is already granted;
            // otherwise the request uses code 10, and onRequestPermissionsResult carries on from
            // there.
            if (!requiredPermissions.all {
                    ContextCompat.checkSelfPermission(
                        baseContext, it
                    ) == PackageManager.PERMISSION_GRANTED
                }
            ) {
                ActivityCompat.requestPermissions(this, requiredPermissions, 10)
            } else enableCaptureControls()
        }

    }

    var player: ExoPlayer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Release the player when the Activity is destroyed.
        player?.release()
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep touching
        // this activity's views.
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the video from playing while the activity is in the background; the user has to
        // start it again.
        player?.playWhenReady = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // Permissions are checked again rather than read from grantResults, so a grant made in
            // an earlier round also counts.
            if (requiredPermissions.all {

                    ContextCompat.checkSelfPermission(
                        baseContext, it
                    ) == PackageManager.PERMISSION_GRANTED
                }) {
                // Setup is queued on the view finder, so it runs later on the UI thread, after
                // this callback returns.
                binding.viewFinder.post(PreviewSetupRunnable(this, 0))

            } else {
                Toast.makeText(
                    this, "Permissions not granted by the user.", Toast.LENGTH_LONG
                ).show()
                finish()
            }
        }
    }

    /**
     * Returns an AspectRatio constant nearest the view's long-to-short ratio. For example,
     * 1920x1080 gives 1.78, nearer 16:9 than 4:3. Ties go to 4:3, and Quality.SD always gets 4:3.
     */
    fun selectAspectRatio(width: Int, height: Int): Int {
        // Dividing the long side by the short side gives portrait and landscape the same ratio. A
        // zero side gives an infinite ratio, both distances tie and 4:3 wins.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (viewModel.quality != Quality.SD) {
            val previewRatio4_3 = 4.0 / 3.0
            val previewRatio16_9 = 16.0 / 9.0
            // The switch point is about 1.56: 1280x800 gives 1.6, which is 0.18 from 16:9 and 0.27
            // from 4:3, so 16:9 is chosen.
            return if (abs(previewRatio4_3 - previewRatio) <= abs(previewRatio16_9 - previewRatio)) {
                AspectRatio.RATIO_4_3
            } else {
                AspectRatio.RATIO_16_9
            }
        } else {
            return AspectRatio.RATIO_4_3
        }
    }

    fun updateCameraSwitchIcon() {
        // The front lens shows the front-camera icon, and any other lens shows the back-camera icon.
        binding.switchCameraButton.setImageResource(
            if (viewModel.lensFacing == CameraSelector.LENS_FACING_FRONT) R.drawable.vector_ic_front_camera
            else R.drawable.vector_ic_back_camera
        )

    }

    /**
     * Returns the buttons to their idle state and closes the current recording, if there is one;
     * ActivityCountDownTimer calls this when the limit runs out.
     */
    fun resetRecordingControls() {
        binding.apply {
            startStopRecordingButton.setImageResource(R.drawable.vector_ic_start_recording)
            switchCameraButton.visibility = View.VISIBLE
            pauseVideoButton.visibility = View.GONE
            resumeVideoButton.visibility = View.GONE
        }
        recording?.close()


    }

    fun showRecordedVideo() {
        val outputFile = viewModel.outputFile ?: return

        // Unbinding takes the camera use cases off this activity, since the preview stays hidden
        // from here on.
        cameraProvider?.unbindAll()

        retryButton = findViewById(R.id.retry_button)
        saveButton = findViewById(R.id.save_button)

        binding.viewFinder.visibility = View.GONE
        binding.captureControls.visibility = View.GONE

        // Show the recorded video in the player.
        binding.playerView.visibility = View.VISIBLE

        // Reusing the player means no second one is built when this runs again.
        if (player == null) {
            player = ExoPlayer.Builder(this).build()
        }

        binding.playerView.player = player

        // The video is loaded and prepared but waits for the user to start it.
        player?.playWhenReady = false
        player?.apply {
            setMediaItems(ImmutableList.of<MediaItem>(MediaItem.Builder().apply {
                setUri(Uri.fromFile(outputFile))
            }.build()))
        }

        player?.prepare()

        player?.addListener(PlaybackEndListener(this))


        // Both buttons get a RecordedVideoActionListener for the same file, told apart by the last
        // argument.
        saveButton?.setOnClickListener(RecordedVideoActionListener(this, outputFile, 0))
        retryButton?.setOnClickListener(RecordedVideoActionListener(this, outputFile, 1))
    }

    fun enableCaptureControls() {
        binding.viewFinder.post(PreviewSetupRunnable(this, 1))
    }

    companion object {
        const val COUNTDOWN_MILLIS = 60_000L
        /**
         * Cuts down to whole seconds: 59400 ms gives -00:59 and 61000 ms gives -01:01. An infinite
         * duration shows zero seconds.
         */
        fun formatRemainingTime(millisUntilFinished: Long): String {
            val duration = millisUntilFinished.toDuration(DurationUnit.MILLISECONDS)
            val minutes = duration.inWholeMinutes
            val seconds = if (duration.isInfinite()) 0 else (duration.inWholeSeconds % 60).toInt()
            return String.format("-%02d:%02d", minutes, seconds)
        }

        private val requiredPermissions = arrayListOf(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        ).apply {
            // Write access to external storage is asked for only on Android 9 and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }.toTypedArray()
    }
}
