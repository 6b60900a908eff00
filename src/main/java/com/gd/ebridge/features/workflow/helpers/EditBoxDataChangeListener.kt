/*
 * Tracks one edit-box control. Removing its view drops it from the helper's edit-box list and
 * deletes its value, and edits are stored as values. Errors refresh expression fields without the
 * message.
 */
package com.gd.ebridge.features.workflow.helpers

import android.view.View

class EditBoxDataChangeListener(private val helper: CaseControlHelper) : CaseControlHelper.OnDataChangeListener {
    override fun onViewRemoved(view: View?, controlName: String?) {
        helper.editBoxControlViews.remove(view)
        helper.removeValue(controlName)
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
