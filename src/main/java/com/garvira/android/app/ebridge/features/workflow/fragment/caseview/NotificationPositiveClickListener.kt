/*
 * On click, leads the user to the control named in the notification, then closes the notification.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f

class NotificationPositiveClickListener(private val coroutine: DisplayNotificationCoroutine) :
    f.i {

    override fun onClick(dialog: f, action: b_2) {
        val controlName = coroutine.caseNotification.controlName
        if (coroutine.fragment.isChatNotification(controlName)) {
            coroutine.fragment.caseViewBuilder?.openChat(controlName)
        } else {
            // If caseViewBuilder is null or no view matches the name, nothing scrolls, but the
            // notification is still dismissed below.
            coroutine.fragment.caseViewBuilder?.getView(controlName)?.let { controlView ->
                coroutine.fragment.scrollToView(controlView)
            }
        }
        coroutine.fragment.dismissNotification()
    }

}
