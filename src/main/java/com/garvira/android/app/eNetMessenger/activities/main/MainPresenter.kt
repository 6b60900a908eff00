/*
 * Runs the main screen's action-button flow. A pressed button either opens a case fragment, or
 * fills the shared DraftMsg from its quick message, resolves the destinations through DataManager
 * and steps through the button's configured screens one by one. The draft's
 * currentActionButtonScreen is the cursor shared by nextScreen, isLastScreen and previousScreen,
 * and isCurrentActionButtonActive gates them. When the screens run out, the draft becomes an
 * EbridgeMessage and is sent, after a destination list if no ids are set and after a tracking
 * check. Most fragment changes are posted to the main looper instead of run inline.
 */
package com.garvira.android.app.eNetMessenger.activities.main

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.ActionButton
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment.CaseFragment
import com.garvira.android.app.eNetMessenger.fragments.attachment.AttachmentFragment
import com.garvira.android.app.eNetMessenger.fragments.createMessage.CreateMessageFragment
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment
import com.garvira.android.app.eNetMessenger.fragments.home.HomeFragment
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg

class MainPresenter(view: MainMvp.MainView, dataManager: DataManager, draftMsg: DraftMsg) : MainMvp.MainPresenter {

    /**
     * The fields are nullable vars set once in init, so every use below goes through !!.
     */
    private var view: MainMvp.MainView? = null
    private var dataManager: DataManager? = null
    private var draftMsg: DraftMsg? = null
    /**
     * Joins each selected destination's deviceId with a trailing ';'. For devices "A" and "B" this
     * gives "A;B;", and with no selection it gives "".
     */
    private val selectedDestinationIds: String
        get() {
            var dstIds = ""
            for (dst in dataManager!!.selectedDestinations) {
                dstIds += dst.deviceId + ";"
            }
            return dstIds
        }

    init {
        this.view = view
        this.dataManager = dataManager
        this.draftMsg = draftMsg
    }

    /**
     * The draft and both stored destination selections are cleared first, so nothing from an
     * earlier button carries into this one.
     */
    override fun actionButtonPressed(actionButton: ActionButton) {
        clearDraftMessage()
        if (actionButton.isQuickMessage) {
            startQuickMessage(actionButton)
        } else if (actionButton.isCaseTemplate) {
            val caseFragment = CaseFragment()
            val bundle = Bundle()
            // The case fragment gets only the button id under "ActionButtonId"; the draft's
            // quick-message fields are not set on this path.
            bundle.putLong("ActionButtonId", actionButton.id)
            caseFragment.arguments = bundle
            view!!.addFragment(caseFragment, true)
        }
    }

