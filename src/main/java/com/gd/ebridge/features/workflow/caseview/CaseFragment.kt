/*
 * Implements ICaseView, which the CaseViewBuilder's controls call for destinations, stored events,
 * tracking, calls, chat and attachments, and the CaseBroadcast callbacks for case notifications.
 * onCreateView starts an IO coroutine that parses the arguments and then updates the view. The
 * companion's createCaseView builds the controls on the main thread, and updateViewOnMain starts
 * the observers, waits for the status update and scrolls. Changes from controls reach the view
 * model through startSync, and ready-made case events go through launchSync. Most work is handed
 * to helper objects that receive this fragment, some with a numeric index.
 */
package com.gd.ebridge.features.workflow.caseview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentCaseBinding
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.workflow.chat.CaseChatFragment
import com.gd.ebridge.features.workflow.helpers.BarcodeScanResultHandler
import com.gd.ebridge.features.workflow.helpers.CaseViewBuilder
import com.gd.ebridge.features.workflow.view.AttachmentControlView
import com.gd.ebridge.features.workflow.view.ICaseView
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeScannerActivity
import com.gd.model.workflow.EpcrField
import com.gd.model.ebridge.epcr.Hems
import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.Barcode
import com.gd.model.workflow.CaseAttachmentTypes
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
import com.gd.model.entity.workflow.CaseEvent
import com.gd.utils.BetterActivityResult
import com.gd.utils.sharedpreferences.IntegrationsSettings
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The case screen: builds the controls of a case template, loads the case's events into them and
 * sends the user's changes as case events. Opened with "caseId" (an existing case) or
 * "ActionButtonId" (a new case from a case-template button), optionally "controlName" to scroll to.
 */
class CaseFragment : BaseFragment(), CaseMvp.CaseBroadcast, ICaseView {

    /**
     * Set in onCreateView. Any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCaseBinding

    //region Koin
    val dataManager by lazy(DataManagerProvider(this))
    /**
     * Like the other dependencies in this region, it is created by its provider on first access
     * rather than when the fragment is constructed.
     */
    val appSettings by lazy(AppSettingsProvider(this))
    val destinationHelper by lazy(DestinationHelperProvider(this))
    val localBroadcastManager by lazy(LocalBroadcastManagerProvider(this))
    val notificationManager by lazy(NotificationManagerProvider(this))
    val pubNubHelper by lazy(PubNubHelperProvider(this))
    val userManager by lazy(UserManagerProvider(this))
    val zoomHelper by lazy(ZoomHelperProvider(this))
    val caseEventGenerator by lazy(CaseEventGeneratorProvider(this))
    val viewModel by lazy(CaseFragmentViewModelProvider(this, FragmentProvider(this)))
    //endregion

    var caseViewBuilder: CaseViewBuilder? = null
    /**
     * Set through updateControlName and returned as caseTitle, which is empty while this is null.
     */
    var controlName: String? = null
    /**
     * Dismissed by onCaseOpened when the same case is opened elsewhere.
     */
    var currentDialog: AlertDialog? = null
    var pendingLocationCallback: ((Boolean) -> Unit)? = null
    val mutex = Mutex()
    val viewUpdateMutex = Mutex()
    /**
     * A new receiver is made on each attach. It is registered in onResume and unregistered in
     * onPause, so case broadcasts arrive only while the screen is resumed.
     */
    private var caseBroadcastReceiver: CaseBroadcastReceiver? = null
    /**
     * Holds the listener given to initializeGps until the first location callback, which runs it
     * and clears it. A second initializeGps call before that replaces the earlier listener.
     */
    private var pendingListener: (() -> Unit)? = null

    /** Asks for the location permissions; the answer goes to [CaseEventHandler] index 3. */
    val permissionsResult = BetterActivityResult<Array<String>, Map<String, Boolean>>(
        this, ActivityResultContracts.RequestMultiplePermissions()
    ) { CaseEventHandler(this, 3).invoke(it) }

