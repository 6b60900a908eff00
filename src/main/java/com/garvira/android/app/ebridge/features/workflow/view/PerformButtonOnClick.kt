/*
 * Runs a button's onClick actions on a CaseControlHelper in a fixed order: optionally disabling
 * the pressed view on the main dispatcher, disabling other controls, creating events, then
 * stopping metrics, click and notification events, and a time-stamped metrics label.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.view.View
import android.widget.Button
import com.garvira.android.app.ebridge.features.workflow.models.ButtonControl
import com.garvira.android.app.ebridge.utils.Ktx
import java.util.Date

suspend fun CaseControlHelper.performButtonOnClick(
    control: ButtonControl,
    view: View,
    context: Context
) {
    if (control.disableAfterClick == true) {
        Ktx.launch(Ktx.mainDispatcher) {
            view.isSelected = true
            view.isEnabled = false
            if (view is Button)
                view.text = ""
        }
    }
    disableControls(control.onClick?.disableControls)
    control.onClick?.createEvents?.forEach {
        // Awaiting each call keeps the events created in list order.
        createButtonEvent(it).await()
    }
    createButtonEvent(control.onClick?.createEvent).await()
    stopMetrics(control.onClick?.stopMetrics)
    createButtonClickEvent(control)
    createSendNotificationEvent(control.onClick?.sendNotification)
    control.onClick?.addMetricsLabel?.labelTime = Date()
    addMetricsLabel(control.onClick?.addMetricsLabel)
}
