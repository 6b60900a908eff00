/*
 * Handles one radio button group. Edits become shared values, and removal drops the view from the
 * tracked list and deletes its value. sendNotifications sends the selected button's on-checked
 * notifications followed by the group's on-changed ones.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import com.gd.model.workflow.RadioButtonGroupControl

class RadioGroupDataChangeListener(private val group: RadioButtonGroupControl, private val helper: CaseControlHelper) : CaseControlHelper.OnDataChangeListener {
    override fun onViewRemoved(view: View?, controlName: String?) {
        helper.radioGroupControlViews.remove(view)
        helper.removeValue(controlName)
    }

    override fun onDataChanged(controlName: String?, value: String?, groupName: String?) {
        helper.putValue(controlName, value)
    }

    override fun onError(controlName: String?, error: String?) {
        helper.refreshExpressionFields(controlName, null)
    }

    override fun sendNotifications() {
        // selectedRadioButton is used as a position in radioButtons, so it must point at an
        // existing button when notifications are sent.
        val checkedButton = group.radioButtons[group.selectedRadioButton]
        val checkedNotifications = checkedButton.onChecked?.getNotifications().orEmpty().toMutableList()
        val changedNotifications = group.onChanged?.getNotifications() ?: mutableListOf()
        // Button-specific notifications come first: button [a] and group [b] give [a, b].
        checkedNotifications.addAll(changedNotifications)
        with(helper) {
            // Unlike the other listeners here, this passes a callback built from the helper and 2.
            val notifications = caseEventGenerator.createNotificationEvents(caseView.caseId, checkedNotifications, group.name, false, CaseControlCallback(this, 2))
            caseView.launchSync(notifications, true)
        }
    }
}
