/*
 * Drives a single workflow case screen: it builds the case form from a template, keeps it in step
 * with the shared view model, and acts as the callback host for the form's controls. Creating the
 * view parses the fragment arguments, loads the case through `CaseFragmentViewModel`, and then
 * builds or refreshes the control tree in `linearLayoutCaseView` through `CaseViewHelper` and
 * `CaseControlHelper`. Case status changes, PubNub case notifications and local broadcasts all
 * feed back into `onDataReceived` or `handleCaseStatus`, which refresh the title, the controls or
 * a notification dialog. Coroutines run on a fragment-owned scope whose children are cancelled in
 * `onPause`, so work started before a pause must be started again on resume. Field and create
 * events reach the server only while the view model reports the case as open.
 */
package com.gd.ebridge.features.workflow.fragment.caseview

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import com.gd.coroutines.AppCoroutines
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.workflow.fragment.chat.CaseChatFragment
import com.gd.ebridge.features.workflow.helper.CaseControlHelper
import com.gd.ebridge.features.workflow.helper.CaseDestinationFilter
import com.gd.ebridge.features.workflow.helper.CaseViewHelper
import com.gd.ebridge.features.workflow.helper.CaseViewInterface
import com.gd.ebridge.features.workflow.helper.ChatFilter
import com.gd.ebridge.features.workflow.view.AttachmentControlView
import com.gd.ebridge.features.workflow.view.ExpendableGroupView
import com.gd.ebridge.messages.draft.DraftMsg
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.utils.GdUtils
import com.gd.model.ebridge.DeviceStatus
import com.gd.model.ebridge.ENET_ATTACHMENT
import com.gd.model.ebridge.MuteStatus
import com.gd.model.ebridge.ToastMessage
import com.gd.model.helper.JsonHelper
import com.gd.model.network.caseservice.response.MuteStatusResult
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseNotificationData
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.event.AttachmentEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.model.workflow.status.CaseStatus
import com.gd.model.workflow.status.CaseViewStatus
import com.gd.pubnub.PubNubHelper
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

/**
 * Hosts the case form. It implements `CaseViewInterface` so controls can call back for navigation,
 * destinations, attachments and events, and `CaseDataListener` so case updates arrive through
 * `onDataReceived`.
 */
class CaseFragment : BaseFragment(), CaseViewInterface, CaseDataListener, CoroutineScope {

    //region Views
    //region Butterknife
    @BindView(R.id.case_scroll_view)
    lateinit var scrollView: ScrollView

    @BindView(R.id.linear_layout_case_view)
    lateinit var linearLayoutCaseView: LinearLayout

    @BindView(R.id.floating_view)
    lateinit var linearLayoutFloatingView: LinearLayout

    //endregion

    //region vars
    private var caseViewHelper: CaseViewHelper? = null
    /**
     * Name of the control to scroll to once the form is laid out. It is set from the `controlName`
     * argument, or taken from the view model's pending control, and cleared after a successful
     * scroll.
     */
    private var controlName: String? = null
    /**
     * Set on attach so that the first `onCreateView` after an attach always inflates a fresh
     * layout instead of reusing an already populated one.
     */
    private var pendingViewCreate = false
    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver
    /**
     * Tracks the last shown case update dialog, so a repeat notification with the same text is not
     * shown twice.
     */
    private var notificationDialog: MaterialDialog? = null
    //endregion

    //region By Lazy
    private val dataManager: DataManager by inject()
    private val pubNubHelper: PubNubHelper by inject()
    private val destinationHelper: DestinationHelper by inject()
    private val localBroadcastManager: LocalBroadcastManager by inject()
    private val appSettings: AppSettings by inject()
    private val userManager: UserManager by inject()
    private val notificationManager: NotificationManager by inject()

    /**
     * Shared with the activity scope, so case state such as the open flag, the current case id and
     * the pending scroll target survives this fragment's view being recreated.
     */
    private val caseFragmentViewModel: CaseFragmentViewModel by sharedViewModel()

    //endregion

