/*
 * Routes the clicks of several app dialogs through one DialogInterface.OnClickListener and picks
 * the behavior by an integer case id. Each case casts the untyped primary and secondary payloads
 * to the types it expects, so the id and payload types must match, or the click throws a
 * ClassCastException. The cases cover admin password checks, a number picker callback, a store
 * link, attachment removal, message sending, opening location settings and meeting prompts. An id
 * outside 0 to 8 does nothing.
 */
package com.gd.ebridge.features.messenger.childlogin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Pair
import android.widget.NumberPicker
import android.widget.Toast

import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.ebridge.fragments.createMessage.AdapterMessageAttachmentList
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.swipeReadMessage.AdminDialogResetTask
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment
import com.gd.ebridge.peripherals.gps.GpsTracker
import com.gd.model.entity.EbridgeMessage
import com.gd.utils.logInfo
import com.gd.zoom.customui.CustomMeetingActivity
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText

import java.util.Timer

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

import app.settings.security.AttachmentPathFilter

import us.zoom.sdk.InMeetingEventHandler

/**
 * The caseId picks the branch in onClick. The meaning and type of primary and secondary depend
 * entirely on that branch.
 */
class DialogActionListener(
    val caseId: Int,
    val primary: Any?,
    val secondary: Any?
) : DialogInterface.OnClickListener {

    /**
     * Fixes the id at 5 and swaps the argument order: the fragment becomes primary and the text
     * field becomes secondary, which is the order case 5 expects.
     */
    constructor(text: TextInputEditText?, fragment: SwipeReadMessageFragment?) : this(5, fragment, text)

    /**
     * The which argument is ignored, so every button this listener is attached to gets the same
     * handling.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (caseId) {
            0 -> { // ChildLoginActivity logout admin password dialog
                val activity = primary as ChildLoginActivity
                val editText = secondary as TextInputEditText
                val typedPassword: String = editText.text.toString()
                val adminPass = activity.appSettings.securitySettings.adminPassword

                // A match logs out and returns early, so the error log and toast below run only on
                // a mismatch.
                if (typedPassword == adminPass) {
                    activity.logout()
                    return
                }

                logInfo(ChildLoginActivity::class.java, "Admin password is incorrect.", null)
                Toast.makeText(
                    activity,
                    R.string.incorrect_admin_password,
                    Toast.LENGTH_LONG
                ).show()
            }
            1 -> { // MessageDefaultSettingsFragment number picker dialog
                @Suppress("UNCHECKED_CAST")
                val listener = primary as (Int) -> Unit
                val minutesPicker = secondary as NumberPicker
                // Hands the picker's current value to the callback at the moment of the click.
                listener.invoke(minutesPicker.value)
            }
            2 -> { // InterpreterFragment Vidyo install intent
                @Suppress("UNCHECKED_CAST")
                val vidyoDownloadIntent = primary as Ref.ObjectRef<Intent>
                val interpreterFragment = secondary as InterpreterFragment
                val joinLink = interpreterFragment.joinLink
                vidyoDownloadIntent.element = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.vidyo.VidyoClient&referrer=" + Uri.encode(joinLink))
                )
                interpreterFragment.requireContext().startActivity(vidyoDownloadIntent.element)
            }
            3 -> { // AdapterMessageAttachmentList remove attachment dialog
                val adapter = primary as AdapterMessageAttachmentList
                val filePath = secondary as String
                (adapter.attachments as MutableList<*>).removeAll { attachment -> AttachmentPathFilter(filePath, 1).invoke(attachment) == true }
                adapter.notifyDataSetChanged()
                // The listener receives the same path only after the list has changed and the
                // adapter has been refreshed.
                adapter.listener?.onAttachmentClick(filePath)
                dialog?.dismiss()
            }
            4 -> { // CreateMessageFragment send dialog
                val message = primary as EbridgeMessage
                val createMessageFragment = secondary as CreateMessageFragment

                // Tracking is set to 0 on the message before it is handed to the send helper.
                message.enableTracking = 0
                createMessageFragment.mainApplication.messageSendHelper.value.sendTextAndFilesTransaction(
                    message,
                    null
                )
                // The exit flag is set before popping the back stack, so the fragment is already
                // marked as exiting when it leaves.
                createMessageFragment.isExiting = true
                createMessageFragment.hostActivityInterface.popBackStack()
            }
            5 -> { // SwipeReadMessageFragment admin password dialog
                val editText = secondary as TextInputEditText
                val swipeReadMessageFragment = primary as SwipeReadMessageFragment

                val inputPassword = editText.text.toString()
                val adminPassword = swipeReadMessageFragment.appSettings.securitySettings.adminPassword

                if (inputPassword != adminPassword) {
                    Toast.makeText(
                        swipeReadMessageFragment.context,
                        R.string.incorrect_admin_password,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

                val timer = Timer()
                // The delay is 5 * 60 * 1000 = 300000 ms, which is five minutes. The task receives
                // its own timer.
                timer.schedule(AdminDialogResetTask(timer), 5 * 60 * 1000.toLong())
                // The unlock flag is set before the reload, so the reload runs with the admin
                // unlocked.
                MainApplication.adminUnlocked = true
                swipeReadMessageFragment.reloadMessages()
            }
            6 -> { // GPS settings redirection
                val gpsTracker = primary as GpsTracker
                val context = secondary as Activity

                val settingsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // If starting the settings screen throws, for example when no activity handles the
                // action, a toast is shown instead of crashing.
                kotlin.runCatching {
                    context.startActivity(settingsIntent)
                }.onFailure {
                    Toast.makeText(context, "GPS disabled. Please enable GPS from settings.", Toast.LENGTH_LONG).show()
                }
            }
            7 -> { // CustomMeetingActivity end other meeting dialog
                val customMeetingActivity = primary as CustomMeetingActivity
                val inMeetingEventHandler = secondary as InMeetingEventHandler

                logInfo(CustomMeetingActivity::class.java, "Start new call clicked, ending other meeting.", null)
                inMeetingEventHandler.endOtherMeeting()
            }
            8 -> { // CustomMeetingActivity keep meeting dialog
                val customMeetingActivity = primary as CustomMeetingActivity
                val dialogJob = secondary as Job

                logInfo(CustomMeetingActivity::class.java, "User is still on call.", null)
                // Cancels the job passed in as secondary, with no cause given.
                dialogJob.cancel(null)
            }

        }
    }
}
