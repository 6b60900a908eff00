/*
 * Runs the flow started by an action button. A quick-message button fills the shared DraftMsg from
 * its message and destination rules. The presenter then steps through the button's screens one at
 * a time, asking the view to show a fragment or start a capture for each. At the end it builds an
 * EbridgeMessage and hands it to the view to send. DraftMsg.currentActionButtonScreen is the
 * cursor that nextScreen, previousScreen and isLastScreen share, and isCurrentActionButtonActive
 * gates all three. A case-template button opens CaseFragment instead, passing the button id.
 */
package com.garvira.android.app.ebridge.activities.main

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.ActionButton
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.database.entity.QuickMessageScreen
import com.garvira.android.app.ebridge.features.workflow.fragment.caseview.CaseFragment
import com.garvira.android.app.ebridge.fragments.attachment.AttachmentFragment
import com.garvira.android.app.ebridge.fragments.createMessage.CreateMessageFragment
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment
import com.garvira.android.app.ebridge.fragments.home.HomeFragment
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.ebridge.models.eNet.DraftMsg

class MainPresenter(private var view: MainMvp.MainView, private var dataManager: DataManager, private var draftMsg: DraftMsg) : MainMvp.MainPresenter {
    /**
     * Every press first wipes the previous draft and destination selection. A button that is
     * neither a quick message nor a case template does nothing after that.
     */
    override fun actionButtonPressed(actionButton: ActionButton) {
        clearDraftMessage()
        if (actionButton.isQuickMessage) {
            startQuickMessage(actionButton)
        } else if (actionButton.isCaseTemplate) {
            val caseFragment = CaseFragment()
            val bundle = Bundle()
            // CaseFragment gets the button id from its arguments under this key.
            bundle.putLong("ActionButtonId", actionButton.id)
            caseFragment.arguments = bundle
            view.addFragment(caseFragment, true)
        }
    }

    /**
     * Resets the screen cursor to 0 and marks the flow active, so nextScreen starts at the
     * button's first screen.
     */
    private fun startQuickMessage(actionButton: ActionButton) {

        draftMsg.selectedActionButton = actionButton
        draftMsg.currentActionButtonScreen = 0
        draftMsg.isCurrentActionButtonActive = true
        draftMsg.isMessageDiscarded = false

        // Create Destinations string
        var selectedDestinationAliasNames = ""
        // Ids are built as a ';'-terminated list, so devices 12 and 40 give "12;40;".
        var selectedDestinationIDs = ""
        for (quickMessageDestination in draftMsg.selectedActionButton.quickMessage.quickMessageDestinations) {
            val destinationType = quickMessageDestination.destinationType
            // Types 1 and 2 select an organization's or facility's destinations in DataManager.
            // The id string is then replaced with DataManager's whole current selection. Type 3
            // appends the one looked-up device and its name. A null or any other type is skipped.
            when (destinationType?.toInt()) {
                1 -> {
                    // Organization list to display
                    dataManager.selectDestinationForOrganization(quickMessageDestination.destinationId)
                    selectedDestinationIDs = getSelectedDestinationIds()
                }
                2 -> {
                    // Facility list to display
                    dataManager.selectDestinationForFacility(quickMessageDestination.destinationId)
                    selectedDestinationIDs = getSelectedDestinationIds()
                }
                3 -> {
                    val destinationId = quickMessageDestination.destinationId
                    if (destinationId != null) {
                        val destination = dataManager.getDestination(destinationId)
                        selectedDestinationAliasNames += destination?.secondDeviceName + ';'
                        selectedDestinationIDs += destination?.deviceId + ';'
                    }
                }
            }
        }
        // Saved even when empty. nextScreen treats an empty id string as the cue to show the
        // destination list before sending.
        dataManager.saveSelectedDestinationIds(selectedDestinationIDs)

        // Create mssage draft
        draftMsg.subject = actionButton.quickMessage.subject
        draftMsg.originalBody = ""
        draftMsg.entireBody = actionButton.quickMessage.body

        // The stored priority is shifted down by one, so 3 becomes 2. A missing priority gives 1.
        draftMsg.priority = if (actionButton.quickMessage.priority != null) actionButton.quickMessage.priority.toInt() - 1 else 1
        draftMsg.selectedDestinationAliasNames = selectedDestinationAliasNames
        draftMsg.selectedDestinationIds = selectedDestinationIDs
        // String.toBoolean() is true only for "true" in any case, so any other text or a null flag
        // gives false.
        draftMsg.requestAcknowledge = actionButton.quickMessage.requestAcknowledge?.toLowerCase()?.toBoolean() ?: false
        draftMsg.isTrackingEnabled = actionButton.quickMessage.enableTracking?.toLowerCase()?.toBoolean() ?: false

        // GPS is started only when tracking is wanted and the view reports that GPS could be
        // initialized.
        if (draftMsg.isTrackingEnabled && view.initializeGps()) {
            view.startGps()
        }
        nextScreen()

    }

