/*
 * Runs a button's click actions in a fixed order. It optionally grays out and disables the button,
 * disables other controls and awaits event creation. It then stops metrics, records the click,
 * sends a notification and adds a time-stamped metrics label.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v4.content.a_2
import android.view.View

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.models.ButtonControl

import java.util.Date

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

internal suspend fun CaseControlHelper.performButtonOnClickAsync(control: ButtonControl, view: View, context: Context) {
    if (control.disableAfterClick == true) {
        // The view change runs on the UI thread and is not awaited, so the remaining steps go on
        // at once.
        launch(UI) {
            view.setBackgroundColor(a_2.e(context, R.color.gray))
            view.isEnabled = false
        }
    }

    this.disableControls(control.onClick?.disableControls)


    val createEvents = control.onClick?.createEvents
    // A non-empty createEvents list wins over the single createEvent, and each event is awaited in
    // list order.
    if (createEvents != null && createEvents.isNotEmpty()) {
        for (createEvent in createEvents)
            this.createButtonEvent(createEvent).await()
    } else {
        this.createButtonEvent(control.onClick?.createEvent).await()
    }

    this.stopMetrics(control.onClick?.stopMetrics)


    this.createButtonClickEvent(control)


    this.createSendNotificationEvent(control.onClick?.sendNotification)


    // The label is stamped with the current time just before it is added, and a null onClick or
    // label skips the stamp.
    control.onClick?.addMetricsLabel?.labelTime = Date()
    this.addMetricsLabel(control.onClick?.addMetricsLabel)
}
