package app.listeners

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.ebridge.fragments.createquicktext.CreateQuickTextFragment
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.peripherals.microphone.MediaController
import com.gd.utils.logInfo
import com.gd.utils.scope
import com.gd.local.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import com.gd.zoom.customui.CustomMeetingActivity

/**
 * Dialog button listener that dispatches on kind. The type target must have depends on kind, and
 * any kind above 7 does nothing. Kinds 0 to 4, 6 and 7 ignore which button was pressed.
 */
class DialogDispatchClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0 -> {
                val target = target as FormViewerFragment
                target.closeForm()
            }
            1 -> {
                val target = target as SettingsFragment
                // If the fragment is detached, or its application is not a MainApplication, the
                // upload is skipped without error.
                val application =
                    (target?.activity?.applicationContext as? MainApplication)
                application?.uploadLogs(null)
            }
            2->{
                val fragment = target as InterpreterFragment
                // Without an INTERPRETER_URL argument the click does nothing.
                val url = fragment.arguments?.getString("INTERPRETER_URL") ?: return
                val clipboard =
                    fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                        as? ClipboardManager
                val clip = ClipData.newPlainText("vidyo_url", url)
                // If the clipboard service is unavailable, the copy is skipped.
                clipboard?.setPrimaryClip(clip)

            }
            3->{
                val fragment = target as CreateQuickTextFragment
                // The quick text being edited is the one named by the QUICK_TEXT_ID argument; a
                // new one (no argument, id 0) has no row, so nothing is deleted.
                val quickTextId = fragment.arguments?.getLong("QUICK_TEXT_ID") ?: 0L
                val database = GlobalContext.get().get<Database>()
                scope.launch(Dispatchers.IO) {
                    if (quickTextId != 0L) database.getQuickTextDao().deleteById(quickTextId)
                    // The result is set and the screen closed once the row is gone. activity may
                    // be null; then no result is set, but navigation still runs.
                    launch(Dispatchers.Main) {
                        fragment.activity?.setResult(Activity.RESULT_OK)
                        fragment.hostActivityInterface.popBackStack()
                    }
                }
            }
            4->{
                val target = target as MessageLogFragment
                AppStatus.broadcastStopTracking(
                    target.requireContext(), "MESSAGE_DELETED"
                )
            }
            5->{
                // Any function taking an Int fits here. It receives the index of the pressed
                // button or item.
                val target = target as (Int) -> Unit
                target(which)
            }
            6 -> {
                val target = target as MediaController
                // mediaPlayer must be set by now, otherwise !! throws.
                target.mediaPlayer!!.releaseRecorder()
                target.showRecordingControls()
            }
            7 -> {
                val target = target as CustomMeetingActivity
                logInfo(CustomMeetingActivity::class.java, "Leave button clicked, leaving current meeting.", null)
                // finish only schedules teardown, so leaveCurrentMeeting still runs on this same
                // click.
                target.finish()
                target.inMeetingService.leaveCurrentMeeting(true)
            }
        }
    }
}
