/*
 * Keeps the helper in step with one dropdown control. Removing its view drops it from the tracked
 * dropdown list and deletes its value, and edits are stored as values. sendNotifications launches
 * the control's on-changed notifications for the current case.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import com.gd.model.workflow.DropdownControl

class DropdownDataChangeListener(private val helper: CaseControlHelper, private val control: DropdownControl) : CaseControlHelper.OnDataChangeListener {
    override fun onViewRemoved(view: View?, controlName: String?) {
        helper.dropdownControlViews.remove(view)
        helper.removeValue(controlName)
    }

    override fun onDataChanged(controlName: String?, value: String?, groupName: String?) {
        helper.putValue(controlName, value)
    }

    override fun onError(controlName: String?, error: String?) {
        // The error text is dropped; only the control name reaches the refresh.
        helper.refreshExpressionFields(controlName, null)
    }

    override fun sendNotifications() {
        val notifications = helper.caseEventGenerator.createNotificationEvents(helper.caseView.caseId, control.onChanged?.getNotifications(), control.name, false, null)
        helper.caseView.launchSync(notifications, true)
    }
}
