/*
 * Result of setting fields: every value is nullable, but only error defaults to null.
 */
package com.gd.model.ebridge.epcr

data class SetEpcrFieldsResponse(
    val metadataEntryId: String?,
    val callLink: String?,
    val error: String? = null,
    val errorMessage: String?
)