    /**
     * Joins DataManager's current selection as "deviceId;" per entry. An empty selection gives "".
     */
    private fun getSelectedDestinationIds(): String {
        val selectedDestinations = dataManager.selectedDestinations
        var selectedDestinationIDs = ""

        for (destination in selectedDestinations) {
            selectedDestinationIDs += "${destination.deviceId};"
        }
        return selectedDestinationIDs
    }

    override fun getActionButton(): ActionButton? {
        return if (draftMsg.isCurrentActionButtonActive) {
            draftMsg.selectedActionButton
        } else null

    }

    override fun getCurrentScreen(): Int {
        return draftMsg.currentActionButtonScreen
    }

    /**
     * True only while a flow is active and the cursor has reached the screen count. With 2
     * screens, cursor 2 is last and cursor 1 is not.
     */
    override fun isLastScreen(): Boolean {
        return !(!draftMsg.isCurrentActionButtonActive || draftMsg.selectedActionButton.quickMessage.quickMessageScreens.size > draftMsg.currentActionButtonScreen)
    }

    override fun nextScreen() {
        if (draftMsg.selectedActionButton.isCaseTemplate || !draftMsg.isCurrentActionButtonActive) {
            return
        }
        if (isLastScreen()) {
            // Past the last screen with no destinations chosen, the list is shown and the cursor
            // moves beyond the screen count. The next nextScreen call then still sees the last
            // screen and sends once ids exist.
            if (GdUtils.isEmpty(draftMsg.selectedDestinationIds)) {
                view.addFragment(DestinationListFragment(), true)
                ++draftMsg.currentActionButtonScreen
            } else {
                sendMessage()
            }
        } else {
            if (draftMsg.currentActionButtonScreen == 0 && draftMsg.selectedActionButton.quickMessage.quickMessageScreens.size == 0) {
                view.addFragment(DestinationListFragment(), true)
                return
            }
            // The screen is picked at the cursor before it is advanced. A screen with no type ends
            // the flow here without moving the cursor.
            val quickMessageScreen = draftMsg.selectedActionButton.quickMessage.quickMessageScreens[draftMsg.currentActionButtonScreen]
            val screenType = quickMessageScreen.screenType ?: return
            // Each shown screen counts one step, matching the single decrement in previousScreen.
            ++draftMsg.currentActionButtonScreen

            // Post on main thread, after the current screen has been advanced.
            Handler(Looper.getMainLooper()).post {
                // Screen types are numeric strings. An unknown type recurses into nextScreen; the
                // cursor was already advanced, so this moves on to the following screen or the
                // send step.
                when (screenType) {
                    "1" -> {
                        view.addFragment(DestinationListFragment(), true)
                    }
                    "2" -> {
                        view.showBottomNavigationFragment(HomeFragment())
                        view.addFragment(CreateMessageFragment(), true)
                    }
                    "3" -> {
                        view.addFragment(AttachmentFragment(), true)
                    }
                    "4" -> {
                        view.takePicture()
                    }
                    "5" -> {
                        view.recordAudio()
                    }
                    "6" -> {
                        view.captureVideo()
                    }
                    "7" -> {
                        view.selectPictureFromGallery()
                    }
                    "8" -> {
                        // Null when the screen has no template property; it is passed on to the
                        // view unchanged.
                        val formTemplateGuid = getFormTemplateGuid(quickMessageScreen)
                        view.displayFormTemplates(false, false, formTemplateGuid)

                    }
                    "9" -> {
                        view.selectFileFromDevice(false)
                    }
                    else -> {
                        nextScreen()
                    }
                }
            }
        }
    }

