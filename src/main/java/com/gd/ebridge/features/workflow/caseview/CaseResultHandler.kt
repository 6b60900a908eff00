/*
 * Single-argument callback chosen by caseIndex. Index 0 passes an activity result's extras to the
 * captured Bundle function, but only when the result is RESULT_OK and extras exist. Any other
 * index returns whether a score field's name equals the captured custom event field's fieldName.
 */
package com.gd.ebridge.features.workflow.caseview

import android.app.Activity
import android.os.Bundle

import androidx.activity.result.ActivityResult

import com.gd.model.entity.workflow.CustomEventField
import com.gd.model.workflow.event.CustomEvent

class CaseResultHandler(
    private val captured: Any,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                val onResult = this.captured as (Bundle) -> Unit
                val result = p1 as ActivityResult

                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.extras?.let(onResult)
                }
            }
            else -> {
                val customEventField = this.captured as CustomEventField
                val scoreField = p1 as CustomEvent.Field

                return scoreField.name == customEventField.fieldName
            }
        }

        return Unit
    }
}
