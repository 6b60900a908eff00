/*
 * Routes a single value to one of fifteen handlers chosen by caseIndex, each acting on the object
 * captured at construction. Those targets include form fields, login and settings screens, message
 * composition, a PDF view and a screen-share helper. Callers create one instance per target and
 * handler and pass it wherever a (Any?) -> Any? callback is expected. Most handlers turn a status
 * object's viewStatus into a UI reaction such as a snackbar, toast, dialog or navigation. Nothing
 * is kept between calls except the two constructor fields.
 */
package app.callbacks2

import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewModel
import com.gd.utils.sharedpreferences.AppSettings
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.navigation.Navigation
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.features.calls.DeferredAction
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.features.form.view.DateTimePicker
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.features.messenger.childlogin.ChildLoginStatus
import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewStatus
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.newaccount.NewAccountFragment
import com.gd.ebridge.features.messenger.settings.LoginSettingsViewModel
import com.gd.ebridge.features.messenger.settings.SettingsFragment
import com.gd.ebridge.features.messenger.settingscase.CaseSettingsFragment
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsFragment
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel
import com.gd.ebridge.features.settings.integrations.IntegrationsSettingsFragment
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsFragment
import com.gd.ebridge.features.workflow.chat.CaseChatFragment
import com.gd.ebridge.fragments.attachment.AttachmentFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.helpers.hideKeyboard
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.ebridge.helpers.showMessageDialog
import com.gd.ebridge.helpers.showMessageInView
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.storage.pdfviewer.PdfViewerActivity
import com.gd.model.workflow.CaseNotificationData
import com.gd.utils.extension.showToast
import com.gd.utils.logInfo
import com.gd.zoom.customui.share.MeetingShareHelper
import com.google.android.material.snackbar.Snackbar
import java.util.Date

/**
 * Shared callback that runs the handler selected by [caseIndex] against [capturedTarget].
 */
