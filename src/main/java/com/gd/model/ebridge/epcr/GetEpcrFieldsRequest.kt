/*
 * Request for ePCR fields, keyed by an optional case client id and Hems value.
 */
package com.gd.model.ebridge.epcr

data class GetEpcrFieldsRequest(
        val caseClientId: String? = null,
        val hems: Hems? = null
)
