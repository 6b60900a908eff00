/*
 * When playback ends, rewinds the activity's player to the start of the current item and leaves it
 * paused, so the next play starts from zero.
 */
package com.gd.ebridge.peripherals.camera

import androidx.media3.common.Player

class PlaybackEndListener(private val activity : CameraXVideoCaptureActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            activity.player?.let { it.seekTo(it.currentMediaItemIndex, 0L) }
            activity.player?.playWhenReady = false
        }
    }
}
