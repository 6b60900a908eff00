/*
 * Keeps the state of a message being composed and mirrors it into the DraftMsg it is given.
 * setupOriginalMessage sets the baseline: it stores the starting values, rewrites gdf attachment
 * paths, writes everything into the draft, and launches coroutines that rebuild the destination
 * selection and fill attachmentsFlow. Edits arrive through the MutableStateFlows. saveDraft copies
 * those flows back into the draft, and hasUnsavedChanges compares them with the baseline or with
 * the default settings. refreshSelectedDestinations pulls DestinationHelper's current selection
 * into the draft, destinationIdsFlow and selectedDestinationIds.
 */
package com.gd.ebridge.fragments.createMessage

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.entity.Attachment
import com.gd.utils.getFileNameFromPath
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Holds the message being composed. The plain fields keep the values given to
 * setupOriginalMessage, and the flows keep the live edits. priority is the spinner's choice and
 * savedPriority the priority given. hasUnsavedChanges compares the two sets.
 */
class CreateMessageViewModel(val appSettings: AppSettings,
                             val draftMessage: DraftMsg,
                             val database: Database,
                             val sharedPreferences: SharedPreferences,
                             val destinationHelper: DestinationHelper,
                             val userManager: UserManager,
                             val appContext: Context)
        : ViewModel() {

    /** The text a quick-text insertion keeps at the end of the body; no setting gives one. */
    val signature = ""
    val attachmentsFlow = MutableStateFlow<List<Attachment>>(emptyList())
    /**
     * Despite its name, this receives the draft's selected destination list in
     * refreshSelectedDestinations, and hasUnsavedChanges compares it with destinationNames.
     */
    val destinationIdsFlow = MutableStateFlow("")
    val requestAcknowledgeFlow = MutableStateFlow(false)
    val enableTrackingFlow = MutableStateFlow(false)
    val subjectFlow = MutableStateFlow("")
    val bodyFlow = MutableStateFlow("")
    val tagFlow = MutableStateFlow("")

    /**
     * Read once when the view model is built, so a later change to the settings is not seen here.
     */
    val trackingEnabledByDefault = appSettings.createMessageDefaultSettings.trackingEnabled

    /**
     * Chooses which comparison hasUnsavedChanges makes and which field the draft marks as focused.
     */
    var entireBodyMode = false
    var originalBody = ""
    var destinationIds: String? = null
    var destinationNames = ""
    var priority = 0
    var subject = ""
    var messageBody: String? = ""
    var requestAcknowledge = false
    var enableTracking = false
    var attachments: List<Attachment>? = null
    var savedPriority = 0

    /**
     * Written by refreshSelectedDestinations and read by saveDraft; it stays empty if no refresh
     * has run, and saveDraft then stores an empty id.
     */
    var selectedDestinationIds = ""
    /**
     * setupOriginalMessage sets both path strings to the same joined value, and hasUnsavedChanges
     * reports a change once they differ.
     */
    var attachmentPaths = ""
    var originalAttachmentPaths = ""
    var canSave = true

    fun setTrackingEnabled(enable: Boolean) {
        enableTrackingFlow.update { enable }
    }

    /**
     * Copies the live flows into the draft. runCatching swallows any failure, so a partial write
     * goes unreported. The draft's originalBody receives originalBody, and priority the spinner's
     * choice.
     */
    fun saveDraft() {
        runCatching {
            draftMessage.setWasMessageDiscarded(false)
            draftMessage.setSubject(subjectFlow.value)
            draftMessage.setSelectedDestinationList(destinationIdsFlow.value)
            draftMessage.setSelectedDestinationId(selectedDestinationIds)
            draftMessage.body = bodyFlow.value
            draftMessage.setOriginalBody(originalBody)

            draftMessage.reqAck = requestAcknowledgeFlow.value
            draftMessage.isTracking = enableTrackingFlow.value
            draftMessage.priority = priority
            draftMessage.setAttachments(attachmentsFlow.value)

            // The log reads values back from the draft, so it shows what the draft holds after the
            // writes above.
            val logMessage = "Saving draft message: \n" +
                    "destinationIds: ${draftMessage.selectedDestinationId}, \n" +
                    "priority: ${draftMessage.priority}," +
                    "requestAcknowledge: ${draftMessage.reqAck}," +
                    "enableTracking: ${draftMessage.isTracking}," +
                    "attachments size: ${attachmentsFlow.value.size}."
            logInfo(logMessage)
        }
    }

    /**
     * Stores the given message as the baseline for hasUnsavedChanges, writes it into the draft,
     * and starts the restore of destinations and attachments in viewModelScope.
     */
    fun setupOriginalMessage(entireBodyMode: Boolean,
                             destinationNames: String?,
                             destinationIds: String?,
                             subject: String,
                             originalBody: String,
                             body: String?,
                             priority: Int,
                             requestAcknowledge: Boolean,
                             attachments: List<Attachment>?,
                             enableTracking: Boolean) {

        val logMessage = "Original message setup: \ndestinationIds: $destinationIds, \n" +
                "priority: $priority," +
                "requestAcknowledge: $requestAcknowledge," +
                "enableTracking: $enableTracking," +
                "attachments size: ${attachments?.size}."
        logInfo(logMessage)

        this@CreateMessageViewModel.entireBodyMode = entireBodyMode
        this@CreateMessageViewModel.destinationNames = destinationNames ?: ""
        this@CreateMessageViewModel.destinationIds = destinationIds
        this@CreateMessageViewModel.subject = subject
        this@CreateMessageViewModel.originalBody = originalBody
        this@CreateMessageViewModel.messageBody = body
        this@CreateMessageViewModel.priority = priority
        // priority and savedPriority start equal, so a priority change is seen only once priority
        // is set to something else.
        this@CreateMessageViewModel.savedPriority = priority
        this@CreateMessageViewModel.requestAcknowledge = requestAcknowledge

        // Replace the path of gdf attachments with the one GdUtils creates for them
        attachments?.forEach { attachment ->
            val path = attachment.path ?: ""
            // For "dir/Report.GDF" the text after the last dot is "GDF", which is lowercased to
            // "gdf"; a path with no dot gives lastIndexOf -1, so the whole path is compared.
            val extension = path.substring(path.lastIndexOf('.') + 1)
                    .lowercase(Locale.getDefault())
            if ("gdf" == extension) {
                // If decryptFile returns null the attachment keeps its old path; a null type is
                // passed as 0.
                val fileName = GdUtils.decryptFile(path)
                fileName?.let {
                    attachment.path = GdUtils.createEncryptedAttachment(attachment.type ?: 0, it, true).path
                }
            }
        }

        this@CreateMessageViewModel.attachments = attachments
        this@CreateMessageViewModel.enableTracking = enableTracking
        // Joins each attachment path's file name with no separator; a null or empty list gives "".
        this@CreateMessageViewModel.attachmentPaths = attachments.joinAttachmentPaths()
        this@CreateMessageViewModel.originalAttachmentPaths = attachmentPaths

        // A null destinationIds is written as an empty id string, so body, attachments and focus
        // fields below it are still written.
        runCatching {
            draftMessage.setSubject(this.subject)
            draftMessage.setSelectedDestinationList(this.destinationNames)
            draftMessage.setSelectedDestinationId(this.destinationIds ?: "")
            draftMessage.setBody(this.messageBody ?: "")
            draftMessage.setOriginalBody(this.originalBody)
            draftMessage.reqAck = this.requestAcknowledge
            draftMessage.isTracking = this.enableTracking
            draftMessage.priority = this.priority
            draftMessage.setAttachments(this.attachments)

            // pendingCount is taken from subjectFlow's current text, not from the subject argument
            // just stored.
            if (!entireBodyMode) {
                draftMessage.selectedField = "subject"
                draftMessage.pendingCount = subjectFlow.value.length
                draftMessage.focusedField = "subject"
            } else {
                draftMessage.selectedField = "entireBody"
                draftMessage.pendingCount = 0
                draftMessage.focusedField = "entireBody"
            }
        }

        viewModelScope.launch {

            // "a;b;" splits to a, b and a trailing empty string, and dropLastWhile removes only
            // trailing empties, so "a;;b" keeps its middle empty id. The selection is cleared
            // before the new ids are applied.
            this@CreateMessageViewModel.destinationIds?.let {
                destinationHelper.clearSelection()
                destinationHelper.updateSelectedIds(it.split(";".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toMutableList())

                destinationHelper.selectDestinations(destinationHelper.selectedIds)
            }
            // Runs even when destinationIds is null, so the draft then takes whatever selection
            // the helper already holds.
            refreshSelectedDestinations()
        }

        viewModelScope.launch {
            // Emptying first means that when attachments is null the flow ends up empty rather
            // than keeping an earlier list.
            if (attachmentsFlow.value.isNotEmpty()) {
                attachmentsFlow.value = mutableListOf()
            }

            this@CreateMessageViewModel.attachments?.let { list ->
                attachmentsFlow.update { list }

                // The draft's attachments are written again from the flow, after the same list was
                // set in the runCatching block above.
                draftMessage.setAttachments(attachmentsFlow.value)
            }
        }
    }

    /**
     * Copies the helper's id and name builders into the draft, then reads both back. The names go
     * to destinationIdsFlow and the ids to selectedDestinationIds.
     */
    fun refreshSelectedDestinations() {
        val deviceIdList = destinationHelper.deviceIdsBuilder.toString()

        draftMessage.setSelectedDestinationId(deviceIdList)
        draftMessage.setSelectedDestinationList(destinationHelper.namesBuilder.toString())
        destinationIdsFlow.value = draftMessage.selectedDestinationList

        //log selected tracking destination coordinates
        var selectedDestinationCoordinates = ""
        destinationHelper.selectedDestinations.forEach { item ->
            if (item.hasTracking()) {
                // Adds one line per selected destination that has tracking, in the form of the
                // device id followed by its latitude and longitude.
                selectedDestinationCoordinates += "\n ${item.deviceId}: ${item.latitude}, ${item.longitude}"
            }
        }
        // The text is non-blank only when at least one destination had tracking, so nothing is
        // logged otherwise.
        if (!selectedDestinationCoordinates.trim().isEmpty()) {
            logDebug("Selected tracking destination coordinates: $selectedDestinationCoordinates")
        }

        selectedDestinationIds = draftMessage.selectedDestinationId
        logInfo("Selected message destination ids: $selectedDestinationIds")
    }

    /**
     * In entireBodyMode every live value is compared with the baseline from setupOriginalMessage.
     * Otherwise any subject, any destination, a body or attachments differing from the original, a
     * priority or acknowledge value differing from the defaults, or tracking switched on counts as
     * a change. Example: with default priority 1 and acknowledge false, a new message with
     * priority 1, empty fields and tracking off returns false.
     */
    fun hasUnsavedChanges(): Boolean {
        if (entireBodyMode) {
            // priority and savedPriority are both plain fields here; the comparison finds a change
            // only once priority has been changed after setup.
            if (subjectFlow.value != subject ||
                originalBody != bodyFlow.value ||
                destinationNames != destinationIdsFlow.value ||
                priority != savedPriority ||
                requestAcknowledge != requestAcknowledgeFlow.value ||
                enableTracking != enableTrackingFlow.value ||
                attachmentPaths != originalAttachmentPaths) {
                    return true
            }
        }
        else {
            if (subjectFlow.value.isNotEmpty() ||
                originalBody != bodyFlow.value ||
                destinationIdsFlow.value.isNotEmpty() ||
                attachmentPaths != originalAttachmentPaths) {
                return true
            }

            if (priority != appSettings.createMessageDefaultSettings.defaultPriority ||
                requestAcknowledgeFlow.value != appSettings.createMessageDefaultSettings.acknowledgeByDefault ||
                enableTrackingFlow.value) {
                return true
            }
        }

        return false
    }

    companion object {

        /**
         * Called on a possibly null list; null and empty both produce "", and otherwise the file
         * names are appended back to back.
         */
        fun List<Attachment>?.joinAttachmentPaths(): String {
            val pathsBuilder = StringBuilder()
            this?.let {
                if (it.isNotEmpty()) {
                    pathsBuilder.apply {
                        it.forEach { attachment ->
                            append(getFileNameFromPath(attachment.path ?: ""))
                        }
                    }
                }
            }
            return pathsBuilder.toString()
        }

    }
}
