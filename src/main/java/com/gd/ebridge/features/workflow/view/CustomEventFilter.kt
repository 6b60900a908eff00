/*
 * Acts as a one-argument function whose meaning depends on kind. Kind 0 returns a Boolean telling
 * whether a CreateEvent is a CustomEvent. Other kinds return an assessment's actual score as text,
 * or empty when it is null.
 */
package com.gd.ebridge.features.workflow.view

import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.ScoreAssessment
import com.gd.model.workflow.event.CustomEvent

class CustomEventFilter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p1 as CreateEvent
                event is CustomEvent
            }

            else -> {
                val scoreAssessment = p1 as ScoreAssessment
                scoreAssessment.actualScore?.toString().orEmpty()
            }
        }
    }
}
