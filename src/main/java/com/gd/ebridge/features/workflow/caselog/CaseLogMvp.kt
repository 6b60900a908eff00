/*
 * Declares the contract the case log adapter calls back into to open and delete cases and to
 * resolve case and device names.
 */
package com.gd.ebridge.features.workflow.caselog

import com.gd.model.entity.workflow.WorkflowCase

interface CaseLogMvp {

    interface CaseLogView {

        fun onCaseOpen(workflowCase: WorkflowCase)

        fun onCaseDelete(workflowCase: WorkflowCase?)

        fun computeCaseName(workflowCase: WorkflowCase): String?

        fun getDeviceDisplayName(id: Long?): String?
    }

    interface CaseLogPresenter {

    }

    interface CaseLogModel {

    }
}
