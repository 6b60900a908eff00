/*
 * Runs one of several deferred UI or data actions, chosen by an integer kind, as a no-argument
 * function that fits anywhere a () -> Unit is expected. The caller fixes kind, target and payload
 * at construction. invoke casts target and payload to the types its branch expects, so a
 * mismatched pair fails with ClassCastException only when the action runs. Kinds 0 to 10 each have
 * their own branch, and every other value stops a Bluetooth LE scan.
 */
package com.gd.ebridge.features.calls

import android.app.Activity
import android.bluetooth.le.BluetoothLeScanner
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import com.gd.ebridge.features.form.Util
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerFragment
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.features.messenger.login.LoginFragment
import com.gd.ebridge.features.messenger.models.DisplayMessage
import com.gd.ebridge.features.settings.quickTestSettings.QuickTextSettingsFragment
import com.gd.ebridge.features.workflow.caselog.CaseLogFragment
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.peripherals.bluetooth.nonin3230.NoninController
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.QuickText
import com.gd.model.entity.callhistory.CallLog
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.utils.logInfo
import com.google.android.material.snackbar.Snackbar

/**
 * Deferred UI action; [kind] selects which action runs on [target] with [payload].
 */
internal class DeferredAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as CallLogsFragment
                val callLog = payload as CallLog
                fragment.viewModel.deleteCallLogByMeetingId(callLog.meetingId)
            }
            1 -> {
                val view = target as View
                val fragment = payload as FormViewerFragment
                // binding!! throws NullPointerException if the fragment's binding is null at the
                // moment the action runs.
                val frameLayout: ViewGroup = fragment.binding!!.contentLayout
                val scrollView: ScrollView = fragment.binding!!.scrollView
                try {
                    val rect = Rect()
                    // The drawing rect starts in the view's own coordinates.
                    // offsetDescendantRectToMyCoords then shifts it by each ancestor's offset up
                    // to contentLayout, so rect.top becomes the view's top inside the content.
                    // Example: a view 40 px down inside a child placed 300 px down gives rect.top
                    // 340, which becomes the scroll target.
                    view.getDrawingRect(rect)
                    frameLayout.offsetDescendantRectToMyCoords(view, rect)
                    scrollView.smoothScrollTo(0, rect.top)
                } catch (e: Exception) {
                    scrollView.smoothScrollTo(0, Util.getAbsoluteTop(view))
                }
            }
            2 -> {
                val fragment = target as AccountManagerFragment
                val activityClass = payload as Class<*>
                fragment.startActivityAndFinish(activityClass)
            }
            3 -> {
                val activity = target as ChildLoginActivity
                val activityClass = payload as Class<*>
                val intent = Intent(activity, activityClass)
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
                // target in the task, and finish then removes this activity as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                activity.finish()
            }
            4 -> {
                val fragment = target as LoginFragment
                val activityClass = payload as Class<*>
                val intent = Intent(fragment.requireContext(), activityClass)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                fragment.startActivity(intent)
                // activity is null while the fragment is detached, and finishing the host is
                // skipped in that case.
                if (fragment.activity != null) fragment.activity!!.finish()
            }
            5 -> {
                val fragment = target as QuickTextSettingsFragment
                val quickText = payload as QuickText
                fragment.database.getQuickTextDao().delete(quickText)
                logInfo(QuickTextSettingsFragment::class.java, "Deleting quick text id: ${quickText.id}.", null)
            }
            6 -> {
                val fragment = target as CaseLogFragment
                val case = payload as WorkflowCase
                // The case is deleted only from the callback handed to requestPasswordDialog
                // together with the configured admin password, not directly here.
                Utils.requestPasswordDialog(
                    fragment.requireActivity(),
                    fragment.appSettings.securitySettings.adminPassword,
                    false,
                ) { fragment.onCaseDelete(case) }
            }
            7 -> {
                val helper = target as CaseControlHelper
                val controlGuid = payload as String
                val toHide = helper.findControlView(controlGuid)
                // If no view is found for the guid, the action does nothing.
                if (toHide != null) helper.caseView.scrollToView(toHide)
            }
            8 -> {
                val fragment = target as MessageLogFragment
                // The cast is unchecked: only the List type is checked at runtime, not its
                // elements.
                val messages = payload as List<EbridgeMessage>
                fragment.deleteMessages(messages)
            }
            9 -> {
                val view = target as View
                val model = payload as DisplayMessage
                // DisplayMessage.type goes into the duration argument of Snackbar.make, so it must
                // hold a Snackbar length constant.
                Snackbar.make(view, model.text, model.type).show()
            }
            10 -> {
                val activity = target as Activity
                val model = payload as DisplayMessage
                // Here type is the Toast duration, so the model must hold a valid Toast length.
                Toast.makeText(activity, model.text, model.type).show()
            }
            else -> {
                // Every kind outside 0 to 10 lands here and stops the scan registered with the
                // controller's scanCallback.
                val scanner = target as BluetoothLeScanner
                val callback = payload as NoninController
                scanner.stopScan(callback.scanCallback)
            }
        }
    }
}