    private val coroutineScope = CoroutineScope(AppCoroutines.main + SupervisorJob() + CoroutineName("CaseFragment"))
    /**
     * Routes the fragment's own `launch` and `async` calls to the main dispatcher under a
     * `SupervisorJob`, so one failing child does not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext
    private val logger = LoggerFactory.getLogger(CaseFragment::class.java)
    //endregion

    //region Utils
    override fun getCaseAttachments(): List<AttachmentControl.Attachment> {
        // Draft attachments are mapped to case attachments, and a null draft list yields an empty
        // result.
        val attachments = (DraftMsg.getSingleton(context).attachments ?: arrayListOf()).map {
            AttachmentControl.Attachment().also { attachment -> attachment.filePath = it.filePath; attachment.fileType = it.caseAttachmentType }
        }
        // Clearing the draft makes this a one-shot hand-off, so a second call returns an empty
        // list until new attachments are drafted.
        DraftMsg.getSingleton(context).removeAttachments()
        return attachments
    }

    override fun getChildFragManager(): FragmentManager = childFragmentManager

    /**
     * Returns null when the stored tracking case id is not numeric, and 0 when this case is
     * neither open nor the tracked one. Otherwise it returns the decrypted stored destination id,
     * which is null if that id does not parse as an Int.
     */
    override fun getTrackingDestinationId(): Int? {
        val caseId = dataManager.trackingCaseId.toLongOrNull()
        if (caseId != null) {
            return if (isCaseOpen() || caseFragmentViewModel.currentOpenCaseId == caseId) {
                GdUtils.decryptString(dataManager.sharedPreferences["TRACKING_DESTINATION_ID", ""]).toIntOrNull()
            } else {
                0
            }
        }
        return null
    }

    override val trackingName: String get() = "CASE"

    override fun onTitleChanged() {

    }

    override fun getElevation(): Float = 0f

    override fun isCaseOpen(): Boolean = caseFragmentViewModel.caseOpen

    override fun getCaseTimestamp(): Long = caseFragmentViewModel.caseTimestamp

