/*
 * Sends each action button press down one of four flows: quick message, case template, interpreter
 * or video call. A quick message runs as a sequence of steps. onActionButtonClick resets and fills
 * draftMsg and may wait for a location answer. After that, each navigateToNextScreen call opens
 * the screen at draftMsg.screenIndex and advances the index until isLastScreen, where destinations
 * are picked or the draft goes out through sendDraftMessage. A video call builds Zoom participant
 * lists from the button's destinations, then either starts a meeting or offers to add them to the
 * meeting already connected. Moves to the next screen and back to home are posted to the main
 * looper instead of running inline.
 */
package com.gd.ebridge.activities.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.model.entity.ActionButton
import com.gd.model.entity.Destination
import com.gd.model.entity.DestinationType
import com.gd.model.entity.EbridgeMessage
import com.gd.model.entity.VideoCall
import com.gd.utils.encodeZeroWidth
import com.gd.utils.logInfo
import com.gd.zoom.ZoomHelper

/**
 * Drives the main screen's action buttons: quick-message drafts that run across several screens,
 * case templates, interpreter sessions and video calls. Draft state lives in draftMsg and destinationHelper, so
 * the presenter keeps only two flags of its own.
 */
class MainPresenter(
    val view: MainMvp.MainView,
    val draftMsg: DraftMsg,
    val destinationHelper: DestinationHelper,
    val zoomHelper: ZoomHelper
) : MainMvp.MainPresenter {
    /**
     * Only ever cleared here; while it is true, navigateToNextScreen copies the current selection
     * into the draft before showing the next screen, then clears it.
     */
    var destinationsChanged = false
    /**
     * True from the GPS request for a tracked quick message until the first location answer;
     * onLocationGranted and onLocationDenied return at once while it is false, so a late or
     * repeated answer cannot advance the draft twice.
     */
    var awaitingLocation = false

    override fun onActionButtonClick(button: ActionButton) {
        // Type 3 buttons are handed back to the view
        if (button.type == 3L){
            // Returns before the reset below, so opening a group keeps any draft and destination
            // selection already in progress.
            view.openActionButtonGroup(button)
            return
        }

        // Clear draft and initialize
        destinationHelper.clearSelection()
        destinationsChanged = false
        // Every other button discards the current draft first; the discarded flag goes back to
        // false just below only when a quick message starts a new draft.
        draftMsg.setWasMessageDiscarded(true)
        draftMsg.clearDraft()

        if (button.isQuickMessage == true) {
            // Stored before the configuration check, so draftMsg.actionButton is this button in
            // that check and in every later step of the flow.
            draftMsg.actionButton = button
            draftMsg.screenIndex = 0
            draftMsg.currentActionButtonActive = true
            draftMsg.setWasMessageDiscarded(false)

            // Check Quick Message is configured
            if (draftMsg.actionButton.quickMessage.destinations.isEmpty() && button.quickMessage.screens.isEmpty()) {
                // With neither destinations nor screens there is nothing to show or send; the
                // draft stays active at screenIndex 0 but nothing navigates.
                view.showErrorMessage("No action configured for this button")
            } else {
                logInfo(MainPresenter::class.java, "Starting Quick Message.")
                // Select Quick Message destinations
                val destinationOrgIds = mutableListOf<String>()
                val destinationFacilityIds = mutableListOf<String>()
                val destinationGroupIds = mutableListOf<String>()
                // Sorts the configured destinations into three id lists by type; entries with a
                // null id or any other type are skipped, and Device ids go into the third list.
                for (destination in draftMsg.actionButton.quickMessage.destinations) {
                    when (DestinationType.fromValue(destination.destinationType?.toInt())) {
                        DestinationType.Organization -> destination.destinationId?.let(destinationOrgIds::add)
                        DestinationType.Facility -> destination.destinationId?.let(destinationFacilityIds::add)
                        DestinationType.Device -> destination.destinationId?.let(destinationGroupIds::add)
                        else -> {}
                    }
                }
                // The three lists are resolved through destinationHelper, and the result becomes
                // the selection that replaces the one cleared above.
                val destinations = destinationHelper.getVisibleDestinations(destinationOrgIds, destinationFacilityIds,
                    destinationGroupIds)
                destinationHelper.selectDestinations(destinations)
                // Assign Quick Message fields
                draftMsg.subject = button.quickMessage.subject ?: ""
                draftMsg.setOriginalBody("")
                draftMsg.body = button.quickMessage.body ?: ""

                // Copies the preselected destinations into the draft before any screen is shown.
                saveSelectedDestinations()

                // Stored one lower than configured: a missing value defaults to "2", which gives
                // 1, and "3" gives 2.
                draftMsg.priority = (button.quickMessage.priority ?: "2").toInt() - 1
                // Only the text "true", in any letter case, gives true; null or any other text
                // gives false.
                draftMsg.reqAck = button.quickMessage.requestAcknowledge?.lowercase()?.toBoolean() ?: false
                draftMsg.isTracking = button.quickMessage.enableTracking?.lowercase()?.toBoolean() ?: false

                // With tracking on, navigation does not start here; it waits for the location
                // answer, and both onLocationGranted and onLocationDenied then call
                // navigateToNextScreen.
                if (draftMsg.isTracking) {
                    // Request location update
                    awaitingLocation = true
                    val onGranted = MainPresenterAction(this, 1)
                    val onDenied = MainPresenterAction(this, 2)
                    view.requestGpsLocation(true, onGranted = onGranted, onDenied = onDenied)
                    // Navigate to next screen upon response
                } else {
                    navigateToNextScreen()
                }
            }
        } else if (button.isCaseTemplate == true) {
            // Open CaseFragment
            val actionButtonId = button.id
            logInfo(MainPresenter::class.java, "Opening CaseFragment.")
            val fragment = CaseFragment()
            val args = Bundle()
            // The button id goes to CaseFragment under the key ActionButtonId.
            args.putLong("ActionButtonId", actionButtonId)
            fragment.arguments = args
            view.replaceFragment(fragment, true)
        } else if (button.isInterpreter == true) {
            view.selectInterpreterLanguage()
        } else if (button.isVideoCall == true) {
            startVideoCall(button.videoCall)
        }
    }

    /**
     * Handles a refused location request by switching tracking off for this draft. The message
     * then goes out untracked, and the last-screen check for tracking destinations does not fire.
     */
    fun onLocationDenied() {
        // Make sure we're waiting for the location
        if (!awaitingLocation) return

        // Disable location tracking
        awaitingLocation = false
        draftMsg.isTracking = false

        navigateToNextScreen()
    }

    /**
     * Handles a granted location request; if GPS is off it shows the GPS dialog but still
     * navigates at once, without waiting for the user to turn GPS on.
     */
    fun onLocationGranted() {
        // Make sure we're waiting for the location
        if (!awaitingLocation) return
        awaitingLocation = false

        if (!view.isGpsEnabled(true)) {
            view.showGpsDialog()
        }

        navigateToNextScreen()
    }


    /**
     * True once screenIndex reaches the configured screen count while a quick message is active.
     * With 2 screens, indexes 0 and 1 give false and 2 gives true; with no screens it is true at
     * once.
     */
    override fun isLastScreen(): Boolean {
        return draftMsg.currentActionButtonActive && draftMsg.actionButton.quickMessage.screens.size <= draftMsg.screenIndex
    }

    /**
     * Advances the active quick message by one step; it does nothing for case-template buttons or
     * when no action button is active.
     */
    override fun navigateToNextScreen() {
        if (draftMsg.actionButton.isCaseTemplate != true && draftMsg.currentActionButtonActive) {
            val isLastScreen = isLastScreen()
            logInfo(MainPresenter::class.java, "Navigating to next screen, isLastScreen: ${isLastScreen}.")

            if (isLastScreen()){
                // No destination is selected yet, so destination selection opens and screenIndex
                // moves past the last screen; the next call lands here again and sends once
                // destinations exist.
                if (destinationHelper.selectedDestinations.isEmpty()) {
                    view.replaceFragment(DestinationFragment(), addToBackStack = true)

                    draftMsg.screenIndex++
                }
                // Send Quick Message draft
                else {
                    // Refreshes the draft's destination fields just before sending, so choices
                    // made on the destination screen are included.
                    saveSelectedDestinations()
                    if (draftMsg.isTracking && !destinationHelper.hasTrackingDestinations()) {
                        // Tracking was asked for but no selected destination supports it; the
                        // choice goes to a confirm dialog, and nothing is sent here.
                        view.showConfirmDialog(
                            MainPresenterClickListener(this, 0),
                            MainPresenterClickListener(this, 1)
                        )
                    } else {
                        val trackingDestinations = destinationHelper.getTrackingDestinations()
                        // With more than one tracking destination the user picks one in a dialog.
                        // Otherwise the message is tracked to the only one, or to none.
                        if (trackingDestinations.size > 1) {
                            // The pick comes back through ActivityResultHandler with code 12.
                            view.showAttachmentDialog(trackingDestinations, ActivityResultHandler(this, 12))
                        } else {
                            sendDraftMessage(trackingDestinations.firstOrNull())
                        }
                    }
                }
                return
            }

            // Save selected destinations to draft
            if (destinationsChanged) {
                saveSelectedDestinations()
                destinationsChanged = false
            }

            // Quick Message without screens: go straight to destination selection
            if (draftMsg.screenIndex == 0 && draftMsg.actionButton.quickMessage.screens.size == 0) {
                view.replaceFragment(DestinationFragment(), addToBackStack = true)
                return
            }
            // Reads the screen at the current index; a screen with no type ends this call without
            // advancing, so the same screen is tried again next time.
            val nextScreen = draftMsg.actionButton.quickMessage.screens[draftMsg.screenIndex]
            val screenTypeName = nextScreen.type ?: return

            // The index moves forward before the screen is dispatched. By the time the posted task
            // runs, screenIndex already points past this screen and isLastScreen reflects that.
            draftMsg.screenIndex++
            Handler(Looper.getMainLooper()).post(
                androidx.camera.core.processing.DispatchTask(this, screenTypeName, 12, nextScreen)
            )
            return
        }
    }

    /**
     * Appends scanned text to the body on a new line, or replaces a blank body: body "A" and text
     * "123" give "A\n123", while body "  " gives "123".
     */
    override fun saveScannedBarcode(text: String) {
        logInfo(MainPresenter::class.java, "Saving scanned barcode info.")
        draftMsg.body = if (draftMsg.body?.isNotBlank() == true) {
            draftMsg.body + "\n" + text
        } else {
            text
        }
    }

    /**
     * Copies the helper's two builders, one of device ids and one of names, into the draft as
     * strings.
     */
    override fun saveSelectedDestinations() {
        logInfo(MainPresenter::class.java, "Saving selected destinations to draft.")
        draftMsg.setSelectedDestinationId(destinationHelper.deviceIdsBuilder.toString())
        draftMsg.setSelectedDestinationList(destinationHelper.namesBuilder.toString())
    }

    /**
     * Builds the message from the draft and hands it to the view together with the chosen tracking
     * destination, or null for none.
     */
    override fun sendDraftMessage(trackingDestination: Destination?) {
        logInfo(MainPresenter::class.java, "Sending message from draft.")
        // Prepare message fields
        draftMsg.body += view.getLocationStatus(draftMsg.isTracking)
        view.stopGpsUpdates()
        if ((draftMsg.loadAttachments()?.size ?: 0) > 0) {
            draftMsg.body += "\n\n<<See attached file(s)>>"
        }

        val msg = EbridgeMessage().apply {
            selectedDestinationAlias = draftMsg.selectedDestinationList
            selectedDestinationIds = draftMsg.selectedDestinationId
            subject = draftMsg.subject
            body = draftMsg.body
            priority = draftMsg.priority
            // The draft's booleans become 1 or 0 in the message fields.
            requestAcknowledge = if (draftMsg.reqAck) 1 else 0
            attachments = draftMsg.loadAttachments() ?: mutableListOf()
            enableTracking = if (draftMsg.isTracking) 1 else 0
            // isTrackingActive always mirrors enableTracking.
            isTrackingActive = enableTracking
            // Coordinates are read from the view at send time, after GPS updates were stopped
            // above.
            latitude = view.getLatitude()
            longitude = view.getLongitude()
        }

        view.forwardMessage(msg, trackingDestination)

        // A draft that passed at least one screen or the destination step returns to HomeFragment
        // with bottom navigation, through MainActionRunnable code 1. A quick message with no
        // screens and preset destinations sends at index 0, so this step is skipped.
        if (draftMsg.screenIndex != 0) {
            Handler(Looper.getMainLooper()).post(MainActionRunnable(this, 1))
        }
    }

    /**
     * Builds Zoom participants from the button's destinations. Organization, facility and device
     * ids are resolved through destinationHelper and then filtered to those not already in the
     * meeting. Phone numbers and emails come from smsEmailValue unchanged.
     */
    fun startVideoCall(videoCall: VideoCall) {
        val organizationList = mutableListOf<String>()
        val facilityList = mutableListOf<String>()
        val deviceList = mutableListOf<String>()
        val phoneNumberList = mutableListOf<String>()
        val emailList = mutableListOf<String>()

        for (destination in videoCall.destinations) {
            when (DestinationType.fromValue(destination.type)) {
                DestinationType.Organization -> destination.destinationId?.let { organizationList += it }
                DestinationType.Facility -> destination.destinationId?.let { facilityList += it }
                DestinationType.Device -> destination.destinationId?.let { deviceList += it }
                DestinationType.PhoneNumber -> destination.smsEmailValue?.let { phoneNumberList += it }
                DestinationType.Email -> destination.smsEmailValue?.let { emailList += it }
                else -> {}
            }
        }
        val visibleDestinations = destinationHelper.getVisibleDestinations(
            organizationList,
            facilityList,
            deviceList
        )
        val zoomDestinations = zoomHelper.filterDestinationsNotInMeeting(visibleDestinations)

        // With no meeting connected a new one is started; otherwise the else branch offers to add
        // the same participants to the call in progress.
        if (!zoomHelper.isMeetingConnected) {
            val currentUser = destinationHelper.getCurrentUserDestination()
            val currentUserName = currentUser?.displayName
            // The caller name has the current user's device id appended after passing through
            // encodeZeroWidth.
            val encodedDisplayName =
                currentUserName + encodeZeroWidth(currentUser?.deviceId)
            // Only device, phone and email entries count as participants here, so a button
            // configured with only organizations or facilities still opens destination selection.
            val destinations = deviceList + phoneNumberList + emailList
            if (destinations.isEmpty()) {
                logInfo(
                    MainPresenter::class.java,
                    "No call participant is configured, opening DestinationFragment."
                )
                // Navigate DestinationFragment with VIDEO_CALL_ACTION_BUTTON argument
                val fragment = DestinationFragment()
                val args = Bundle()
                // The fragment gets a flag for the video-call case and, when the button has one,
                // the call type as an Int.
                args.putBoolean("VIDEO_CALL_ACTION_BUTTON", true)
                val num = videoCall.callType
                if (num != null) {
                    args.putInt("CALL_TYPE", num.toInt())
                }
                fragment.arguments = args

                view.replaceFragment(fragment, addToBackStack = true)

                return
            }
            // A single participant names the call: for one device, its display name among
            // zoomDestinations, else the phone number, else the email, else an empty string. A
            // lone device that is absent from zoomDestinations gives an empty name. Two or more
            // participants, such as one device and one email, give "Conference".
            val recipientName = when {
                destinations.size == 1 -> {
                    val singleDevice =
                        zoomDestinations.firstOrNull { it.deviceId == deviceList.firstOrNull() }
                    singleDevice?.displayName ?: phoneNumberList.firstOrNull() ?: emailList.firstOrNull() ?: ""
                }

                else -> "Conference"
            }
            val userCallType = videoCall.callType
            // Only call type 1 counts as audio only; null or any other value does not, and the
            // negated flag is what startMeeting receives.
            val isAudioOnlyCall = userCallType != null && userCallType.toInt() == 1

            logInfo(MainPresenter::class.java,
                "Starting new Zoom meeting, " +
                        "encodedDisplayName: $encodedDisplayName, " +
                        "deviceIds: ${zoomDestinations.map { it.deviceId }}, " +
                        "phoneNumberList: $phoneNumberList, " +
                        "emailList: $emailList, " +
                        "recipientName: $recipientName, " +
                        "audioOnlyCall: $isAudioOnlyCall")
            view.dismissDialogs()
            // Device ids that do not parse as Int are left out of the meeting; MainPresenterAction
            // code 0 is passed as the last argument.
            zoomHelper.startMeeting(
                encodedDisplayName,
                zoomDestinations.mapNotNull{ it.deviceId?.toIntOrNull() },
                phoneNumberList,
                emailList,
                !isAudioOnlyCall,
                recipientName,
                MainPresenterAction(this, 0)
            )

        }
        // Meeting is connected
        else {
            logInfo(MainPresenter::class.java, "Zoom call is in progress, displaying JoinDialog.")
            // Phone numbers and emails are passed without the in-meeting filtering that device
            // destinations get.
            view.showAddToCallDialog(zoomDestinations, phoneNumberList, emailList)
        }

    }
}
