/*
 * Closes the notification through the fragment when clicked, taking no other action;
 * DisplayNotificationCoroutine registers it on each dialog it builds.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f

class NotificationNegativeClickListener(private val coroutine: DisplayNotificationCoroutine) :
    f.i {

    override fun onClick(dialog: f, action: b_2) {
        coroutine.fragment.dismissNotification()
    }
}
