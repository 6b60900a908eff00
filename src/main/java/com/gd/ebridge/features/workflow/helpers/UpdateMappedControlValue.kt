/*
 * Writes one value into the control that the EpcrMapping names, sending a single-value
 * FieldValueEvent to onFieldValueEvent with flags true and false.
 */
package com.gd.ebridge.features.workflow.helpers

import android.annotation.SuppressLint
import com.gd.model.workflow.EpcrMapping
import com.gd.model.workflow.event.FieldValueEvent

@SuppressLint("CheckResult")
fun CaseControlHelper.updateMappedControlValue(mapping: EpcrMapping, value: String) {
    val fieldValueEvent = FieldValueEvent()
    fieldValueEvent.fieldName = mapping.control
    fieldValueEvent.fieldValues.add(value)
    onFieldValueEvent(fieldValueEvent, true, false)
}