    /** Starts the barcode scanner; a confirmed scan goes to the control that asked for it. */
    val barcodeResult = BetterActivityResult<Intent, ActivityResult>(this, ActivityResultContracts.StartActivityForResult())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Forgets any dialog reference left from an earlier attachment.
        currentDialog = null
        caseBroadcastReceiver = CaseBroadcastReceiver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_case, container, false)
        // Bound to the view lifecycle, so the menu is added only while the view is resumed and is
        // removed with the view.
        requireActivity().addMenuProvider(CaseFragmentMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Captured on the main thread before the switch to IO, so the coroutine does not need to
        // call requireContext later.
        val context = requireContext()
        // Runs in the fragment's lifecycleScope, not the view's. The arguments are parsed before
        // the view update, in the same coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            parseArguments(context)
            updateViewCoroutine(this)
        }
        // The root is returned empty. Controls are added later by the coroutine.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the status each time the screen returns, in an IO job that does not hold up
        // onResume.
        updateCaseStatus()
        caseBroadcastReceiver?.let {
            // Only CASE_ACTION broadcasts reach the receiver.
            localBroadcastManager.registerReceiver(it, IntentFilter(CaseBroadcastReceiver.CASE_ACTION))
        }
    }

    override fun onPause() {
        // Unregistered before super.onPause, matching the registration in onResume.
        caseBroadcastReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        hideKeyboard()
        // Metrics views are stopped before the builder reference is dropped. A null builder makes
        // later refreshView and handleNewEvents calls do nothing and lets createCaseView build
        // again for a new view.
        caseViewBuilder?.controlHelper?.metricsControlViews?.forEach { it.stopMetrics() }
        caseViewBuilder = null
        super.onDestroyView()
    }

    /**
     * An opened case leaves at once. A new case asks before it is discarded.
     */
    override fun onBackPressed(): Boolean {
        // For example, an existing case (hasCaseId true) pops at once. A detached fragment also
        // pops at once, because the confirmation dialog needs a context.
        if (viewModel.hasCaseId() || context == null) {
            hostActivityInterface.popBackStack()
        } else {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage("Discard case?")
                .setPositiveButton("Discard", CaseDialogClickListener(this, { hostActivityInterface.popBackStack() }, 1))
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Returning true consumes the back press even while the dialog is open, so the host does
        // not pop as well.
        return true
    }

    //region view
    /** Runs on the main thread before the case is loaded: clears any controls of an earlier view. */
    fun prepareCaseView() {
        // Both containers are emptied, the floating holder included, so a rebuilt view starts
        // without leftover controls.
        binding.linearLayoutCaseView.removeAllViews()
        binding.floatingViewHolder.removeAllViews()
        caseViewBuilder = null
    }

    fun showLoadFailure() = OpenCaseFailedAction(this).fail()

    fun handleNewEvents(message: Any?) {
        // Only lists are processed, anything else is ignored.
        if (message is List<*>) {
            // Null entries are dropped. Before the builder exists, events are not processed.
            caseViewBuilder?.handleEvents(message.filterNotNull())
        }
    }

    /**
     * Returns the job so callers can wait for it, as updateViewOnMain does with the open-case
     * variant.
     */
    fun updateCaseStatus(): Job = lifecycleScope.launch(Dispatchers.IO) {
        UpdateCaseStatusCoroutine(this@CaseFragment).run()
    }

    fun updateCaseStatusIfOpen(): Job = lifecycleScope.launch(Dispatchers.IO) {
        UpdateCaseStatusIfOpenCoroutine(this@CaseFragment).run()
    }

    /** Shows "title (status)" and colours the action bar. */
    fun updateTitleAndProgress(title: String, status: String, colorId: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Any exception, for example from requireContext after detaching, is swallowed, and a
            // hidden fragment leaves the title alone.
            runCatching {
                if (isVisible) {
                    // For example, title "Case 12" and status "Open" show as "Case 12 (Open)".
                    mainActivityInterface.setTitle("$title ($status)")
                    (activity as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(
                        ColorDrawable(ContextCompat.getColor(requireContext(), colorId))
                    )
                }
            }
        }
    }

    fun updateMuteButton(result: com.gd.model.network.caseservice.response.MuteStatusResult?, item: android.view.MenuItem) {
        // Menu items are updated on the main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            UpdateMuteButtonCoroutine(this@CaseFragment, result, item).run()
        }
    }

    suspend fun setupMenuItems(menuItem: android.view.MenuItem) = MuteStatusRefresh(this, menuItem).refresh()

    suspend fun muteCase(muted: Boolean) = MuteCaseAction(this, muted).mute()

    /** Observes the case's events in the database and the case notifications from PubNub. */
    fun addObservers() {
        // Both observers stop with the view lifecycle. The database events and PubNub
        // notifications go to handlers with indexes 0 and 1.
        viewModel.caseEvents.observe(viewLifecycleOwner, CaseEventObserver(CaseEventHandler(this, 0)))
        pubNubHelper.caseNotifications.observe(viewLifecycleOwner, CaseEventObserver(CaseEventHandler(this, 1)))
    }

    fun startConference(isAudio: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            StartConferenceCoroutine(this, this@CaseFragment, isAudio).run()
        }
    }

    /** Sends the call event of a meeting started, joined or left from this case. */
    suspend fun showDestinationFragment(
        audioOnly: Boolean, meetingId: String, destinations: List<Int>,
        event: String, fragment: CaseFragment, call: StartCall
    ) = withContext(Dispatchers.IO) {
        // The send runs in the IO scope of withContext, using the fragment passed in rather than
        // this.
        CallEventSender(fragment, audioOnly, meetingId, destinations, event, call).send(this)
    }

    fun showToast(message: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            // No toast is shown once the fragment has no context.
            context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
        }
    }

    fun showLocationDisabledMessage() {
        // The GPS dialog is shown only when GPS is reported disabled.
        if (!mainActivityInterface.isGpsEnabled(false)) {
            mainActivityInterface.showGpsDialog()
        }
    }

    fun requestLocationPermission() = CaseFragmentTask(this, 5).invoke()

    fun requestBackgroundLocation() = CaseFragmentTask(this, 3).invoke()

    private fun hideKeyboard() {
        // Without a context, the safe cast yields null and nothing is hidden.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Roles are joined with ", ", so ["A", "B"] gives "A, B". An empty or missing role list gives
     * null.
     */
    private fun roleNames(destination: com.gd.model.entity.Destination?): String? =
        destination?.roles?.takeIf { it.isNotEmpty() }?.joinToString()

    /**
     * Converts a stored destination to the case model. A device id that is not a number becomes
     * null.
     */
    private fun toCaseDestination(destination: com.gd.model.entity.Destination) = Destination().also {
        it.deviceId = destination.deviceId?.toIntOrNull()
        it.displayName = destination.displayName
        it.latitude = destination.latitude
        it.longitude = destination.longitude
        it.roleName = roleNames(destination)
    }
    //endregion

    //region CaseMvp.CaseBroadcast
    override fun onCaseOpened(caseId: Long) {
        // The case was opened elsewhere: its notification dialog is no longer needed.
        if (caseId == viewModel.caseId) {
            // The dialog is dismissed on the main thread because this callback may arrive on
            // another thread.
            lifecycleScope.launch(Dispatchers.Main) { currentDialog?.dismiss() }
        }
    }

    override fun onCaseNotification(data: com.gd.model.workflow.CaseNotificationData) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Notification data is handled off the main thread.
            CaseDataReceivedAction(this@CaseFragment, data).handle()
        }
    }

    override fun onCaseClosed(caseId: Long) {
        if (caseId == viewModel.caseId) {
            // Notifications for other cases are ignored.
            lifecycleScope.launch(Dispatchers.Main) { hostActivityInterface.popBackStack() }
        }
    }
    //endregion

    //region ICaseView
    override val currentUserDeviceId: Int get() = dataManager.getDeviceId().toIntOrNull() ?: 0
    /**
     * 0 when the case has no sequence number.
     */
    override val caseSequenceNumber: Int get() = viewModel.workflowCase.sequenceNumber ?: 0

    /** The device id of the destination tracked now, or null when nothing is tracked. */
    override val trackedDeviceId: Int?
        get() = GdUtils.decryptText(dataManager.preferencesHelper.getString("TRACKING_DESTINATION_ID", "")).toIntOrNull()

    override fun clearFocus() {
        view?.let {
            // Making the root focusable and giving it focus takes focus from any text field before
            // the keyboard is hidden.
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
        }
        hideKeyboard()
    }

    override fun stopGps() = mainActivityInterface.stopGpsUpdates()

    override fun updateControlName(controlName: String) {
        this.controlName = controlName
    }

    override fun fillDestinationRoles(destinations: ArrayList<*>) {
        // Non-Destination entries and destinations without a device id are skipped. A role name is
        // replaced only when the lookup finds a destination with roles.
        destinations.filterIsInstance<Destination>().forEach { destination ->
            val deviceId = destination.deviceId ?: return@forEach
            roleNames(destinationHelper.findDestinationById(deviceId.toLong()))?.let { destination.roleName = it }
        }
    }

    override fun startSync(events: List<*>, updateSyncState: Boolean): Job = lifecycleScope.launch(Dispatchers.IO) {
        // Only CreateEvent elements are sent. Other elements are dropped.
        viewModel.sendEventData(events.filterIsInstance<CreateEvent>(), updateSyncState)
    }

    /** Notification events arrive ready-made as case events: kept with the case, or queued once it has an id. */
    override fun launchSync(events: List<*>, updateSyncState: Boolean): Job = lifecycleScope.launch(Dispatchers.IO) {
        val caseEvents = events.filterIsInstance<CaseEvent>()
        if (caseEvents.isEmpty()) return@launch
        if (!viewModel.hasCaseId()) {
            // New events go in front of the stored ones: stored [e1] plus new [n1, n2] gives [n1,
            // n2, e1].
            viewModel.workflowCase.events = (caseEvents + viewModel.workflowCase.events).toMutableList()
            return@launch
        }
        // Queued under the view model's lock before handling, so concurrent callers do not lose
        // events.
        viewModel.eventsMutex.withLock { viewModel.pendingEvents.addAll(caseEvents) }
        viewModel.handleEventsForOpenedCase(updateSyncState)
    }

    override fun sendOnlineStatus(destinations: ArrayList<*>): Deferred<Any> = lifecycleScope.async(Dispatchers.IO) {
        // Sends a new list holding only the Destination entries.
        sendOnlineStatusAsync(destinations.filterIsInstance<Destination>().toMutableList())
    }

    /** Starts GPS; the listener runs once a location is available. */
    override fun initializeGps(listener: () -> Unit) {
        pendingListener = listener
        GpsInitAction(this).initialize()
        // The wrapper clears pendingListener after running it, so a repeated location callback
        // does not run the listener again.
        mainActivityInterface.requestGpsLocation(true, false, { pendingListener?.invoke(); pendingListener = null })
    }

    /** Fills the list with the destinations selected in the destination screen. */
    override fun getSelectedDestinations(destinations: List<*>) {
        // A non-mutable-list argument is left unchanged. Otherwise its contents are replaced by
        // the destinations currently selected.
        val caseDestinations = destinations as? MutableList<Destination> ?: return
        caseDestinations.clear()
        destinationHelper.selectedDestinations.forEach { caseDestinations.add(toCaseDestination(it)) }
    }

    override fun scrollToView(view: View, toTop: Boolean, animated: Boolean) {
        try {
            val rect = Rect()
            view.getDrawingRect(rect)
            // Converts the view's own rectangle to the case layout's coordinates. This throws when
            // the view is not a descendant, which falls back to summing offsets.
            binding.linearLayoutCaseView.offsetDescendantRectToMyCoords(view, rect)
            // toTop scrolls to the view's top edge, otherwise to its bottom edge.
            binding.scrollView.smoothScrollTo(0, if (toTop) rect.top else rect.bottom)
        } catch (e: Exception) {
            binding.scrollView.smoothScrollTo(0, computeViewTop(view))
        }
    }

    /**
     * Adds each ancestor's top offset up to the root view, so the result can include offsets above
     * the scroll view.
     */
    private fun computeViewTop(v: View): Int =
        if (v == v.rootView) v.top else v.top + computeViewTop(v.parent as View)

    override fun findDestinationById(destinationId: Long?): Destination {
        val destination = destinationHelper.findDestinationById(destinationId)
        // An unknown id gives an empty Destination instead of null.
        return if (destination != null) toCaseDestination(destination) else Destination()
    }

    override fun applyDestinationFilter(filter: DestinationFilter) {
        // The filter is stored before the destination screen opens.
        destinationHelper.destinationFilter = filter
        hostActivityInterface.replaceFragment(DestinationFragment(), true)
    }

    override fun startTracking(destination: Destination, onArrived: OnArrived) {
        // For a new case, the destination and arrival callback are kept in the view model instead
        // of tracking now.
        if (!viewModel.hasCaseId()) {
            // Tracking starts once the case is created.
            viewModel.destination = destination
            viewModel.onArrived = onArrived
            return
        }
        dataManager.startTracking(destination, viewModel.caseId, onArrived)
    }

    override suspend fun setEpcrFields(bluestream: Bluestream?, montefiore: LumaMontefiore?, fields: List<*>): Any? =
        EpcrFieldsSetter(viewModel, bluestream, montefiore, fields.filterIsInstance<EpcrField>()).invoke(lifecycleScope)

    override fun openChat(chatFilter: ChatFilter, chatMessage: OnSentChatMessage?) {
        if (!viewModel.hasCaseId()) {
            showToast("Case should be started before using chat functionality.")
            return
        }
        val bundle = Bundle().apply {
            putString(ChatFilter.CONTROL_NAME, chatFilter.controlName)
            putLong("caseId", viewModel.caseId)
            putIntArray(ChatFilter.DEVICE_IDS, chatFilter.deviceIds.toIntArray())
            chatFilter.chatMessage?.let { putString(ChatFilter.NOTIFICATION_TEXT, it) }
            // Gson writes a null message as the text "null".
            putString(ChatFilter.ON_SENT_CHAT_MESSAGE, com.gd.model.helper.JsonHelper.caseGson().toJson(chatMessage))
            if (chatFilter.isPrivate) putBoolean(ChatFilter.IS_PRIVATE, true)
            // The chat is marked closed when the controls are read-only, and open when there is no
            // builder.
            putBoolean(ChatFilter.IS_CASE_CLOSED, caseViewBuilder?.controlHelper?.readOnly ?: false)
        }
        val fragment = CaseChatFragment()
        fragment.arguments = bundle
        hostActivityInterface.replaceFragment(fragment, true)
    }

    override fun setGroupCollapsed(title: String, collapsed: Boolean) {
        // Remembers the collapsed state of a group by its title.
        viewModel.collapsedGroups[title] = collapsed
    }

    override fun showToast(toastId: Int, message: String) = showToast(message)

    /** Fills the event from the stored case; isCaseOpen tells the caller whether there is one. */
    override fun getEventData(event: CreateEvent) {
        event.isCaseOpen = viewModel.hasCaseId()
        // isCaseOpen is nullable, so it is compared with true. The event is filled only for a case
        // with an id.
        if (event.isCaseOpen == true) dataManager.populateEvent(viewModel.caseId, event)
    }

    /** Stops the tracking of the given device, if it is the one tracked. */
    override fun stopTrackingDevice(deviceId: Int) {
        // With nothing tracked, trackedDeviceId is null and never matches.
        if (trackedDeviceId == deviceId) AppStatus.broadcastStopTracking(requireContext(), null)
    }

    /**
     * Only a change to non-editable broadcasts the stop. True does nothing.
     */
    override fun setEditable(isEditable: Boolean) {
        // A new tracking replaces the running one.
        if (!isEditable) AppStatus.broadcastStopTracking(requireContext(), null)
    }

    override suspend fun refreshOnlineStatus(destinations: List<*>): Any =
        sendOnlineStatusAsync(destinations.filterIsInstance<Destination>().toMutableList())

    override fun getPopulatedDestinations(deviceIds: List<*>): ArrayList<*> {
        // Elements that are not numbers are dropped, so [3, "x", 5L] gives ids [3, 5].
        val ids = deviceIds.mapNotNull { (it as? Number)?.toInt() }
        return ArrayList(destinationHelper.getDestinationsByIntIds(ids).map { toCaseDestination(it) })
    }

    override fun addAttachment(attachmentType: AttachmentControlView.AttachmentType, filename: String) {
        when (attachmentType) {
            // Pictures go to the camera. Every other type opens the attachment source with the
            // filename.
            AttachmentControlView.AttachmentType.PICTURE_ATTACHMENT -> mainActivityInterface.takePicture()
            else -> mainActivityInterface.openAttachmentSource(filename)
        }
    }

    override fun removeAttachment(attachment: AttachmentControl.Attachment) {
        // Attachments without a file path are ignored.
        attachment.filePath?.let { mainActivityInterface.removeAttachment(it) }
    }

    override fun onBarcodeScanned(barcode: Barcode, associatedControl: BarcodeScanResultHandler) {
        // The control gets the result extras only when the result is OK and extras exist. A
        // cancelled scan does nothing.
        barcodeResult.launch({ result -> result?.data?.extras?.takeIf { result.resultCode == Activity.RESULT_OK }?.let { associatedControl(it) } },
            Intent(requireContext(), BarcodeScannerActivity::class.java).putExtra("barcodeName", barcode.name)
                .putStringArrayListExtra("formats", barcode.formats).putStringArrayListExtra("valueTypes", barcode.valueTypes))
    }

    /** Fills the event with the stored values of its controls, as [getEventData] does. */
    override fun getFieldValues(event: FieldValueEvent) {
        event.isCaseOpen = viewModel.hasCaseId()
        // Filled only when the case has an id, as in getEventData.
        if (event.isCaseOpen == true) dataManager.populateFieldValueEvent(event, viewModel.caseId)
    }

    /**
     * Empty when there is no sequence number, while caseSequenceNumber gives 0.
     */
    override val caseNumber: String get() = viewModel.workflowCase.sequenceNumber?.toString() ?: ""
    override val childUserDisplayName: String get() = destinationHelper.getInternalUserDestination()?.displayName ?: ""
    override val caseClientId: String get() = viewModel.workflowCase.clientId ?: ""
    override val caseId: Long? get() = viewModel.caseId

    override fun showError(message: String) = showToast(message)

    override fun joinNames(names: List<*>): String = names.filterNotNull().joinToString()

    override fun showMessage(message: String) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The dialog is built on the main thread and needs an attached context.
            MaterialAlertDialogBuilder(requireContext()).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override suspend fun getEpcrFieldInfos(hems: Hems?): Any? = viewModel.getEpcrFieldInfos(hems)
    override suspend fun getEpcrFields(hems: Hems?): Any? = viewModel.getEpcrFields(hems)

    /**
     * One pass per role, so a destination holding two of the listed roles appears twice.
     * Non-string roles are skipped.
     */
    override suspend fun getDestinationsByRoles(roles: List<*>): Any? =
        roles.filterIsInstance<String>().flatMap { role ->
            destinationHelper.allDestinations.filter { d -> d.roles.contains(role) }.map { toCaseDestination(it) }
        }

    override val caseTemplateName: String get() = viewModel.caseTemplate.name ?: ""
    override val caseType: String get() = viewModel.workflowCase.type ?: ""
    override val caseTitle: String get() = controlName ?: ""
    override val caseName: String get() = dataManager.getCaseNameValue(viewModel.workflowCase)
    override val caseStatusId: Int? get() = viewModel.workflowCase.statusId

    override val dialogHost: FragmentManager get() = childFragmentManager

    /**
     * Set by createCaseView from the deleted-case list.
     */
    override var isReadOnly: Boolean = false
    override val isCaseOpen: Boolean get() = viewModel.hasCaseId()

    override val events: List<*> get() = viewModel.workflowCase.events
    override val destinations: List<*> get() = destinationHelper.selectedDestinations

    override val newAttachments: ArrayList<*>
        get() {
            // Each call takes the draft's attachments, so a second call returns an empty list.
            val draft = DraftMsg.getInstance(requireContext())
            val attachments = ArrayList((draft.attachments ?: arrayListOf()).map {
                AttachmentControl.Attachment().also { attachment ->
                    attachment.filePath = it.path
                    // The type is matched by mask, and an unknown mask becomes Undefined.
                    attachment.fileType = CaseAttachmentTypes.values().firstOrNull { t -> t.mask == it.type } ?: CaseAttachmentTypes.Undefined
                }
            })
            // Clears the draft only after its attachments have been copied.
            draft.clearAttachments()
            return attachments
        }

    /**
     * True while events are queued or a send is running.
     */
    override fun hasPendingChanges(): Boolean = viewModel.pendingEvents.isNotEmpty() || viewModel.eventsSending

    /** Copies a control's value to the clipboard, labelled with the control's label. */
    override fun copyToClipboard(text: String, label: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    override fun startCall(call: StartCall) {
        val callback = ShowDestinationCallback(this, call)
        // The helper's untyped callback arguments are cast to what ShowDestinationCallback takes,
        // keeping only the Int destinations. It is set before the dialog opens.
        destinationHelper.filterCallback = { audioOnly, event, meetingId, destinations ->
            callback(audioOnly as Boolean, event as String, meetingId as String, (destinations as List<*>).filterIsInstance<Int>())
        }
        CallTypeDialog(this).show()
    }

    override fun finishCase() {
        hostActivityInterface.popBackStack()
    }

    /**
     * The internal user destination's display name, or empty when there is none.
     */
    override val currentUserId: String get() = destinationHelper.getInternalUserDestination()?.displayName ?: ""

    override val currentLocation: Location?
        get() = runCatching {
            Location("").also {
                it.latitude = mainActivityInterface.getLatitude().toDouble()
                it.longitude = mainActivityInterface.getLongitude().toDouble()
            }
        }.getOrNull()

    override fun refreshView() {
        // Does nothing without a builder.
        caseViewBuilder?.updateAllView()
    }

    /**
     * The fragment's scope, not the view's.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleScope

    override val caseCreatorDeviceId: Long get() = viewModel.getCaseCreatorDeviceId()

    override val integrationsSettings: IntegrationsSettings get() = appSettings.integrationsSettings
    //endregion

    companion object {
        /** Cancels the case summary notification (tag gd_group_key_case, id 1) once the case has an id. */
        fun cancelNotification(fragment: CaseFragment) {
            // Without a case id, the notification is left in place.
            if (fragment.viewModel.hasCaseId()) {
                fragment.notificationManager.cancel("gd_group_key_case", 1)
            }
        }

        /**
         * Builds the controls of the case template on the main thread, unless they are built,
         * then marks the case read-only when it was deleted.
         */
        suspend fun createCaseView(fragment: CaseFragment) {
            // Nothing is built once the fragment is detached.
            val activity: Activity = fragment.activity ?: return
            val template = fragment.viewModel.getCaseTemplate()
            val roles = fragment.destinationHelper.getCurrentUserDestination()?.roles ?: listOf()
            // Read-only is decided on the calling thread before the builder is created on the main
            // thread.
            fragment.isReadOnly = fragment.dataManager.getDeletedCases().contains(fragment.viewModel.caseId)
            withContext(Dispatchers.Main) {
                // A second call does not rebuild, and a destroyed view skips building.
                if (fragment.caseViewBuilder == null && fragment.view != null) {
                    fragment.caseViewBuilder = CaseViewBuilder(
                        activity, fragment.binding.linearLayoutCaseView, fragment.binding.scrollView,
                        fragment.binding.floatingViewHolder, fragment, template, roles, fragment.caseEventGenerator
                    )
                }
            }
        }

        /** Observes the case and scrolls to the control named in the arguments, if any. */
        suspend fun updateViewOnMain(fragment: CaseFragment) {
            // Observers start first. The status update is awaited before scrolling, so the scroll
            // runs after the status update.
            ObserveEventsAction(fragment).observe()
            fragment.updateCaseStatusIfOpen().join()
            fragment.scrollToControl()
        }
    }
}
