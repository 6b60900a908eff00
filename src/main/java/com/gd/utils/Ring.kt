/*
 * Plays an alert sound with an optional repeating vibration through one shared instance.
 * getInstance sets the vibration pattern and returns the single Ring. play builds and prepares a
 * MediaPlayer once, reuses it until stop releases it, and fetches the vibrator again on each call.
 * repeat stores the triggering notification in repeatIndex, which stop or the end of a non-looping
 * playback clears.
 */
package com.gd.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class Ring private constructor() {

    /**
     * Kept between calls: once the player exists, the uri, loop flag and audio attributes of later
     * calls are ignored until stop clears it.
     */
    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    internal var repeatIndex: Int? = null
    private var pattern: LongArray? = null

    private object HOLDER {
        val INSTANCE = Ring()
    }

    companion object {
        fun getInstance(): Ring {
            // The constructor is private and the instance is handed out only here, after this
            // assignment, so pattern!! in play finds the pattern set. Timings alternate off and
            // on: 1000 ms silent, then 800 ms buzzes with 800 ms gaps, repeated from index 0.
            HOLDER.INSTANCE.pattern = longArrayOf(
                1000, 800,
                800, 800,
                800, 800,
                800
            )
            return HOLDER.INSTANCE
        }
    }

    internal fun play(
        context: Context, uri: Uri? = null,
        vibrate: Boolean = true, loop: Boolean = true,
        audioAttributes: AudioAttributes? = null
    ) {
        if (player?.isPlaying == true) return

        if (player == null) {
            val attr = audioAttributes ?: AudioAttributes.Builder().setContentType(
                AudioAttributes.CONTENT_TYPE_MUSIC
            ).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()

            // If a setup step throws, the half-built player is released and the error rethrown;
            // player stays null, so the next call starts over.
            player = MediaPlayer().also {
                try {
                it.setAudioAttributes(attr)

                val source = uri ?: Uri.parse("android.resource://${context.packageName}/raw/emergency_high_10")
                it.setDataSource(context, source)
                it.isLooping = loop
                // Runs only when playback ends, which a looping player never does.
                it.setOnCompletionListener { _ ->
                    repeatIndex = null

                    if (vibrator?.hasVibrator() == true) {
                        vibrator?.cancel()
                    }
                }

                // Prepared synchronously, so play blocks until the source is ready.
                it.prepare()
                } catch (e: Throwable) {
                    it.release()
                    throw e
                }
            }
        }

        if (vibrate) {
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context.getSystemService(
                    Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator

            } else {
                (context.getSystemService(
                    Context.VIBRATOR_SERVICE) as? Vibrator)
            }

            if (vibrator?.hasVibrator() == true) {
                val waveform = pattern!!

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator?.vibrate(VibrationEffect.createWaveform(waveform, 0))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator?.vibrate(waveform, 0)
                }
            }
        }

        player?.start()
    }

    /** Plays in a loop for the notification repeatId until that notification is dismissed. */
    internal fun repeat(context: Context, uri: Uri?, repeatId: Int, audioAttributes: AudioAttributes?) {
        repeatIndex = repeatId
        play(context, uri, audioAttributes = audioAttributes)
    }

    internal fun stop() {
        // Failures are swallowed. player is only released and cleared if the calls before it succeed.
        try {
            player?.stop()
            vibrator?.cancel()
            player?.release()
            player = null
        } catch (_: Throwable) {
        }

        repeatIndex = null
    }
}
