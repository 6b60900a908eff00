/*
 * Shows a dialog for an incoming case notification on the case fragment, replacing any earlier
 * one; both click listeners get this object.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R

class DisplayNotificationCoroutine(
    val fragment: CaseFragment,
    val caseNotification: CaseBroadcastReceiver.CaseNotification
) {
    /**
     * Nothing happens for silent notifications, for null or blank messages, or when the fragment
     * has no context.
     */
    fun run() {
        if (!caseNotification.isSilentNotification) {
            if (!caseNotification.message.isNullOrBlank() && fragment.context != null) {
                // Skip when a dialog with the same message is already showing
                if (fragment.notificationDialog == null ||
                    !fragment.notificationDialog!!.isShowing ||
                    fragment.notificationDialog?.me()?.text != caseNotification.message
                ) {
                    // The old dialog is dismissed before the reference is overwritten; e.g. with
                    // dialog A showing, message B closes A and opens B.
                    fragment.notificationDialog?.dismiss()
                    fragment.notificationDialog = f.a_2(fragment.context!!)
                        .a(NotificationPositiveClickListener(this))
                        .b(NotificationNegativeClickListener(this))
                        .s(fragment.getString(R.string.case_updated))
                        .cM(R.string.view)
                        .cN(R.string.cancel)
                        .t(caseNotification.message ?: "New Case data!")
                        .ml()
                }
            }
        }
    }
}
