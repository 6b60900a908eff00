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

/**
 * Collections are star-projected, so callers cannot add elements and must cast what they read.
 */
interface ICaseView {

    val count : Int
    val totalCount: Int

    /**
     * Nullable, so callers must check it before using it as an index.
     */
    val selectedIndex: Int?
    fun clearSelection()

    fun dismissDialog()

    fun setTitle2(title: String)

    fun setItems(items: ArrayList<*>)

    /**
     * Both return the Job so callers can join or cancel the sync.
     */
    fun startSync(events: List<*>, updateSyncState: Boolean) : Job
    fun launchSync(events: List<*>, updateSyncState: Boolean) : Job

    /**
     * The result is only reachable through await, which must run inside a coroutine.
     */
    fun fetchAsync(events: ArrayList<*>) : Deferred<Any>

    fun setListener(listener: () -> Unit)

    fun displayList(displayEvents: List<*>)

    /**
     * Passing only the view hides it without animation, because both flags default to false.
     */
    fun setViewVisibility(view: View, isVisible: Boolean = false, animated: Boolean = false)

    /**
     * Accepts a null id but must return a non-null Destination, so an implementation either
     * supplies one or throws.
     */
    fun findDestinationById(destinationId: Long?): Destination
    fun applyDestinationFilter(filter: DestinationFilter)
    fun notifyArrival(destination: Destination, notifyArrived: OnArrived)

    /**
     * Suspending, so it must be called from a coroutine, for example one started in
     * coroutineScope.
     */
    suspend fun startBluestreamCall(bluestream: Bluestream?, call: LumaMontefiore?, events: List<*>) : Any?

    fun filterChat(chatFilter: ChatFilter, chatMessage: OnSentChatMessage?)

    fun setStatusText(text: String, isError: Boolean)

    fun showToast(toastId: Int, message: String)

    fun postEvent(event: CreateEvent)
    fun setProgress(progress: Int)

    fun setEditable(isEditable: Boolean)

    suspend fun loadAttachments(attachments: List<*>): Any

    fun mapToItems(items: List<*>): ArrayList<*>
    fun addAttachment(attachmentType: AttachmentControlView.AttachmentType, filename: String)
    fun removeAttachment(attachment: AttachmentControl.Attachment)
    fun onBarcodeScanned(barcode: Barcode, associatedControl: BarcodeScanResultHandler)
    fun sendFieldValue(event: FieldValueEvent)

    val caseNumber: String
    val patientName: String
    val caseCode: String
    val caseId: Long?

    fun showError(message: String)

    fun joinNames(names: List<*>) : String
    fun showMessage(message: String)

    suspend fun saveEpcr(hems: Hems?) : Any?
    suspend fun submitEpcr(hems: Hems?) : Any?
    suspend fun saveDestinations(destinations: List<*>) : Any?

    val caseDescription: String
    val caseType: String
    val caseTitle: String
    val caseSummary: String
    val priority: Int?

    val dialogHost: FragmentManager

    val isReadOnly: Boolean
    val isLoading: Boolean

    val events: List<*>
    val destinations: List<*>

    val attachmentList: ArrayList<*>

    fun hasPendingChanges(): Boolean
    fun updateField(controlName:String, value: String)

    fun startCall(call: StartCall)

    fun finishCase()

    val currentUserId: String
    /**
     * Nullable, so callers must handle the case where no location is available.
     */
    val currentLocation: Location?

    fun refreshView()

    val coroutineScope: CoroutineScope

    val elapsedTime: Long

    val integrationsSettings: IntegrationsSettings
}
