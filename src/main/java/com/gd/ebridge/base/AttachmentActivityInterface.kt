/*
 * Contract a hosting activity fulfils for attachment fragments: AttachmentBaseFragment casts its
 * activity to this type in onAttach and calls registerFragment on every start.
 */
package com.gd.ebridge.base

import com.gd.model.entity.Attachment
import kotlinx.coroutines.Job

interface AttachmentActivityInterface {
    fun registerFragment(fragment: AttachmentBaseFragment)
    /**
     * Both position flags default to false.
     */
    fun openAttachmentSource(source: String, atFirst: Boolean = false, atLast: Boolean = false)
    fun onAttachmentSelected(attachmentItem: Attachment)
    fun showProgress()
    fun hideProgress()
    /**
     * Hands back a Job for the given suspend task, which the caller can cancel or join.
     */
    fun launchAttachmentTask(task: suspend () -> Unit): Job
    fun refreshAttachments()
    fun requestStoragePermission()
    fun removeAttachment(id: String)
    fun notifyAttachmentChanged()
    fun clearAttachments()
    fun takePicture()
}
