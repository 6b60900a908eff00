/*
 * Shows a dialog saying the case was updated, replacing any earlier dialog. Its first callback
 * opens the chat for the notification's control or scrolls to that control's view, and both
 * callbacks dismiss the notification.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment

import com.afollestad.materialdialogs.f
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseBroadcastReceiver.CaseNotification

internal fun CaseFragment.displayNotificationDialog(caseNotification: CaseNotification) {
    if(caseNotification.isSilentNotification){
        return
    }
    if (caseNotification.message.isNullOrBlank() || context == null)
        return

    // A dialog already showing the same message is kept as it is.
    if(notificationDialog != null && notificationDialog!!.isShowing &&
        notificationDialog!!.uo()?.text == caseNotification.message)
        return

    // Any other earlier dialog is closed before the reference is replaced.
    notificationDialog?.dismiss()

    notificationDialog = f.a(context!!)
        .a { _, _ ->
            if (this.isChatNotification(caseNotification.controlName)) {
                this.caseViewBuilder?.openChat(caseNotification.controlName)
            } else {
                val view = this.caseViewBuilder?.getView(caseNotification.controlName)
                // When the control has no view, nothing scrolls, but the notification is still
                // dismissed below.
                if (view != null) {
                    scrollToView(view)
                }
            }

            dismissNotification()
        }
        .b { _, _ ->
            dismissNotification()
        }
        .D(getString(R.string.case_updated))
        .fO(R.string.view)
        .fP(R.string.cancel)
        .E(caseNotification?.message ?: "New Case data!")
        .uv()
}
