/*
 * Sets one value on the named control by sending a single-value FieldValueEvent to
 * onFieldValueEvent with both flags true.
 */
package com.gd.ebridge.features.workflow.helpers

import android.annotation.SuppressLint
import com.gd.model.workflow.event.FieldValueEvent

@SuppressLint("CheckResult")
fun CaseControlHelper.updateFixedControlValue(fieldName: String, value: String) {
    val fieldValueEvent = FieldValueEvent()
    fieldValueEvent.fieldName = fieldName
    fieldValueEvent.fieldValues.add(value)
    onFieldValueEvent(fieldValueEvent, true, true)
}