class CaseDispatchFunction(val capturedTarget: Any, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each branch casts capturedTarget and value to the types its case expects, so a mismatched
     * pair throws ClassCastException. Every case returns Unit; any other caseIndex does nothing.
     */
    override fun invoke(value: Any?): Any? {
        when(caseIndex) {
            0 -> {
    // The date is formatted with the picker's own format and used both as the visible text and as
    // the stored attribute value, so both hold the same string when validate runs.
    val picker = capturedTarget as DateTimePicker
    val date = value as Date
    val dateFormat = picker.dateFormat
    picker.setText(dateFormat.format(date))
    picker.attributes.value = dateFormat.format(date)
    picker.validate()
            }
            1 -> {
    val activity = capturedTarget as ChildLoginActivity
    // A null status, or a null viewStatus, falls into the empty branch, and nothing happens.
    val status = value as ChildLoginStatus?
    when (status?.viewStatus) {
        null -> {}
        ChildLoginViewStatus.ToastMessage -> {
            (status?.payload as? String)?.run {

                // A snackbar appears only when the payload is a String, and it is anchored to the
                // activity's content view; any other payload is dropped.
                Snackbar.make(
                    activity.window.decorView.findViewById<View>(android.R.id.content)!!,
                    this,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        ChildLoginViewStatus.StartMainActivity -> {
            // When login is not allowed, the user manager's pending error message is consumed. If
            // that message is blank, the flow still goes on to the nagging check below.
            val errorMessage = activity.getViewModel<ChildLoginViewModel>().userManager.run {
                if (!this.isLoginAllowed())
                    this.consumeErrorMessage()
                else null
            }
            if (!errorMessage.isNullOrBlank()) {
                activity.showMessageDialog("Password Error", errorMessage) {}
                // Returning here stops the main screen from starting while the error dialog is
                // shown.
                return Unit
            }
            // In the nagging state, the warning is shown together with a DeferredAction built from
            // 3, the activity and MainActivity, instead of navigating at once.
            val lockoutWarning = activity.getViewModel<ChildLoginViewModel>().userManager.run {
                if (this.isNagging())
                    this.consumeErrorMessage()
                else null
            }
            if (!lockoutWarning.isNullOrBlank()) {
                activity.showMessageDialog(
                    "Password Error",
                    lockoutWarning,
                    DeferredAction(
                        3,
                        activity, MainActivity::class.java))
                return Unit
            }

            // With neither an error nor a warning, MainActivity is started with CLEAR_TOP and this
            // login activity is finished, so pressing back does not return to it.
            Intent(activity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(this)
                activity.finish()
            }

        }
    }
    
            }
            2 -> {
    val fragment = capturedTarget as NewAccountFragment
    // Only three statuses get a reaction: snackbar, hide keyboard and authenticated. After
    // authentication the fragment navigates up, but only while its view exists.
    val status = value as Status?
    status?.let {
        when (it.viewStatus) {
            ViewStatus.SnackBarMessage -> fragment.showMessageInView(it.payload)
            ViewStatus.HideKeyboard -> fragment.activity?.hideKeyboard()
            ViewStatus.Authenticated -> fragment.view?.let { view ->
                Navigation.findNavController(view).navigateUp()
            }
            else -> {}
        }
    }

            }
            3 -> {
    val model = capturedTarget as LoginSettingsViewModel
    // Here the status must be non-null, and it is forwarded to the view model unchanged.
    val status = value as Status
    model.sendViewStatus(status)
            }
            4 -> {
    val fragment = capturedTarget as SettingsFragment
    val status = value as Status?
    status?.let {
        // The status is kept in viewStatus so the password dialog can test it and pass it on to
        // the ActionLambda.
        val viewStatus = it.viewStatus
        when (it.viewStatus) {
            ViewStatus.SnackBarMessage -> fragment.showMessageInView(it.payload)
            // Confirming this dialog invokes a LazyActionInvoker built from the fragment and 4.
            ViewStatus.SendLogs -> showFragmentConfirmDialog(
                fragment,
                "Send Logs?",
                null,
                { LazyActionInvoker(fragment, 4).invoke() }
            )
            else -> {
                // Any other status first asks for the admin password. The flag passed is true only
                // for OpenFactorySettings.
                val activity = fragment.requireActivity()
                Utils.requestPasswordDialog(
                    activity,
                    fragment.getViewModel<LoginSettingsViewModel>().adminPassword,
                    (viewStatus == ViewStatus.OpenFactorySettings),
                    null,
                    ActionLambda(3, fragment, viewStatus)
                )
            }
        }
    }

            }
            5 -> {
    val fragment = capturedTarget as CaseSettingsFragment
    val status = value as Status?
    status?.let {
        when (it.viewStatus) {
            ViewStatus.SnackBarMessage -> fragment.showMessageInView(it.payload)
            else -> {}
        }
    }

            }
            6 -> {
    val fragment = capturedTarget as LifenetSettingsFragment
    // The new count is written into the stored lifenet settings and saved. After that, the view
    // model refreshes its label and logs the change.
    val count = value as Int
    fragment.getViewModel<LifenetSettingsViewModel>().apply {
        with(fragment.get<AppSettings>().lifenetSettings) {
            maxRecordCount = count
            save()
        }
        updateRecordCountLabel()
        logInfo(LifenetSettingsViewModel::class.java, "Max Record Count changed: $count.", null)
    }

            }
            7 -> {
    val fragment = capturedTarget as IntegrationsSettingsFragment
    val status = value as Status?
    status?.let {
        if (it.viewStatus == ViewStatus.ToastMessage) {
            // A payload that is not an Int is ignored, and an Int payload is shown through
            // showToast.
            val messageId = it.payload as? Int
            if (messageId != null)
                fragment.showToast(messageId)
        }
    }

            }
            8 -> {
    val fragment = capturedTarget as VideoConfigurationSettingsFragment
    val status = value as Status?
    status?.let {
        if (it.viewStatus == ViewStatus.ToastMessage) {
            (it.payload as? Int)?.let {
                fragment.showToast(it)
            }
        }
    }

            }
            9 -> {
    val fragment = capturedTarget as CaseChatFragment
    val notificationData = value as CaseNotificationData?
    // A null notification is ignored.
    notificationData?.let { fragment.onCaseNotification(it) }
            }
            10 -> {
    val fragment = capturedTarget as AttachmentFragment
    val url = value as String
    // The URL is appended to the shared draft body after a blank line. For example, body "Hi" and
    // url "u" give "Hi\n\nu".
    val draft = DraftMsg.getInstance(fragment.requireContext())
    draft.body = "${DraftMsg.getInstance(fragment.requireContext()).body}\n\n$url"
            }
            11 -> {
    val fragment = capturedTarget as CreateMessageFragment
    val snippet = value as String?
    fragment.binding.editBody.text?.let { editable ->
        val clean = editable.toString().replace(fragment.viewModel.signature, "")
        // The signature is removed before the text is rebuilt, so it appears once, at the end. For
        // example, with signature "SIG", body "Hello SIG" and snippet "S", the result is "Hello
        // \n\nSSIG".
        editable.clear()
        editable.append(clean)
        // A body that is blank after the signature is removed gets no separator, so the snippet
        // starts at the top.
        if (clean.trim().isNotEmpty())
            editable.append("\n\n")
        editable.append(snippet)
        editable.append(fragment.viewModel.signature)
    }
            }
            12 -> {
    val fragment = capturedTarget as MessageLogFragment
    // value is used as a string resource id.
    val messageId = value as Int
    Toast.makeText(fragment.context, fragment.getString(messageId), Toast.LENGTH_LONG).show()
            }
            13 -> {
    val activity = capturedTarget as PdfViewerActivity
    // The bitmap is passed through as it is, and a null value clears the image view.
    val bitmap = value as Bitmap?
    activity.binding.pdfPhotoView.setImageBitmap(bitmap)
            }
            14 -> {
    val helper = capturedTarget as MeetingShareHelper
    val result = value as ActivityResult
    // A result other than OK is only logged. An OK result that carries no data intent does
    // nothing.
    if (result.resultCode == Activity.RESULT_OK) {
        result.data?.run {
            logInfo(MeetingShareHelper::class.java, "Start sharing screen", null)
            helper.activity.apply {
                // Without overlay permission, the system settings page for this app's package is
                // opened, and the ActionLambda launched with it carries the helper and the
                // result's data intent.
                if (!Settings.canDrawOverlays(this)) {
                    val permissionIntent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    // Start sharing once the overlay permission screen returns
                    helper.intentResultLauncher.launch(ActionLambda(11, helper, this@run), permissionIntent)
                } else {
                    logInfo(MeetingShareHelper::class.java, "Starting share screen session", null)
                    // The data intent from the result is handed to the share controller to start
                    // the session.
                    helper.inMeetingShareController.startShareScreenSession(this@run)
                }
            }
        }
    } else
        logInfo(MeetingShareHelper::class.java, "Screen share permission denied", null)
            }
        }
        return Unit
    }
}
