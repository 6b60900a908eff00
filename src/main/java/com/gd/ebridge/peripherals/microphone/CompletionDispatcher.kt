/*
 * MediaPlayer completion listener shared by several targets, with kind choosing the target's type
 * and action: 0 stops an AudioRecordingActivity, 1 cancels a Ring's vibrator, and other kinds pass
 * the target and player to a static helper. A target that does not match its kind fails the cast.
 */
package com.gd.ebridge.peripherals.microphone

import android.media.MediaPlayer

import com.gd.utils.Ring
import com.belrozo.videobox.view.sip.coverview.a_2

import us.zoom.zimmsg.reminder.MMRemindersFragment

class CompletionDispatcher<T>(private val target: T, private val kind: Int):
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {

        @Suppress("UNCHECKED_CAST")
        when (kind) {
            ViewAudioRecordingActivity ->  (target as AudioRecordingActivity).stop()
            Ring ->  (target as Ring).vibrator?.cancel()
            CoverView ->  a_2.d(target as a_2, player)
            else -> MMRemindersFragment.S6(target as MMRemindersFragment, player)
        }
    }

    companion object {
        const val ViewAudioRecordingActivity = 0
        const val Ring = 1
        const val CoverView = 2
    }
}