    /**
     * Runs on the main scope and sets the toolbar title. A case that is not open gets just its
     * full name, while an open case gets its name plus a status label and colour. Statuses not
     * listed in the `when` leave the title unchanged.
     */
    private fun updateCaseStatus() = launch {
        caseViewHelper?.let {
            val caseFullNameAsync = it.caseFullName
            if (caseFullNameAsync != null) {
                if (!caseFragmentViewModel.caseOpen) {
                    // `runCatching` swallows failures from `baseActivity` or the title setter, for
                    // example when the fragment is detached mid-coroutine.
                    runCatching {
                        if (isVisible) {
                            baseActivity.title = caseFullNameAsync
                        }
                    }
                } else {
                    val caseStatus = caseViewHelper?.caseControlHelper?.caseStatus
                    when (caseStatus) {
                        CaseControlHelper.Status.Open -> setTitleWithStatus(caseFullNameAsync, CaseControlHelper.Status.Open.name, R.color.GdPrimaryLightBlue)
                        CaseControlHelper.Status.CodeNeuroIr -> setTitleWithStatus(caseFullNameAsync, "Code Neuro IR", R.color.red)
                        CaseControlHelper.Status.CodeStroke -> setTitleWithStatus(caseFullNameAsync, "Code Stroke", R.color.orange)
                        CaseControlHelper.Status.Closed -> setTitleWithStatus(caseFullNameAsync, CaseControlHelper.Status.Closed.name, R.color.gray)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Runs only for an open case: it starts observing destinations, checks in the case parents on
     * IO, and then waits for the title update to finish.
     */
    private fun updateCaseStatusIfOpen() = launch(context = AppCoroutines.io) {
        if (caseFragmentViewModel.caseOpen) {
            observeEvents()
            caseViewHelper?.checkInCaseParents()
            updateCaseStatus().join()
        }
    }

    /**
     * Picks the scroll target and waits for it to appear. An explicit `controlName` scrolls
     * animated to the control's bottom edge. A pending control from `setTargetControl` scrolls to
     * its top and resets the target level to 0, so a new target can be recorded later.
     */
    private suspend fun scrollToControl() {
        var animated = false
        if (controlName == null) {
            if (caseFragmentViewModel.pendingControlName != null) {
                controlName = caseFragmentViewModel.pendingControlName
                caseFragmentViewModel.pendingControlName = null
                caseFragmentViewModel.targetLevel = 0
            } else {
                return
            }
        } else {
            animated = true
        }
        // Wait for the control to be laid out, checking every 250 ms for up to 5 seconds
        var attempts = 5000
        var view: View? = null
        while (attempts > 0) {
            delay(250)
            view = caseViewHelper?.caseControlHelper?.findCaseControl(controlName)
            attempts -= 250
            if (view != null) {
                break
            }
        }
        if (view != null) {
            scrollToView(view, animated)
            controlName = null
        }

    }

    private fun setTitleWithStatus(caseFullName: String, status: String, color: Int) {
        runCatching {
            if (isVisible) {
                baseActivity.title = ("$caseFullName ($status)")
                baseActivity.setToolbarColor(color)
            }
        }
    }

    /**
     * Converts the control's drawing rect into the case layout's coordinates. If that fails, for
     * example because the view is not a descendant, it falls back to the summed `top` offsets up
     * to the root view.
     */
    override fun scrollToView(view: View, animated: Boolean) {
        try {
            val viewRect = Rect()
            view.getDrawingRect(viewRect)
            linearLayoutCaseView.offsetDescendantRectToMyCoords(view, viewRect)
            if (animated) {
                scrollView.smoothScrollTo(0, viewRect.bottom)
            } else {
                scrollView.smoothScrollTo(0, viewRect.top)
            }

        } catch (ex: Exception) {
            logger.debug("Failed to scroll", ex)
            scrollView.smoothScrollTo(0, computeViewTop(view))
        }
    }

    /**
     * Recursively adds each ancestor's `top` until it reaches the root. For tops of 40, 120 and 0
     * at the root, the result is 160.
     */
    private fun computeViewTop(v: View): Int {
        return if (v == v.rootView) v.top
        else v.top + computeViewTop(v.parent as View)
    }

    override fun setDestinationArrival(destination: com.gd.model.workflow.Destination, arrived: OnArrived) =
            caseFragmentViewModel.setDestinationArrival(destination, arrived)

    /**
     * Without `force`, this always refreshes the cases. With `force`, it refreshes only when the
     * tracked case id equals the currently open case id.
     */
    override fun refreshIfCurrentCase(force: Boolean) {
        val cId = dataManager.trackingCaseId.toLongOrNull()
        if (!force) {
            dataManager.refreshCases()
        } else if (caseFragmentViewModel.currentOpenCaseId == cId) {
            dataManager.refreshCases()
        }
    }

    /**
     * Stores the filter on the shared `DestinationHelper` before navigating. `createCaseView`
     * reads it back and clears it when this screen returns with the layout already populated.
     */
    override fun openDestinationFilter(filter: CaseDestinationFilter) {
        destinationHelper.destinationFilter = (filter)
        navigator.openDestination(DestinationFragment(), true)
    }

    /**
     * Returns null for an unknown destination id. Otherwise it copies the device id, narrowed to
     * Int, along with the display name and coordinates into a workflow `Destination`.
     */
    override fun getDestinationInfo(destinationId: Long?): com.gd.model.workflow.Destination? {
        val destination = destinationHelper.findDestination(destinationId)
        return if (destination != null) com.gd.model.workflow.Destination().also {
            it.deviceId = (destination.deviceId?.toInt())
            it.displayName = (destination.secondDeviceName)
            it.latitude = (destination.latitude)
            it.longitude = (destination.longitude)
        }
        else null
    }

    /**
     * `updateCase` marks that the arguments have already been consumed. On later view creations
     * only the template is reloaded for an open case, so a recreated view does not reset the draft
     * or reload the case from its arguments.
     */
    private suspend fun parseArguments() {
        if (caseFragmentViewModel.updateCase) {
            if (caseFragmentViewModel.caseOpen) {
                caseFragmentViewModel.getCaseTemplate()
            }
            return
        } else {
            DraftMsg.getSingleton(context).reset()
        }

        // A missing argument bundle falls back to 0 for both ids.
        val cId = arguments?.getLong("caseId") ?: 0
        val aId = arguments?.getLong("ActionButtonId") ?: 0
        controlName = arguments?.getString("controlName")
        // The flag is set before loading, so a recreated view takes the early-return branch above.
        caseFragmentViewModel.updateCase = true
        caseFragmentViewModel.loadCaseData(cId, aId)
    }

    //endregion

    override fun onDestroyView() {
        hideKeyboard()
        // Metrics controls run timers that must be stopped when the view goes away.
        caseViewHelper?.caseControlHelper?.metricsControls?.forEach { it.stopTimer() }
        super.onDestroyView()
    }

    /**
     * Each attach gets a fresh receiver and forces a new layout inflation in the next
     * `onCreateView`.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        notificationDialog = null
        pendingViewCreate = true
        caseBroadcastReceiver = CaseBroadcastReceiver(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_case_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
        // Shows the unmuted state straight away, then replaces it once the server's mute status
        // arrives on IO. `updateMuteButton` itself switches back to the main scope.
        updateMuteButton(null, menu.getItem(0))
        val muteItem = menu.getItem(0)
        launch(context = AppCoroutines.io) {
            updateMuteButton(dataManager.getMuteStatus(trackingDestinationIdAsInt, caseFragmentViewModel.currentOpenCaseId), muteItem)
        }
    }

    /**
     * Only the mute item is handled here. It toggles against the cached `chatMute` flag and
     * updates the item from the server's response.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.mute_button) {
            return super.onOptionsItemSelected(item)
        }
        if (caseFragmentViewModel.chatMute) {
            launch {
                updateMuteButton(muteCase(false), item)
            }
        } else {
            launch {
                updateMuteButton(muteCase(true), item)
            }
        }
        return true
    }

    /**
     * Every control type is paused, including the children of event controls, before the receiver
     * is unregistered.
     */
    override fun onPause() {
        caseViewHelper?.let { helper ->
            val controlHelper = helper.caseControlHelper
            controlHelper.checkBoxControls.forEach { it.onPause() }
            controlHelper.dateOfBirthControls.forEach { it.onPause() }
            controlHelper.dateTimePickerControls.forEach { it.onPause() }
            controlHelper.destinationControls.forEach { it.onPause() }
            controlHelper.editBoxControls.forEach { it.onPause() }
            controlHelper.radioGroupControls.forEach { it.onPause() }
            controlHelper.dropdownControls.forEach { it.onPause() }
            controlHelper.scoreControls.forEach { it.onPause() }
            controlHelper.teamControls.forEach { it.onPause() }
            controlHelper.attachmentControls.forEach { it.onPause() }
            controlHelper.metricsControls.forEach { it.onPause() }
            controlHelper.eventControls.forEach { eventControl ->
                eventControl.children.forEach { it.onPause() }
            }
        }
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
        // Cancels all in-flight fragment coroutines, such as scroll polling or mute updates. The
        // scope stays usable for the next `launch` in `onResume`.
        coroutineContext.cancelChildren()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the work that was cancelled in `onPause`, and re-registers the broadcast
        // receiver for case actions.
        updateCaseStatus()
        val filter = IntentFilter()
        filter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        localBroadcastManager.registerReceiver(caseBroadcastReceiver, filter)
        // Re-posting the current value makes any active destination observer re-deliver it after
        // the pause.
        if (caseFragmentViewModel.caseOpen && caseFragmentViewModel.allDestinations.hasActiveObservers()) {
            caseFragmentViewModel.setAllDestinations(caseFragmentViewModel.allDestinations.value)
        }
    }

    /**
     * Reuses the existing root only when no attach has happened since the last view was built and
     * the case layout already holds controls. In every other case it inflates `fragment_case`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = if (!pendingViewCreate && this::linearLayoutCaseView.isInitialized && linearLayoutCaseView.childCount > 0) {
            linearLayoutCaseView.rootView
        } else {
            inflater.inflate(R.layout.fragment_case, container, false)
        }
        pendingViewCreate = false
        ButterKnife.bind(this, rootView)
        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and added again here on every view creation.
        pubNubHelper.createCaseNotificationData.observe(viewLifecycleOwner, {
            onDataReceived(it)
        })
        caseFragmentViewModel.caseStatus.observe(viewLifecycleOwner, {
            handleCaseStatus(it)
        })

        // The order matters: the arguments must load the case before the menu check reads
        // `caseOpen` and before `createCaseView` reads the template.
        launch {
            parseArguments()
            showOptionsMenuIfOpen()
            createCaseView()
        }
        return rootView
    }

    private fun showOptionsMenuIfOpen() {
        if (caseFragmentViewModel.caseOpen) {
            setHasOptionsMenu(true)
        }
    }

    /**
     * Dispatches view model status events. A null status is ignored.
     */
    private fun handleCaseStatus(it: CaseStatus?) {
        if (it == null) return
        when (it.caseViewStatus) {
            CaseViewStatus.CaseCreated -> {
                updateCaseStatusIfOpen()
            }

            CaseViewStatus.ToastMessage -> {
                it.message.let { msg ->
                    if (msg is ToastMessage) {
                        Toast.makeText(
                                context,
                                msg.text,
                                msg.duration.let {
                                    // A duration of 0 maps to a short toast, and any other value
                                    // to a long one.
                                    if (it == 0) {
                                        Toast.LENGTH_SHORT
                                    } else {
                                        Toast.LENGTH_LONG
                                    }
                                }
                        ).show()
                    }
                }
            }

            CaseViewStatus.LegacyUpdateCaseView -> {
                // Builds notification data carrying the current case id, so `onDataReceived` takes
                // its current-case branch and refreshes.
                onDataReceived(CaseNotificationData().also { it.caseId = caseFragmentViewModel.currentOpenCaseId })
            }

            CaseViewStatus.NewEvent -> {
                handleNewEvent(it.message)
            }

            CaseViewStatus.UpdateTeamControl -> {
                // The status name is passed as a one-item list so it flows through the same
                // `processDataList` path as other event lists.
                val controlNameList = listOf(CaseViewStatus.UpdateTeamControl.name)
                handleNewEvent(controlNameList)
            }

            else -> {}
        }
    }

    /**
     * Only `MutableList` payloads are forwarded. Anything else, including null, is dropped.
     */
    private fun handleNewEvent(it: Any?) {
        if (it != null && it is MutableList<*>) {
            caseViewHelper?.processDataList(it as List<Any>)
        }
    }

    /**
     * Keeps the lowest non-zero level, where 0 means no target is pending. For example, with a
     * pending level of 3, a call with level 2 replaces the target and a call with level 5 is
     * ignored.
     */
    override fun setTargetControl(controlName: String, targetLevel: Int) {
        if (caseFragmentViewModel.targetLevel == 0 || caseFragmentViewModel.targetLevel > targetLevel) {
            caseFragmentViewModel.targetLevel = targetLevel
            caseFragmentViewModel.pendingControlName = controlName
        }
    }

    /**
     * Making the root focusable pulls focus away from the form's input fields, and then the
     * keyboard is hidden.
     */
    override fun requestCaseFocus() {
        view?.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true;
            it.requestFocus()
        }
        hideKeyboard()
    }

    /**
     * If the layout is already populated, the view is kept: any destination filter result is
     * applied and the parents and status are refreshed. Otherwise the form is built from the
     * template screen by screen, groups first and then controls.
     */
    private fun createCaseView() = launch {
        if (linearLayoutCaseView.childCount > 0) {
            // Apply destinations picked in the destination filter screen
            destinationHelper.destinationFilter?.controlName?.let { filterControlName ->
                destinationHelper.destinationFilter = null
                // The filter is cleared before the check, so a result is applied at most once,
                // even when `allMembers` is null and the selection is skipped.
                if (destinationHelper.allMembers != null) {
                    caseFragmentViewModel.updateDestinations(destinationHelper.selectedDestinations, filterControlName)
                }
            }
            caseViewHelper?.setUpdateParents()
            updateCaseStatusIfOpen()
        } else {
            if (activity == null) {
                return@launch
            }
            // Wires up the helpers in this order: view references and template first, then role
            // names, before `CaseControlHelper.initialize`, because the controls created below
            // read them.
            caseViewHelper = CaseViewHelper(activity as Activity).also { caseViewHelper ->
                caseViewHelper.caseView = linearLayoutCaseView
                caseViewHelper.floatingView = linearLayoutFloatingView
                caseViewHelper.caseViewInterface = this@CaseFragment
                caseViewHelper.caseTemplate = caseFragmentViewModel.getCaseTemplate()
                caseViewHelper.roleNames = getRoleNames()
                caseViewHelper.caseControlHelper = CaseControlHelper(caseViewHelper.caseViewInterface)
                caseViewHelper.caseControlHelper.roleNames = caseViewHelper.roleNames
                caseViewHelper.caseControlHelper.initialize()
                caseViewHelper.caseControlHelper.acknowledgeRequests = caseViewHelper.caseTemplate.acknowledgeRequests
                for (screen in caseViewHelper.caseTemplate.screens) {
                    if (screen == null) {
                        continue
                    }
                    caseViewHelper.canvasTitle = screen.title
                    caseViewHelper.checkInCaseParents()
                    for (group in screen.groups) {
                        // Groups whose visibility rule fails are still added, but as `GONE`, so a
                        // later rule change can show them.
                        val canVisible = caseViewHelper.caseControlHelper.verifyVisibilityAndApply(group.visibility)
                        val view = ExpendableGroupView(caseViewHelper.activity, group, caseViewHelper.caseViewInterface, caseViewHelper.caseControlHelper)
                        if (!canVisible) {
                            view.visibility = View.GONE
                        }
                        caseViewHelper.caseView.addView(view)
                    }
                    for (control in screen.controls) {
                        caseViewHelper.caseControlHelper.createControl(caseViewHelper.activity, control, caseViewHelper.floatingView)
                    }
                }
                // Run the template's start actions once, if the case has no start event yet
                if (caseViewHelper.caseControlHelper.getControlMap(CaseEventSubTypes.Start.name).subTypeNames.isEmpty()) {
                    val onStarted = caseViewHelper.caseTemplate.onStarted
                    // `eventCreated` guards against sending the start event again when the form is
                    // rebuilt for the same template.
                    if (onStarted != null && !onStarted.eventCreated) {
                        caseViewHelper.caseTemplate.onStarted?.createEvent?.let { createEvent ->
                            caseViewHelper.caseViewInterface.sendCreateEvents(listOf(createEvent))
                        }
                        caseViewHelper.caseControlHelper.processConditions(caseViewHelper.caseTemplate.onStarted?.conditions ?: mutableListOf()) {
                            caseViewHelper.setUpdateParents()
                        }
                        AppCoroutines.launch(AppCoroutines.io) {
                            caseViewHelper.checkInCaseParents()
                        }
                        caseViewHelper.caseTemplate.onStarted?.eventCreated = true
                    }
                }
            }
            // Waits for the status update before scrolling, so the title and parents are settled
            // when the target control is searched for.
            updateCaseStatusIfOpen().join()
            scrollToControl()
        }
    }

    /**
     * Only an open case sends the event to the server. Otherwise the event is just marked
     * `caseOpen = false` and nothing is sent here.
     */
    override fun sendCreateEvent(createEvent: CreateEvent) {
        if (caseFragmentViewModel.caseOpen) {
            createEvent.caseOpen = true
            dataManager.sendCreateEvent(createEvent, caseFragmentViewModel.currentOpenCaseId)
        } else {
            createEvent.caseOpen = false
        }
    }

    /**
     * Ignores null data. For another case id it only moves `caseIdBeforeRefresh` to the new id
     * when it matched the notification's cached id. For the open case it refreshes the data, the
     * title and the update dialog.
     */
    override fun onDataReceived(data: CaseNotificationData?) {
        if (data == null) {
            return
        }
        launch(AppCoroutines.io) {
            if (caseFragmentViewModel.currentOpenCaseId != data.caseId) {
                if (caseFragmentViewModel.caseIdBeforeRefresh == data.cacheCaseId) {
                    caseFragmentViewModel.setCaseIdBeforeRefresh(data.caseId)
                }
            } else {
                caseFragmentViewModel.refreshCase(data.caseId)
                updateCaseStatus()
                displayNotificationDialog(data)
            }
        }
    }

    override fun resetAttachments() {
        // An empty `AttachmentEvent` run through the normal event path resets the attachment
        // controls.
        caseViewHelper?.processDataList(listOf(AttachmentEvent()))
    }

    //region Helpers
    override fun getRoleNames(): List<String> = mutableListOf<String>().also {
        userManager.destinationHelper.findDestination(userManager.currentUser.deviceId)?.roles?.forEach { role ->
            it += role.name.toString()
        }
    }

    /**
     * Null returns false. The exact name `GroupChat`, or any name containing `PrivateChat|`,
     * counts as a chat.
     */
    private fun isChatName(chatName: String?): Boolean {
        if (chatName == null) {
            return false
        }
        if (chatName == "GroupChat") {
            return true
        }
        if (chatName.contains("PrivateChat|")) {
            return true
        }
        return false
    }

    /**
     * Replaces the list's contents in place with every known member, so any entries the caller had
     * are discarded. Roles are joined with the default ", " separator, for example "Nurse,
     * Doctor".
     */
    private fun fillDestinations(destinations: MutableList<com.gd.model.workflow.Destination>) {
        destinations.clear()
        destinationHelper.allMembers?.forEach { destination ->
            val item = com.gd.model.workflow.Destination()
            item.deviceId = destination.deviceId?.toInt()
            item.displayName = destination.secondDeviceName
            if (destination.roles.isNotEmpty()) {
                item.roleName = destination.roles.joinToString(transform = { role -> role.name.toString() })
            }
            destinations.add(item)
        }
    }

    /**
     * Only destinations with a device id are sent. Each returned status updates the first
     * destination with the matching id, and a missing `isOnCall` becomes false.
     */
    override fun sendOnlineStatusAsync(destinations: List<com.gd.model.workflow.Destination>): Deferred<Unit> = async(AppCoroutines.io, CoroutineStart.DEFAULT) {
        val statusMessages = mutableListOf<DeviceStatus>()
        destinations.forEach { destination ->
            if (destination.deviceId != null) {
                val status = DeviceStatus()
                status.deviceId = destination.deviceId
                status.isOnCall = destination.isOnCall
                statusMessages.add(status)
            }
        }
        val fetchOnlineStatus = dataManager.fetchOnlineStatus(statusMessages)
        fetchOnlineStatus?.deviceStatuses?.forEach {
            destinations.firstOrNull { destination -> it.deviceId == destination.deviceId }?.apply {
                isOnCall = it.isOnCall ?: false
            }
        }
    }

    /**
     * The ids are concatenated with a trailing ';' each, so devices 5 and 7 give "5;7;". That
     * string is registered as a chat id before the list is refilled from all members.
     */
    override fun setDestinations(destinations: MutableList<com.gd.model.workflow.Destination>) = synchronized(this) {
        // Device ids, each followed by ';'
        var destinationIds = ""
        destinations.forEach {
            destinationIds += "${it.deviceId};"
        }
        destinationHelper.addChatId(destinationIds)
        fillDestinations(destinations)
    }

    @Synchronized
    override suspend fun fetchOnlineStatus(destinations: List<com.gd.model.workflow.Destination>) {
        withContext(AppCoroutines.io) {
            // Any network or parsing failure is swallowed, which leaves the destinations'
            // `isOnCall` values unchanged. An empty id list skips the request entirely.
            runCatching {
                val destinationGuids = destinations.mapNotNull { it.deviceId }
                if (destinationGuids.isEmpty()) {
                    return@runCatching
                }
                val result = dataManager.caseService.getOnlineStatus(destinationGuids.toIntArray())
                result?.deviceStatuses?.forEach {
                    destinations.firstOrNull { destination -> it.deviceId == destination.deviceId }?.apply {
                        isOnCall = it.isOnCall ?: false
                    }
                }
            }
        }
    }

    /**
     * The first returned mute status decides the state. A null result, an empty list or `isMuted`
     * not being true all show the item as unmuted. The cached `chatMute` flag is kept in step with
     * the item.
     */
    private fun updateMuteButton(statusResult: MuteStatusResult?, item: MenuItem) = launch {
        if (context == null) {
            return@launch
        }

        if (statusResult?.muteStatuses?.firstOrNull()?.isMuted == true) {
            caseFragmentViewModel.chatMute = true
            item.title = context?.getString(R.string.un_mute_case)
            item.icon = GdUtils.getDrawable(R.drawable.vector_ic_notifications_off, context?.resources)
        } else {
            caseFragmentViewModel.chatMute = false
            item.title = context?.getString(R.string.mute_case)
            item.icon = GdUtils.getDrawable(R.drawable.vector_ic_notifications, context?.resources)
        }
    }

    /**
     * Sends a single mute status for this device and the open case on IO, and returns the server's
     * result for `updateMuteButton`.
     */
    private suspend fun muteCase(mute: Boolean): MuteStatusResult? = withContext(AppCoroutines.io) {
        dataManager.muteCase(listOf(MuteStatus().also {
            it.deviceId = trackingDestinationIdAsInt
            it.caseId = caseFragmentViewModel.currentOpenCaseId
            it.isMuted = mute
        }))
    }

    /**
     * Skips hidden notifications, and skips a repeat while a dialog with the same text is already
     * showing. Otherwise it replaces any older dialog with a new one.
     */
    private fun displayNotificationDialog(data: CaseNotificationData) = launch {
        if (data.isHidden) {
            return@launch
        }
        if (context == null) {
            return@launch
        }

        if (notificationDialog?.isShowing == true) {
            if (notificationDialog?.contentView?.text == data.notificationText) {
                return@launch
            }
        }
        notificationDialog?.dismiss()

        context?.let {
            notificationDialog = MaterialDialog.Builder(it).also { builder ->
                builder.onPositive { _, _ ->
                    cancelNotification()
                    // On a populated layout, `createCaseView` only re-applies parents and status
                    // rather than rebuilding the form.
                    createCaseView()
                }
                builder.onNegative { _, _ ->
                    cancelNotification()
                }
                builder.title(getString(R.string.case_updated))
                builder.positiveText(R.string.view)
                builder.negativeText(R.string.cancel)
                builder.content(
                        if (data.notificationText != null) {
                            data.notificationText as CharSequence
                        } else "New Case data!"
                )
            }.show()
        }
    }

    /**
     * Cancels the notification with id 1, and only while the case is open.
     */
    private fun cancelNotification() {
        if (caseFragmentViewModel.caseOpen) {
            val notificationId = 1
            notificationManager.cancel(notificationId)
        }
    }

    /**
     * Resolves device ids into workflow destinations, filling role names the same way as
     * `fillDestinations`.
     */
    override fun findDestinations(deviceIds: MutableList<Int>): MutableList<com.gd.model.workflow.Destination> = mutableListOf<com.gd.model.workflow.Destination>().also {
        destinationHelper.findDestinations(deviceIds).forEach { destination ->
            val item = com.gd.model.workflow.Destination()
            item.deviceId = destination.deviceId?.toInt()
            item.displayName = destination.secondDeviceName
            if (destination.roles.isNotEmpty()) {
                item.roleName = destination.roles.joinToString(transform = { role -> role.name.toString() })
            }
            it.add(item)
        }
    }

    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        //hide the soft keyboard
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Like `sendCreateEvent`, this reaches the server only for an open case.
     */
    override fun sendFieldValueEvent(fieldValueEvent: FieldValueEvent) {
        if (caseFragmentViewModel.caseOpen) {
            fieldValueEvent.caseOpen = true
            dataManager.sendFieldValueEvent(fieldValueEvent, caseFragmentViewModel.currentOpenCaseId)
        } else {
            fieldValueEvent.caseOpen = false
        }
    }

    override fun getSecondDeviceName(): String? = destinationHelper.findDestination(userManager.deviceId)?.secondDeviceName

    /**
     * Built from the activity's current coordinates, converted to Double.
     */
    override fun getTrackingLocation(): Location {
        return Location("").also {
            it.latitude = baseActivity.latitude.toDouble()
            it.longitude = baseActivity.longitude.toDouble()
        }
    }

    override val trackingDestinationIdAsInt: Int get() = dataManager.destinationId().toInt()

    /**
     * Chat requires an open case. A pending sent message is passed as JSON. Otherwise the device
     * ids are passed, along with optional notification text.
     */
    override fun openChat(chat: ChatFilter, onSentMessage: OnSentChatMessage?) {
        if (!isCaseOpen()) {
            showDialogAsync("Case Error", "Case should be started before using chat functionality.")
            return
        }
        val bundle = Bundle()
        if (onSentMessage != null) {
            bundle.putString("ON_SENT_CHAT_MESSAGE", JsonHelper.caseGson().toJson(onSentMessage))
        } else {
            bundle.putIntArray("DEVICE_IDS", chat.devices.toIntArray())
            val notificationText = chat.message
            if (notificationText != null) {
                bundle.putString("NOTIFICATION_TEXT", notificationText)
            }
        }
        bundle.putString("CONTROL_NAME", chat.name)
        bundle.putLong("caseId", caseFragmentViewModel.currentOpenCaseId)
        // Private chats always carry the device ids, including when a sent message was passed
        // above.
        if (chat.privateChat) {
            bundle.putIntArray("DEVICE_IDS", chat.devices.toIntArray())
            bundle.putBoolean("IS_PRIVATE", chat.privateChat)
        }
        // When no helper exists yet, the chat treats the case as not closed.
        bundle.putBoolean("IS_CASE_CLOSED", caseViewHelper?.caseControlHelper?.isClosed ?: false)
        val fragment = CaseChatFragment()
        fragment.arguments = bundle
        navigator.openDestination(fragment, true)
    }

    override fun uploadAttachment(filePath: String) {
        val attachments = mutableListOf<ENET_ATTACHMENT>().also {
            it.add(ENET_ATTACHMENT().also { item ->
                item.filePath = filePath
            })
        }
        attachmentUploader.upload(filePath)
    }

    override fun onAttachmentTypeSelected(attachmentViewType: AttachmentControlView.AttachmentType) {
        when (attachmentViewType) {
            AttachmentControlView.AttachmentType.PICTURE_ATTACHMENT -> {
                baseActivity.takePictureAttachment()
            }
            AttachmentControlView.AttachmentType.ALBUM_ATTACHMENT -> {
                baseActivity.albumAttachment()
            }
            AttachmentControlView.AttachmentType.VIDEO_ATTACHMENT -> {
                baseActivity.videoAttachment()
            }
            AttachmentControlView.AttachmentType.AUDIO_ATTACHMENT -> {
                baseActivity.audioAttachment()
            }
            else -> {

            }
        }
    }

    /**
     * Always consumes the back press. Only an unopened case with a live context asks for
     * confirmation before discarding.
     */
    override fun onBackPressed(): Boolean {
        if (caseFragmentViewModel.caseOpen) {
            navigator.navigateBack()
        } else if (context == null) {
            navigator.navigateBack()
        } else {
            MaterialDialog.Builder(context!!).also { builder ->
                builder.onPositive { _, _ ->
                    navigator.navigateBack()
                }
                builder.positiveText("Discard")
                builder.negativeText(R.string.cancel)
                builder.content("Discard case?")
            }.show()
        }
        return true
    }

    /**
     * Destinations without a device id, or with no roles found, keep their existing role name.
     */
    override fun assignRoleNames(destinations: List<com.gd.model.workflow.Destination>) = destinations.forEach { destination ->
        val deviceId = destination.deviceId ?: return@forEach
        val roles = destinationHelper.findDestination(deviceId)?.roles
        if (!roles.isNullOrEmpty()) {
            destination.roleName = roles.joinToString(transform = { role -> role.name.toString() })
        }
    }

    /**
     * Attaches the observer only when none is active, so repeated `updateCaseStatusIfOpen` calls
     * do not stack duplicate observers.
     */
    private fun observeEvents() = launch {
        if (caseFragmentViewModel.caseOpen && !caseFragmentViewModel.allDestinations.hasActiveObservers()) {
            caseFragmentViewModel.allDestinations.observe(viewLifecycleOwner, {
                caseFragmentViewModel.setAllDestinations(it)
            })
        }
    }
    //endregion

}
