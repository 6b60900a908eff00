/*
 * Pairs a case view status with an optional message payload of any type.
 */
package com.gd.model.workflow.status

class CaseStatus constructor(val caseViewStatus: CaseViewStatus, val message: Any? = null)
