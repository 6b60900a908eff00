/*
 * Identifies a form template by guid; revision and organizationId default to null when not given.
 */
package com.gd.model.ebridge.request

data class DownloadFormTemplateRequest(
    val guid: String,
    val returnXmlForHigherRevisionsOnly: Boolean,
    val revision: String? = null,
    val organizationId: Int? = null
)
