/*
 * Click handler for AudioRecordingActivity dialogs: with kind DELETE_AUDIO it runs CleanupApp,
 * sets RESULT_CANCELED with an empty Intent and finishes the activity, while any other kind
 * rewinds the activity instead.
 */
package com.gd.ebridge.peripherals.microphone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

import com.gd.ebridge.helpers.CleanupApp

class ActivityClickListener(private val activity: AudioRecordingActivity, private val kind : Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            DELETE_AUDIO -> {
                CleanupApp(activity.applicationContext)
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
            else -> activity.rewind()
        }
    }

    companion object {
        const val DELETE_AUDIO = 0
    }
}
