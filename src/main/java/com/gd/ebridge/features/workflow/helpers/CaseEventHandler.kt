package com.gd.ebridge.features.workflow.helpers

import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.ConditionDo
import com.gd.utils.appScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Either runs the on-start event for a condition or checks whether a device
 * created the given case event.
 */
class CaseEventHandler private constructor(
    // For ONSTART_CONDITION mode
    private val caseViewBuilder: CaseViewBuilder?,
    // For CREATOR_CHECK mode
    private val caseEvent: CaseEvent?,
    private val operationMode: OperationMode
) : (Any?) -> Any {

    // Constructor for ONSTART_CONDITION mode
    constructor(caseViewBuilder: CaseViewBuilder) : this(
        caseViewBuilder = caseViewBuilder,
        caseEvent = null,
        operationMode = OperationMode.ONSTART_CONDITION
    )

    // Constructor for CREATOR_CHECK mode
    constructor(caseEvent: CaseEvent) : this(
        caseViewBuilder = null,
        caseEvent = caseEvent,
        operationMode = OperationMode.CREATOR_CHECK
    )

    private enum class OperationMode {
        ONSTART_CONDITION,
        CREATOR_CHECK
    }

    /**
     * ONSTART_CONDITION returns Unit and CREATOR_CHECK returns a Boolean, so callers must cast the
     * result to suit the mode.
     */
    override fun invoke(p1: Any?): Any {
        return when (operationMode) {
            OperationMode.ONSTART_CONDITION -> {
                val builder = caseViewBuilder!!
                // A null p1 is accepted, but any other non-ConditionDo type throws.
                val conditionDo = p1 as ConditionDo?
                appScope.launch(Dispatchers.IO) {
                    // Runs on appScope, so the handler keeps going after invoke has returned.
                    startMetricsSync(builder.controlHelper, conditionDo)
                }
                Unit
            }
            OperationMode.CREATOR_CHECK -> {
                // True when the given device id created the case event
                val deviceId = p1 as Long
                val createdByDeviceId = caseEvent!!.createdByDeviceId
                // A case event with no creator device id never matches.
                createdByDeviceId != null && deviceId == createdByDeviceId
            }
        }
    }
}
