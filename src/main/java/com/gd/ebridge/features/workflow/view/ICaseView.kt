/*
 * Declares what a case screen offers to workflow code: case and user identity values, destination
 * lookup, filtering and tracking, GPS, sync and online-status work, EPCR field access,
 * attachments, barcode results, and messages to the user. Sync and status calls return coroutine
 * handles (Job, Deferred), and several lookups are suspend functions, so callers run them from a
 * coroutine, such as one launched in coroutineScope.
 */
package com.gd.ebridge.features.workflow.view

import android.location.Location
import android.view.View
import androidx.fragment.app.FragmentManager
import com.gd.ebridge.features.workflow.helpers.BarcodeScanResultHandler
import com.gd.model.ebridge.epcr.Hems
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.Barcode
import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.ChatFilter
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.Destination
import com.gd.model.workflow.DestinationFilter
import com.gd.model.workflow.LumaMontefiore
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.StartCall
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.sharedpreferences.IntegrationsSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

interface ICaseView {

    val currentUserDeviceId : Int
    val caseSequenceNumber: Int

    /**
     * Nullable, so callers must check it before using it.
     */
    val trackedDeviceId: Int?
    fun clearFocus()

    fun stopGps()

    fun updateControlName(controlName: String)

    fun fillDestinationRoles(destinations: ArrayList<*>)

    /**
     * Both sync calls return a Job, so the caller can cancel or join the sync work.
     */
    fun startSync(events: List<*>, updateSyncState: Boolean) : Job
    fun launchSync(events: List<*>, updateSyncState: Boolean) : Job

    /**
     * The result is a Deferred, so the caller gets the status only by awaiting it.
     */
    fun sendOnlineStatus(destinations: ArrayList<*>) : Deferred<Any>

    fun initializeGps(listener: () -> Unit)

    fun getSelectedDestinations(destinations: List<*>)

    /**
     * Passing only the view scrolls to its bottom edge without animation, because both flags
     * default to false.
     */
    fun scrollToView(view: View, toTop: Boolean = false, animated: Boolean = false)

    /**
     * The id may be null, but the declared return type is a non-null Destination.
     */
    fun findDestinationById(destinationId: Long?): Destination
    fun applyDestinationFilter(filter: DestinationFilter)
    fun startTracking(destination: Destination, onArrived: OnArrived)

    /**
     * As a suspend function, this can be called only from a coroutine; either integration argument
     * may be null.
     */
    suspend fun setEpcrFields(bluestream: Bluestream?, montefiore: LumaMontefiore?, fields: List<*>) : Any?

    fun openChat(chatFilter: ChatFilter, chatMessage: OnSentChatMessage?)

    fun setGroupCollapsed(title: String, collapsed: Boolean)

    fun showToast(toastId: Int, message: String)

    fun getEventData(event: CreateEvent)
    fun stopTrackingDevice(deviceId: Int)

    fun setEditable(isEditable: Boolean)

    suspend fun refreshOnlineStatus(destinations: List<*>): Any

    fun getPopulatedDestinations(deviceIds: List<*>): ArrayList<*>
    fun addAttachment(attachmentType: AttachmentControlView.AttachmentType, filename: String)
    fun removeAttachment(attachment: AttachmentControl.Attachment)
    fun onBarcodeScanned(barcode: Barcode, associatedControl: BarcodeScanResultHandler)
    fun getFieldValues(event: FieldValueEvent)

    val caseNumber: String
    val childUserDisplayName: String
    val caseClientId: String
    val caseId: Long?

    fun showError(message: String)

    fun joinNames(names: List<*>) : String
    fun showMessage(message: String)

    /**
     * These suspend lookups return Any?, so callers must check for null and cast the result.
     */
    suspend fun getEpcrFieldInfos(hems: Hems?) : Any?
    suspend fun getEpcrFields(hems: Hems?) : Any?
    suspend fun getDestinationsByRoles(roles: List<*>) : Any?

    val caseTemplateName: String
    val caseType: String
    val caseTitle: String
    val caseName: String
    /**
     * caseStatusId and caseId can be null, so callers must check them before use.
     */
    val caseStatusId: Int?

    val dialogHost: FragmentManager

    val isReadOnly: Boolean
    val isCaseOpen: Boolean

    val events: List<*>
    val destinations: List<*>

    val newAttachments: ArrayList<*>

    fun hasPendingChanges(): Boolean
    fun copyToClipboard(text: String, label: String)

    fun startCall(call: StartCall)

    fun finishCase()

    val currentUserId: String
    val currentLocation: Location?

    fun refreshView()

    /**
     * Callers can launch coroutines here to call the suspend members declared above.
     */
    val coroutineScope: CoroutineScope

    /**
     * This is a Long while currentUserDeviceId is an Int, so comparing the two needs a conversion.
     */
    val caseCreatorDeviceId: Long

    val integrationsSettings: IntegrationsSettings
}
