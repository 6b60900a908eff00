/*
 * Stores date-time picker edits as helper values. Errors refresh the control's expression fields
 * without passing the message on, and removal and notifications are no-ops.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View

class DateTimePickerDataChangeListener(private val helper: CaseControlHelper) : CaseControlHelper.OnDataChangeListener {
    override fun onViewRemoved(view: View?, controlName: String?) {
      //ignore.
    }

    override fun onDataChanged(controlName: String?, value: String?, groupName: String?) {
        helper.putValue(controlName, value)
    }

    override fun onError(controlName: String?, error: String?) {
        helper.refreshExpressionFields(controlName, null)
    }

    override fun sendNotifications() {
      //ignore.
    }
}
