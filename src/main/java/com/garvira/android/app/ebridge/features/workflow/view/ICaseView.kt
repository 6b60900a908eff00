/*
 * Declares what the case screen must supply to group and control views: case state, destinations
 * and their filter, GPS and tracking, attachments, chat, event data and scrolling. Callers await
 * the methods that return Deferred to get their result or completion, while the rest return at
 * once or trigger UI. ExpendableGroupView receives an implementation and stores it.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.location.Location
import android.view.View

import androidx.fragment.app.FragmentManager

import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent

import kotlinx.coroutines.Deferred

interface ICaseView {
    fun isCaseOpen(): Boolean
    fun clearDestinationFilter()
    fun getDestinationFilter(): DestinationFilter
    /**
     * Takes destination ids and gives back a list whose entries may be null.
     */
    fun getPopulatedDestinations(destinationIds: MutableList<Int>): MutableList<Destination?>
    fun getSupportFragmentManager(): FragmentManager
    fun getCurrentGpsCoordinates(): Location
    fun getDestination(destinationId: Long?): Deferred<Destination>
    fun setControlName(controlName: String)
    fun getControlName(): String
    fun getNewAttachments(): Deferred<List<AttachmentControl.Attachment>>
    /**
     * Callers that omit showLoader get true, and an implementing class cannot declare its own
     * default for it.
     */
    fun sendEventData(event: CreateEvent, showLoader: Boolean = true): Deferred<Unit>
    fun openChat(chatFilter: ChatFilter)
    fun openAttachment(filePath: String)
    fun newAttachment(attachmentType: AttachmentControlView.AttachmentType)
    fun startTracking(destination: Destination, trackingArrived: OnArrived?)
    fun stopTracking()
    fun getFieldValues(fieldValueEvent: FieldValueEvent)
    /**
     * These destination-list methods return Deferred<Unit>, so results can reach the caller only
     * through the passed mutable list or other state.
     */
    fun getSelectedDestination(destinations: MutableList<Destination?>): Deferred<Unit>
    fun updateAndGetSelectedDestinations(destinations: MutableList<Destination?>): Deferred<Unit>
    fun sendOnlineStatus(destinations: MutableList<Destination?>): Deferred<Unit>
    fun getOnlineStatus(destinations: MutableList<Destination?>): Deferred<Unit>
    fun getEventData(eventVisualElement: CreateEvent): Deferred<Unit>
    fun initializeGps()
    fun getCurrentUserDeviceId(): Int
    fun getCurrentUserRoles(): Deferred<List<String>>
    fun getDestinationsRole(roles: MutableList<Destination?>)
    fun clearFocus()
    fun stopGps()
    fun getChildUserDisplayName(): String
    fun getCaseSequence(): Long
    fun showDestinationFragment(destinationFilter: DestinationFilter)
    /**
     * Animation is off unless the caller passes true.
     */
    fun scrollToView(view:View, withAnimation: Boolean = false)
    fun getCaseCreatorDeviceId(): Long
}
