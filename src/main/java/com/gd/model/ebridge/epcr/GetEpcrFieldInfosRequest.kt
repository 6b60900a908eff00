/*
 * Request parameters for the field infos of one case, with age, count, Hems and unit filters
 * defaulting to zero or empty.
 */
package com.gd.model.ebridge.epcr

data class GetEpcrFieldInfosRequest(
        val caseClientId: String,
        val maxEpcrAgeInSeconds: Long = 0L,
        val maxEpcrCount: Int = 0,
        val hems: Hems? = null,
        val filterByUnitId: Boolean = false,
        val unitIds: List<String> = listOf()
)
