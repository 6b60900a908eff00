/*
 * Carries a form template identified by guid and revision; Gson fills content from the JSON key
 * "xml".
 */
package com.gd.model.ebridge.response

import com.google.gson.annotations.SerializedName

data class DownloadFormTemplateResponse(
        val guid: String,
        val revision: Int,
        val name: String,
        @SerializedName("xml")
        val content: String? = null,
        val returnXmlForHigherRevisionsOnly: Boolean? = null
)
