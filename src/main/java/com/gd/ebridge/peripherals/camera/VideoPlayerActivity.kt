/*
 * Plays one local video file full screen with ExoPlayer and reports to the caller whether the file
 * could be opened. onCreate reads the path from the intent, exits early with a toast if it is
 * absent or missing, and otherwise builds the player and starts playback. A player listener keeps
 * wasPaused and wasPlaying current. These flags survive recreation through the saved-instance
 * bundle and decide whether playback restarts after recreation or in onResume.
 */
package com.gd.ebridge.peripherals.camera

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.databinding.ActivityVideoPlaybackBinding
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.showMessageDialog
import com.gd.utils.sharedpreferences.AppSettings
import com.google.common.collect.ImmutableList
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Activity for video playback.
 */
class VideoPlayerActivity : AppCompatActivity() {
	companion object {
		private const val IS_PAUSED = "IS_PAUSED"
		private const val WAS_PLAYING = "WAS_PLAYING"
	}

	lateinit var binding: ActivityVideoPlaybackBinding
	/**
	 * Only onCreate sets this to true, and only after the file is found on disk.
	 */
	var wasFileOpened = false
	var filePath: String? = null
	var player: ExoPlayer? = null
	var wasPaused = false
	var wasPlaying = false
	private val settings by inject<AppSettings>()
	/**
	 * {@inheritDoc}
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// When the setting is on, FLAG_SECURE keeps the video out of screenshots and non-secure
		// displays.
		if (settings.securitySettings.enableFlagSecure)
			window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		binding = ActivityVideoPlaybackBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Draws edge to edge with the system bars hidden; a swipe shows them briefly.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		WindowInsetsControllerCompat(window, binding.root).let { controller ->
			controller.hide(WindowInsetsCompat.Type.systemBars())
			controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		}
		// Restores play/pause flags before the listener is attached, so the check at the end of
		// onCreate sees the state from before recreation.
		if (savedInstanceState != null) {
			wasPaused = savedInstanceState.getBoolean(IS_PAUSED)
			wasPlaying = savedInstanceState.getBoolean(WAS_PLAYING)
		}
		intent?.extras?.let { extras -> filePath = extras.getString("FilePath") }
		// Both failure paths report WasFileOpened as false before finishing, so the caller always
		// receives a result.
		if (filePath == null) {
			Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show()
			sendResult()
			finish()
			return
		}
		val file = File(filePath!!)
		if (!file.exists()) {
			Toast.makeText(this, "Failed to open attachment!", Toast.LENGTH_LONG).show()
			sendResult()
			finish()
			return
		}
		wasFileOpened = true
		// The result is set as soon as the file is known to exist, so the caller sees success even
		// if playback later fails.
		sendResult()
		val fileUri = Uri.fromFile(file)
		if (player == null)
			player = ExoPlayer.Builder(this).build()
		binding.playerView.player = player
		player?.setMediaItems(
			ImmutableList.of(MediaItem.fromUri(fileUri))
		)
		player?.prepare()
		player?.addListener(object : Player.Listener {
			override fun onPlayerError(error: PlaybackException) {
				showMessageDialog(
					getString(R.string.error),
					error.message
				) {}
			}

			// Every play or pause change flips both flags, so at most one of them is true.
			override fun onIsPlayingChanged(isPlaying: Boolean) {
				if (isPlaying) {
					wasPaused = false
					wasPlaying = true
				} else {
					wasPaused = true
					wasPlaying = false
				}
			}

			override fun onPlaybackStateChanged(state: Int) {
				// Reaching the end clears wasPlaying without setting wasPaused, so after
				// recreation a finished video is not restarted.
				if (state == Player.STATE_ENDED)
					wasPlaying = false
			}
		})
		// A fresh launch always autoplays; a recreated activity resumes only if it was playing.
		if (savedInstanceState == null || wasPlaying)
			player?.playWhenReady = true
	}
	override fun onDestroy() {
		super.onDestroy()
		player?.release()
	}
	/**
	 * {@inheritDoc}
	 */
	override fun onPause() {
		super.onPause()
		// Only a playing player is paused, so an already paused player keeps its state.
		if (player?.isPlaying == true)
			player?.playWhenReady = false
	}
	/**
	 * {@inheritDoc}
	 */
	override fun onResume() {
		super.onResume()
		// Playback restarts only if the player is not playing and either no pause was recorded or
		// it was last playing; with wasPaused true and wasPlaying false it stays stopped.
		player.let { p -> if (p?.isPlaying != true && (!wasPaused || wasPlaying)) p?.playWhenReady = true }
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
	}
	/**
	 * {@inheritDoc}
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean(IS_PAUSED, wasPaused)
		outState.putBoolean(WAS_PLAYING, wasPlaying)
	}
	/**
	 * {@inheritDoc}
	 */
	override fun onUserInteraction() {
		super.onUserInteraction()
		// Each touch or key interaction restarts the app-wide idle timer.
		AppStatus.startIdleTimer(applicationContext)
	}
	/**
	 * Sets the result to return back to the calling activity.
	 */
	fun sendResult() {
		val resultIntent = Intent()
		resultIntent.putExtra("WasFileOpened", wasFileOpened)
		// A missing path is sent as an empty string, so the caller never reads a null FilePath.
		if (filePath == null)
			resultIntent.putExtra("FilePath", "")
		else
			resultIntent.putExtra("FilePath", filePath)
		// The result code is the literal 5 rather than RESULT_OK, so the caller must check for 5.
		setResult(5, resultIntent)
	}
}