    private fun startQuickMessage(actionButton: ActionButton) {
        // set up of the draft message for the action button
        draftMsg!!.selectedActionButton = actionButton
        draftMsg!!.currentActionButtonScreen = 0
        draftMsg!!.isCurrentActionButtonActive = true
        draftMsg!!.isMessageDiscarded = false

        var dstAlias = ""
        var dstIds = ""
        var singleDstIds = ""

        // dstIds (organisation or facility selection) and singleDstIds (single devices) are kept
        // apart during the loop and joined after it.
        for (dst in draftMsg!!.selectedActionButton.quickMessage.quickMessageDestinations) {

            // destination types: 1 organization, 2 facility, 3 single device
            when ((if (dst.destinationType != null) dst.destinationType.toInt() else null)) {
                1 -> {
                    dataManager!!.selectDestinationForOrganization(dst.destinationId)
                    // Types 1 and 2 replace dstIds with the whole current selection; ids from
                    // type 3 entries are kept apart and added after the loop. Alias names are only built for type 3.
                    dstIds = selectedDestinationIds
                }
                2 -> {
                    dataManager!!.selectDestinationForFacility(dst.destinationId)
                    dstIds = selectedDestinationIds
                }
                3 -> {
                    val destinationId = dst.destinationId
                    // A single-device entry adds its alias and id only when the id is non-null and
                    // DataManager finds the device; otherwise it is dropped.
                    if (destinationId != null) {
                        val device = dataManager!!.getDestination(destinationId)
                        if (device != null) {
                            dstAlias += device.secondDeviceName + ";"
                            singleDstIds += device.deviceId + ";"
                        }
                    }
                }
            }
        }
        // Single-device ids go after the selection ids. For example, "A;B;" plus "C;" gives
        // "A;B;C;". No de-duplication is done, so an id found both ways appears twice.
        dstIds += singleDstIds
        dataManager!!.saveSelectedDestinationIds(dstIds)

        draftMsg!!.subject = actionButton.quickMessage.subject
        draftMsg!!.originalBody = ""
        draftMsg!!.entireBody = actionButton.quickMessage.body
        // The configured priority is shifted down by one, and a missing value counts as "2". So
        // "2" or null gives 1 and "3" gives 2. A non-numeric string makes toInt throw.
        draftMsg!!.priority = (actionButton.quickMessage.priority ?: "2").toInt() - 1
        draftMsg!!.selectedDestinationAliasNames = dstAlias
        draftMsg!!.selectedDestinationIds = dstIds
        // toBoolean is true only for "true" in any case. Null or any other text gives false, and
        // the same holds for tracking below.
        draftMsg!!.requestAcknowledge = if (actionButton.quickMessage.requestAcknowledge != null) actionButton.quickMessage.requestAcknowledge.toLowerCase().toBoolean() else false
        draftMsg!!.isTrackingEnabled =  if (actionButton.quickMessage.enableTracking != null) actionButton.quickMessage.enableTracking.toLowerCase().toBoolean() else false

        // initializeGps is called only when tracking is enabled, and GPS starts only if it returns
        // true.
        if (draftMsg!!.isTrackingEnabled && view!!.initializeGps())
            view!!.startGps()

        // Shows the first configured screen. With no screens, it goes straight to sending or to
        // the destination list.
        nextScreen()
    }

    override fun getActionButton(): ActionButton? {
        return if (draftMsg!!.isCurrentActionButtonActive) draftMsg!!.selectedActionButton else null
    }

    override fun getCurrentScreen(): Int {
        return draftMsg!!.currentActionButtonScreen
    }

    /**
     * True once the cursor reaches the screen count. With 2 screens, index 2 (both already
     * started) counts as last.
     */
    override fun isLastScreen(): Boolean {
        return draftMsg!!.isCurrentActionButtonActive && draftMsg!!.selectedActionButton.quickMessage.quickMessageScreens.size <= draftMsg!!.currentActionButtonScreen
    }

