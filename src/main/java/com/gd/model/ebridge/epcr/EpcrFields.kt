/*
 * Pairs an optional Hems value with a list of workflow EpcrField entries.
 */
package com.gd.model.ebridge.epcr

import com.gd.model.workflow.EpcrField

data class EpcrFields(
        val hems: Hems? = null,
        val fields: List<EpcrField> = mutableListOf()
)
