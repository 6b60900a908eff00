/*
 * Turns checkbox edits into entries of the helper's shared values map, and sends the control's
 * on-checked notifications while the case is open. A change to a grouped checkbox also rebuilds
 * the group's entry from every tracked checkbox view in that group. That way the group value
 * follows the checked states of all its options rather than the single incoming value.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View
import com.gd.ebridge.features.workflow.view.CheckBoxControlView
import com.gd.model.workflow.CheckBoxControl

class CheckBoxDataChangeListener(private val helper: CaseControlHelper, private val control: CheckBoxControl) : CaseControlHelper.OnDataChangeListener {
    override fun onViewRemoved(view: View?, controlName: String?) {
      //ignore.
    }

    override fun onDataChanged(controlName: String?, value: String?, groupName: String?) {
        helper.valuesState.value = helper.valuesState.value.toMutableMap().apply {
            if (controlName != null) {
                this[controlName] = value
            }
            if (groupName != null) {
                // Comma-separated texts of all checked options in the group
                var checkboxOptionsCheckedValue = ""
                for (checkboxOption: CheckBoxControlView in helper.checkBoxControlViews) {
                    if (checkboxOption.controlGroupName == groupName && checkboxOption.isChecked) {
                        if(checkboxOptionsCheckedValue.isNotBlank()) {
                            checkboxOptionsCheckedValue += ", "
                        }
                        // Notification text wins over the label. An option with neither adds
                        // nothing itself but still gets a separator after it, so checked "A", "",
                        // "C" gives "A, , C".
                        checkboxOptionsCheckedValue += checkboxOption.controlNotificationText ?: checkboxOption.controlText ?: ""
                    }
                }
                // Stored even when no option in the group is checked, as an empty string.
                this[groupName] = checkboxOptionsCheckedValue
            }
        }
    }

    override fun onError(controlName: String?, error: String?) {
        helper.refreshExpressionFields(controlName, error)
    }

    override fun sendNotifications() {
        val caseView = helper.caseView
        // A closed case sends nothing.
        if(!caseView.isCaseOpen) {
            return
        }
        val caseId = caseView.caseId
        val notifications = control.onChecked?.getNotifications()
        caseView.launchSync(helper.caseEventGenerator.createNotificationEvents(caseId, notifications, control.name, false, null), true)
    }
}