    override fun nextScreen() {
        // Does nothing for case templates or when no quick-message flow is active.
        if (!draftMsg!!.selectedActionButton.isCaseTemplate && draftMsg!!.isCurrentActionButtonActive) {
            if (isLastScreen()) {
                // With no destination ids, the list is shown and the cursor moves past the last
                // screen. The next call then finds isLastScreen still true and sends.
                if (GdUtils.isEmpty(draftMsg!!.selectedDestinationIds)) {
                    view!!.addFragment(DestinationListFragment(), true)
                    draftMsg!!.currentActionButtonScreen++
                } else
                    sendMessage()
            } else {
                if (draftMsg!!.currentActionButtonScreen == 0 && draftMsg!!.selectedActionButton.quickMessage.quickMessageScreens.size == 0) {
                    view!!.addFragment(DestinationListFragment(), true)
                } else {
                    // The cursor is advanced before the screen is shown, so it always counts
                    // screens already started. A screen with a null screenType leaves the cursor
                    // unchanged and shows nothing.
                    val screen = draftMsg!!.selectedActionButton.quickMessage.quickMessageScreens[draftMsg!!.currentActionButtonScreen]
                    val screenType = screen.screenType
                    if (screenType != null) {
                        draftMsg!!.currentActionButtonScreen++
                        val handler = Handler(Looper.getMainLooper())
                        // The screen is opened on a later main-looper pass, not during the current
                        // call.
                        handler.post {
                            when (screenType) {
                                "1" -> view!!.addFragment(DestinationListFragment(), true)
                                "2" -> {
                                    // Type "2" puts HomeFragment under the bottom navigation, then
                                    // stacks the message editor on top of it.
                                    view!!.showBottomNavigationFragment(HomeFragment())
                                    view!!.addFragment(CreateMessageFragment(), true)
                                }
                                "3" -> view!!.addFragment(AttachmentFragment(), true)
                                "4" -> view!!.takePicture()
                                "5" -> view!!.recordAudio()
                                "6" -> view!!.captureVideo()
                                "7" -> view!!.selectPictureFromGallery()
                                "8" -> view!!.displayFormTemplates(false, false)
                                "9" -> view!!.selectFileFromDevice(false)
                                else -> nextScreen()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun sendMessage() {
        // Tracking is requested, but DataManager reports no tracking-capable destination among the
        // chosen ids, so the user must choose how to go on.
        if (draftMsg!!.isTrackingEnabled && !dataManager!!.trackingDestinationsAvailable(draftMsg!!.selectedDestinationIds)){
            view!!.displayNoTrackingMessageFoundDialog(
                    DialogInterface.OnClickListener { dialog, which ->
                        draftMsg!!.isTrackingEnabled = false
                        // The first choice turns tracking off and sends anyway.
                        sendMessageFromDraft()
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        dataManager!!.saveSelectedDestinationIds(draftMsg!!.selectedDestinationIds)
                        // The second choice stores the current ids and reopens the destination
                        // list, so the user can change the recipients before sending.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            view!!.addFragment(DestinationListFragment(), true)

                        }
                    })
        }else{
            sendMessageFromDraft()
        }
    }

    private fun sendMessageFromDraft() {
        // The coordinates are read from the view before stopGps is called, and GPS is stopped
        // whether or not tracking was on.
        draftMsg!!.entireBody = draftMsg!!.entireBody + view!!.gpsCoordinates
        view!!.stopGps()

        if (draftMsg!!.attachmentList != null && draftMsg!!.attachmentList!!.size > 0)
            draftMsg!!.entireBody = draftMsg!!.entireBody + "\n\n<<See attached file(s)>>"

        val attachments = draftMsg!!.attachmentList
        view!!.sendMessage(generateEbridgeMessageFromDraft())
        // Home is shown again only when the cursor moved, that is, when at least one screen or the
        // destination list was opened.
        if (draftMsg!!.currentActionButtonScreen != 0){
            val handler = Handler(Looper.getMainLooper())
            handler.post { view!!.showBottomNavigationFragment(HomeFragment()) }

        }

    }

    private fun generateEbridgeMessageFromDraft(): EbridgeMessage {
        val eBridgeMessage = EbridgeMessage()

        // A null alias string is sent as "". The two flags become 1 or 0, and trackingActive
        // copies enableTracking.
        eBridgeMessage.selectedDestinationAlias = if (draftMsg!!.selectedDestinationAliasNames != null) draftMsg!!.selectedDestinationAliasNames else ""
        eBridgeMessage.selectedDestinationIds = draftMsg!!.selectedDestinationIds
        eBridgeMessage.subject = draftMsg!!.subject
        eBridgeMessage.body = draftMsg!!.entireBody
        eBridgeMessage.priority = draftMsg!!.priority
        eBridgeMessage.requestAcknowledge = if (draftMsg!!.requestAcknowledge) 1 else 0
        eBridgeMessage.attachmentList = draftMsg!!.attachmentList
        eBridgeMessage.enableTracking = if (draftMsg!!.isTrackingEnabled) 1 else 0
        eBridgeMessage.trackingActive = eBridgeMessage.enableTracking
        // The position is read from the view at send time, after stopGps has run.
        eBridgeMessage.latitude = view!!.latitude
        eBridgeMessage.longitude = view!!.longitude

        return eBridgeMessage
    }

    /**
     * Moves the cursor back one step and pops the top fragment. It returns false, and changes
     * nothing, when no quick-message flow is active.
     */
    override fun previousScreen(): Boolean {
        if (draftMsg!!.isCurrentActionButtonActive) {
            draftMsg!!.currentActionButtonScreen--
            view!!.popBackStack()
            return true
        }
        return false
    }

    override fun saveAttachment(attachment: ENET_ATTACHMENT) {
        draftMsg!!.attachmentList
        draftMsg!!.addAttachment(attachment)
    }

    /**
     * The destinations are cleared in the database and in memory. isMessageDiscarded is set before
     * the draft's own clear runs.
     */
    override fun clearDraftMessage() {
        dataManager!!.clearSelectedDestinationsFromDatabase()
        dataManager!!.removeSelectedDestinations()
        draftMsg!!.isMessageDiscarded = true
        draftMsg!!.clearDraftMessage()
    }
}
