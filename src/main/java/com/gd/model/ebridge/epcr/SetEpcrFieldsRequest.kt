/*
 * Request body naming a case by caseClientId and the EpcrField entries to set, which default to an
 * empty list.
 */
package com.gd.model.ebridge.epcr

import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.EpcrField
import com.gd.model.workflow.LumaMontefiore

data class SetEpcrFieldsRequest(
    val caseClientId: String,
    val bluestream: Bluestream?,
    val lumaMontefiore: LumaMontefiore?,
    val fields: List<EpcrField> = ArrayList()
)