    /**
     * Scans all properties, so the last one named "FormTemplateGuid" wins, and none gives null.
     */
    private fun getFormTemplateGuid(quickMessageScreen: QuickMessageScreen): String? {
        var formTemplateGuid: String? = null
        for (property in quickMessageScreen.quickMessageScreenProperties) {
            when (property.name) {
                "FormTemplateGuid" -> formTemplateGuid = property.value
            }
        }
        return formTemplateGuid
    }

    private fun sendMessage() {
        // If tracking is enabled but not available for the selected destinations,
        // let the user either send without tracking or pick the destinations again.
        if (draftMsg.isTrackingEnabled) {
            // The check gets the same ';'-separated id string that is stored on the draft.
            val trackingNotAvailable = !dataManager.trackingDestinationsAvailable(draftMsg.selectedDestinationIds)
            if (trackingNotAvailable) {
                // The first choice turns tracking off and sends at once. The second saves the ids
                // again and reopens the destination list on the main thread.
                view.displayNoTrackingMessageFoundDialog(DialogInterface.OnClickListener { dialogInterface, i ->
                    draftMsg.isTrackingEnabled = false
                    sendMessageFromDraft()
                }, DialogInterface.OnClickListener { dialogInterface, i ->
                    dataManager.saveSelectedDestinationIds(draftMsg.selectedDestinationIds)
                    Handler(Looper.getMainLooper()).post { view.addFragment(DestinationListFragment(), true) }
                }
                )
                return
            }
        }
        sendMessageFromDraft()
    }

    private fun sendMessageFromDraft() {
        // The view's GPS coordinates are appended to the body before GPS is stopped. A non-empty
        // attachment list also adds a marker line.
        draftMsg.entireBody += view.gpsCoordinates
        view.stopGps()
        if (draftMsg.attachmentList != null && draftMsg.attachmentList.size > 0) {
            draftMsg.entireBody += "\n\n<<See attached file(s)>>"
        }
        draftMsg.attachmentList
        view.sendMessage(generateEbridgeMessageFromDraft())
        // Returns the view to home only when the flow moved past screen 0.
        if (draftMsg.currentActionButtonScreen != 0) {
            Handler(Looper.getMainLooper()).post { view.showBottomNavigationFragment(HomeFragment()) }

        }
    }

    /**
     * Copies the draft into a new entity. Booleans become 1 or 0, trackingActive starts equal to
     * enableTracking, and null alias names become "".
     */
    private fun generateEbridgeMessageFromDraft(): EbridgeMessage {
        val newMsgRecord = EbridgeMessage()
        newMsgRecord.selectedDestinationAlias = if (draftMsg.selectedDestinationAliasNames != null) draftMsg.selectedDestinationAliasNames else ""
        newMsgRecord.selectedDestinationIds = draftMsg.selectedDestinationIds
        newMsgRecord.subject = draftMsg.subject
        newMsgRecord.body = draftMsg.entireBody
        newMsgRecord.priority = draftMsg.priority
        newMsgRecord.requestAcknowledge = if (draftMsg.requestAcknowledge) 1 else 0
        newMsgRecord.attachmentList = draftMsg.attachmentList
        newMsgRecord.enableTracking = if (draftMsg.isTrackingEnabled) 1 else 0
        newMsgRecord.trackingActive = newMsgRecord.enableTracking
        newMsgRecord.latitude = view.latitude
        newMsgRecord.longitude = view.longitude
        return newMsgRecord
    }

    /**
     * Steps back one screen and pops the view's back stack. It returns false when no flow is
     * active, so the caller handles back itself.
     */
    override fun previousScreen(): Boolean {
        return if (draftMsg.isCurrentActionButtonActive) {
            --draftMsg.currentActionButtonScreen
            view.popBackStack()
            true
        } else false
    }

    override fun saveAttachment(attachment: ENET_ATTACHMENT) {
        val attachments = draftMsg.attachmentList
        draftMsg.addAttachment(attachment)
    }

    /**
     * Marks the draft discarded and then clears it. startQuickMessage resets the flag to false, so
     * it stays true only if no new flow starts.
     */
    override fun clearDraftMessage() {
        dataManager.clearSelectedDestinationsFromDatabase()
        dataManager.removeSelectedDestinations()
        draftMsg.isMessageDiscarded = true
        draftMsg.clearDraftMessage()
    }
}
