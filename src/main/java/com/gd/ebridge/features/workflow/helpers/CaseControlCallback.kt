/*
 * Acts as a two-argument callback whose behaviour is chosen by kind. Kind 0 applies notification
 * roles to a mutable list of recipient IDs. Kind 1 sets a named control to a string value by
 * dispatching a FieldValueEvent on the main dispatcher. Any other kind expands a text pattern
 * against the current values, using the list of unacknowledged device IDs.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.SendNotification
import com.gd.model.workflow.event.FieldValueEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaseControlCallback(private val helper: CaseControlHelper, private val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? =
            when (kind) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val recipients = p1 as MutableList<Int>
                    val notification = p2 as SendNotification
                    helper.applyNotificationRoles(recipients, notification)
                    Unit
                }
                1 -> {
                val controlName = p1 as String
                val newValue = p2 as String

                // The event is launched rather than awaited, so invoke returns Unit before the
                // value is applied and callers cannot observe completion. The two true flags are
                // forwarded unchanged to onFieldValueEvent.
                helper.caseView.coroutineScope.launch(Dispatchers.Main) {
                    helper.onFieldValueEvent(FieldValueEvent().apply {
                        type = "FieldValue"
                        subType = "Set"
                        fieldName = controlName
                        fieldValues.add(newValue)
                    }, true, true)
                }
                Unit
                }
                else -> {
                    val text = p1 as String?
                    val unacknowledgedDeviceIds = p2 as List<*>
                    // A null pattern is expanded as an empty string instead of failing.
                    val name = text ?: ""
                    val values = helper.valuesState.value
                    helper.expressionsHandler.expandPattern(unacknowledgedDeviceIds, name, values)
                }
    }
}
