/*
 * Fetches a form template's XML from the server and passes it to DataManager.saveFormTemplate. Any
 * failure is reported through onFormTemplateDownloadFailed. The lookup, request and save all run
 * under mutex, so concurrent downloads are serialised. A stored template supplies the revision,
 * which lets the server answer "nothing newer" with null content. In that case the callback gets
 * null instead of a failure.
 */
package com.gd.ebridge.data

import com.gd.model.ebridge.request.DownloadFormTemplateRequest
import com.gd.model.entity.FormTemplate
import com.gd.utils.createDecryptDirectory
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logException
import com.gd.utils.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun DataManager.downloadFormTemplateToFileBody(
    guid: String?,
    fullDownload: Boolean,
    callback: ((String?) -> Unit)?,
    scope: CoroutineScope,
) {
    // A null guid fails at once, before the lock is taken.
    if (guid == null) {
        DataManager.onFormTemplateDownloadFailed(callback)
        scope.logError("Failed to download form invalid form template guid")
        return
    }
    mutex.withLock {
        // The DAO receives the guid wrapped in % wildcards. An unknown guid gets a new
        // FormTemplate whose path is a temporary file in the dec_temp directory.
        val formTemplate =
            database.getFormTemplateDao().findByGuid("%$guid%")
                ?: FormTemplate().apply {
                    this.path = createDecryptDirectory("dec_temp") + "dec_temp.gdt"
                    this.guid = guid
                }
        try {
            // Strips one surrounding brace pair: "{AB-12}" becomes "AB-12". A guid lacking either
            // brace is left unchanged.
            val formGuid = (formTemplate.guid ?: guid).removeSurrounding("{", "}")
            val revision = formTemplate.revision
            val organizationId = destinationHelper.getCurrentUserDestination()?.organizationId
            val request =
                DownloadFormTemplateRequest(
                    guid = formGuid,
                    returnXmlForHigherRevisionsOnly = !fullDownload,
                    revision = revision,
                    organizationId = organizationId,
                )
            scope.logInfo("Downloading form template from server.")
            val response = serviceGenerator.ebridgeService?.downloadFormTemplate(request)
            if (response == null) {
                DataManager.onFormTemplateDownloadFailed(callback)
                scope.logInfo("Response or template content is null")
                return
            }
            // Null content together with the echoed higher-only flag means the client is current,
            // so the callback gets null and nothing is saved.
            if (response.content == null && response.returnXmlForHigherRevisionsOnly == true) {
                callback?.invoke(null)
                scope.logInfo("Client already has the latest form template")
                scope.logDebug("Client already has the latest form template guid: $guid, revision: ${response.revision}")
                return
            }
            val xmlResponse = response.content
            // Any other null or blank content counts as a failure.
            if (xmlResponse.isNullOrBlank()) {
                DataManager.onFormTemplateDownloadFailed(callback)
                scope.logError("From template content was empty in server response.")
            } else {
                DataManager.saveFormTemplate(this, formTemplate, xmlResponse, callback)
            }
        } catch (e: Exception) {
            DataManager.onFormTemplateDownloadFailed(callback)
            scope.logException(exception = e)
        }
    }
}
