/*
 * Shows one workflow case on screen and acts as the ICaseView callback for the case controls.
 * onAttach gets the view models and starts observing status. onCreateView then runs updateView,
 * which reads the arguments, loads the case, adds the option menu, builds the controls through
 * CaseViewBuilder and clears the case notification. While resumed, the fragment receives case
 * broadcasts; a broadcast for this case reloads the case and may show a dialog. Because the
 * instance is retained, fields such as argumentsRead, scrollPosition and caseViewBuilder outlive
 * view recreation, and wasFragmentRecreated tells onCreateView whether the old view can be reused.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview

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

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.base.AttachmentBaseFragment
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel
import com.garvira.android.app.ebridge.features.workflow.fragment.chat.CaseChatFragment
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.status.CaseStatus
import com.garvira.android.app.ebridge.features.workflow.models.status.CaseViewStatus
import com.garvira.android.app.ebridge.features.workflow.view.AttachmentControlView
import com.garvira.android.app.ebridge.features.workflow.view.CaseControlHelper
import com.garvira.android.app.ebridge.features.workflow.view.CaseViewBuilder
import com.garvira.android.app.ebridge.features.workflow.view.ChatFilter
import com.garvira.android.app.ebridge.features.workflow.view.DestinationFilter
import com.garvira.android.app.ebridge.features.workflow.view.ICaseView
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment
import com.garvira.android.app.ebridge.helpers.Destinations
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.models.DeviceStatus
import com.garvira.android.app.ebridge.models.MuteStatus
import com.garvira.android.app.ebridge.models.ToastMessage
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.ebridge.models.eNet.DraftMsg
import com.garvira.android.app.ebridge.network.response.MuteStatusResult
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.utils.Ktx

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CaseFragment : AttachmentBaseFragment(), CaseMvp.CaseBroadcast, ICaseView {
    /**
     * Reports a fixed total message size of zero, whatever the fragment's state.
     */
    override fun getTotalMessageSize(): Float {
        return 0F
    }


    /**
     * Saved from scrollView.scrollY in onPause and restored 250 ms after a new case view is built;
     * zero means no restore is done.
     */
    private var scrollPosition = 0
    /**
     * Set once the arguments have been read, so later updateView calls on the retained instance
     * reload the template instead of reading the arguments again.
     */
    private var argumentsRead = false
    private val gdLog: Logger =
            LoggerFactory.getLogger(javaClass)
    private lateinit var viewModel: CaseFragmentViewModel
    private lateinit var destinationViewModel: DestinationViewModel
    /**
     * Must be assigned before onAttach, which builds both view models from it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @BindView(R.id.scrollView)
    lateinit var scrollView: ScrollView
    @BindView(R.id.linearLayoutCaseView)
    lateinit var linearLayoutCaseView: LinearLayout
    @BindView(R.id.linearLayoutFloatingView)
    lateinit var linearLayoutFloatingView: LinearLayout
    lateinit var dataManager: DataManager
    lateinit var userManager: UserManager
    /**
     * True from onPause until the next onResume; while it is set, a notification dialog is built
     * but not shown.
     */
    private var wasPaused = false
    /**
     * Null until the coroutine in createCaseView builds it; every use is null-safe, so calls made
     * before then do nothing.
     */
    internal var caseViewBuilder: CaseViewBuilder? = null
    /**
     * Must be assigned before onResume, where the case receiver is registered on it.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Created on each attach with this fragment as its callback; registered in onResume and
     * unregistered in onPause, so onDataReceived only runs while the fragment is resumed.
     */
    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver
    /**
     * Holds the last notification dialog so the next notification can dismiss it before showing a
     * new one.
     */
    internal var notificationDialog: MaterialDialog? = null
    /**
     * Name of a control to scroll to once, taken from the arguments or from setControlName; it is
     * cleared after the scroll succeeds.
     */
    private var controlName: String? = null
    /**
     * Mirrors the mute state last shown on the menu item and decides which way the mute button
     * toggles.
     */
    private var isMuted = false
    /**
     * Set on every attach and cleared in onCreateView, so the first view after an attach is always
     * freshly inflated.
     */
    private var wasFragmentRecreated = false
    /**
     * Guard flag, read and written only while holding this fragment's monitor, that lets one
     * destination update run at a time.
     */
    private var isUpdatingDestinations = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        notificationDialog = null
        wasFragmentRecreated = true
        caseBroadcastReceiver =
                CaseBroadcastReceiver(this)

        // The case view model is scoped to this fragment, while the destination view model is
        // scoped to the activity, so any fragment of the same activity that asks for it with this
        // factory gets the same instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CaseFragmentViewModel::class.java)
        this.destinationViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(DestinationViewModel::class.java)
        // The observer uses this fragment as its lifecycle owner and is registered on every
        // attach, after observers from an earlier attach are removed.
        viewModel.getStatus().removeObservers(this)
        viewModel.getStatus().observe(this, Observer { status -> handleStatus(status) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The old root view is reused only when there was no re-attach and the bound layout
        // already has controls; the case controls are then kept and createCaseView takes its
        // refresh branch instead of rebuilding.
        val view: View = if (wasFragmentRecreated.not() && ::linearLayoutCaseView.isInitialized) {
            when {
                linearLayoutCaseView.childCount > 0 -> linearLayoutCaseView.rootView
                else -> {
                    inflater.inflate(R.layout.fragment_case, container, false)
                }
            }
        } else {
            inflater.inflate(R.layout.fragment_case, container, false)
        }
        // Cleared so that a later onCreateView without a new attach may reuse the existing view.
        wasFragmentRecreated = false
        ButterKnife.bind(this, view)
        // Keeps this instance across configuration changes; the new activity still triggers
        // onAttach, which forces a fresh inflation.
        setRetainInstance(true)
        // updateView runs in a coroutine, so the view is returned before the case data is loaded
        // or the controls are built.
        updateView()
        return view
    }

    /**
     * Null statuses and any case view status other than the four handled here are ignored.
     */
    private fun handleStatus(status: CaseStatus?) {
        if (status == null) return

        when (status.caseViewStatus) {
            CaseViewStatus.CaseCreated -> {
                updateCaseStatusIfOpen()
            }

            CaseViewStatus.ToastMessage -> handleToastMessage(status.message)

            CaseViewStatus.LegacyUpdateCaseView -> handleLegacyUpdateCaseView()

            CaseViewStatus.NewEvent -> handleNewEvent(status.message)

            else -> {
            }
        }
    }

    /**
     * Does nothing for a case that is not open yet. Otherwise it starts event observation on the
     * main dispatcher, refreshes the screen title and waits for the toolbar status job.
     */
    private fun updateCaseStatusIfOpen() = Ktx.launch {
        if (!viewModel.isCaseOpen()) return@launch

        observeEvents()
        caseViewBuilder?.updateScreenTitle()
        // join waits only for updateCaseStatus's own coroutine; the toolbar change it launches on
        // the main dispatcher is not awaited.
        updateCaseStatus().join()
    }

    private fun observeEvents() = Ktx.launch(Ktx.mainDispatcher) {
        viewModel.observeEvents()
    }

    private fun handleToastMessage(message: Any?) {
        // Messages that are not ToastMessage instances are dropped without showing anything.
        if (message !is ToastMessage) return
        Toast.makeText(context, message.text, message.duration).show()
    }

    /**
     * Routes the status through onDataReceived with a notification for the current case id, so the
     * case reload happens as if a broadcast for this case had arrived.
     */
    private fun handleLegacyUpdateCaseView() =
            onDataReceived(CaseBroadcastReceiver.CaseNotification(viewModel.getCaseId()))

    @Suppress("UNCHECKED_CAST")
    private fun handleNewEvent(message: Any?) {
        // The cast does not check the element types; the builder receives the list as
        // MutableList<Any> whatever it holds.
        if (message is MutableList<*>) caseViewBuilder?.newEventUpdate(message as MutableList<Any>)
    }

    /**
     * The arguments and case data must be loaded first, because both the menu and the case view
     * depend on isCaseOpen and on the case template.
     */
    fun updateView() = Ktx.launch(Ktx.mainDispatcher) {
        parseArguments().await()
        createOptionMenu()
        createCaseView()
        dismissNotification()
    }

    private fun parseArguments() = Ktx.async {
        // On later runs only the template of an open case is reloaded; an unopened case keeps its
        // current data.
        if (argumentsRead) {
            if (viewModel.isCaseOpen()) viewModel.getCaseTemplate().await()
            return@async
        }

        // A missing key and missing arguments both give 0, and that value is passed to
        // getLatestData unchanged.
        val caseId: Long = arguments?.getLong("caseId") ?: 0
        val actionButtonId: Long = arguments?.getLong(ACTION_BUTTON_ID) ?: 0
        controlName = arguments?.getString("controlName")
        // Set before the data is loaded, so an updateView that starts during loading takes the
        // reload branch above.
        argumentsRead = true
        viewModel.getLatestData(caseId, actionButtonId).await()
    }

    private fun createOptionMenu() {
        // The mute menu is only offered once the case is open.
        if (viewModel.isCaseOpen()) setHasOptionsMenu(true)
    }

    private fun createCaseView() {
        // Controls already exist when onCreateView reused the old view. In that case a pending
        // destination selection is applied, all controls are refreshed and the status is updated
        // instead of building the view again.
        if (linearLayoutCaseView.childCount > 0) {
            getSelectedDestinations()
            caseViewBuilder?.updateAllView()
            updateCaseStatusIfOpen()
        } else {
            // Without an activity the builder cannot be created, so no case view is built.
            if (activity == null) return
            Ktx.launch(Ktx.mainDispatcher) {
                caseViewBuilder = CaseViewBuilder(activity as Activity)
                        .setCaseView(linearLayoutCaseView)
                        .setFloatingView(linearLayoutFloatingView)
                        .setCaseViewInterface(this@CaseFragment)
                        .setCaseTemplate(viewModel.getCaseTemplate().await())
                        .setCurrentUserRoles(getCurrentUserRoles().await())
                        .build()

                updateCaseStatusIfOpen()

                // The scroll restore waits 250 ms after the build so the new controls have been
                // laid out; a ScrollView cannot scroll past content that has not been measured
                // yet.
                delay(250)
                if (scrollPosition != 0)
                    scrollView.scrollTo(0, scrollPosition)

                // After a further 2 s the view scrolls to the requested control. The name is
                // cleared only if that control was found, so a missing control is looked up again
                // on the next build.
                delay(2000)
                val view = caseViewBuilder?.getView(controlName)
                if (view != null) {
                    scrollToView(view)
                    controlName = null
                }
            }
        }
    }

    private fun getSelectedDestinations() {
        // Consumes the filter left by showDestinationFragment: if it names a control, a selection
        // event is created for the chosen device ids. The filter is then cleared so the same
        // selection is not applied again.
        val selectedDestinations = destinationViewModel.getDestinationFilter() ?: return
        val controlName = selectedDestinations.controlName ?: return
        viewModel.createSelectedDestinationEvent(destinationViewModel.getSelectedDeviceIds(), controlName)
        destinationViewModel.setDestinationFilter(null)
    }

    internal fun dismissNotification() {
        if (viewModel.isCaseOpen()) {
            // Cancels the posted case notification; both the tag and the id 1 must match the ones
            // used when it was posted.
            val notifyManager = context?.getSystemService(android.content.Context.NOTIFICATION_SERVICE)
                    as NotificationManager?
            notifyManager?.cancel("gd_group_key_case", 1)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_case_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // Expects the mute item at index 0 of menu_case_fragment. A null result shows the unmuted
        // state first, and setupMenuItems then asks the server and corrects the item.
        updateMuteButton(null, menu.getItem(0))
        setupMenuItems(menu.getItem(0))
    }

    private fun setupMenuItems(item: MenuItem) = Ktx.launch {
        // Queries the mute state of this case for the current user's device.
        val status = MuteStatus().apply {
            deviceId = getCurrentUserDeviceId()
            caseId = viewModel.getCaseId()
        }

        updateMuteButton(dataManager.getMuteStatus(listOf(status)), item)
    }

    /**
     * Touches the menu item, so it runs on the main dispatcher and stops if the fragment is
     * detached. A null result, an empty list or a missing flag are all shown as unmuted.
     */
    private fun updateMuteButton(result: MuteStatusResult?, item: MenuItem) = Ktx.launch(Ktx.mainDispatcher) {
        if (context == null) return@launch

        val muteStatus = result?.muteStatuses?.firstOrNull()?.isMuted
        if (muteStatus == true) {
            isMuted = true
            item.title = context?.getString(R.string.un_mute_case)
            item.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications_off,
                    context?.resources)

        } else {
            isMuted = false
            item.title = context?.getString(R.string.mute_case)
            item.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications,
                    context?.resources)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mute_button -> {
                // The current isMuted value decides the request. The button then shows what the
                // server returns, not the value that was requested.
                if (isMuted) {
                    Ktx.launch { updateMuteButton(result = muteCase(false), item = item) }
                } else {
                    Ktx.launch { updateMuteButton(result = muteCase(true), item = item) }
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the requested mute state for this case and device and returns the server's result,
     * which updateMuteButton shows.
     */
    private fun muteCase(shouldMute: Boolean): MuteStatusResult {
        val muteStatus = MuteStatus().apply {
            deviceId = getCurrentUserDeviceId()
            caseId = viewModel.getCaseId()
            isMuted = shouldMute
        }
        return dataManager.sendMuteStatus(listOf(muteStatus))
    }

    override fun onResume() {
        super.onResume()
        // Clearing wasPaused lets notification dialogs show again; the toolbar status is refreshed
        // before broadcasts are received again.
        wasPaused = false
        updateCaseStatus()
        registerReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        // Only broadcasts with this exact action string reach the case receiver.
        filter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        localBroadcastManager.registerReceiver(caseBroadcastReceiver, filter)
    }

    override fun onDataReceived(caseNotification: CaseBroadcastReceiver.CaseNotification) {
        Ktx.launch {
            // Notifications for other cases are ignored. For this case, the case is reloaded, the
            // toolbar is refreshed and the dialog is shown before the event is marked Opened.
            if (viewModel.getCaseId() == caseNotification.caseId) {
                viewModel.updateCase(caseNotification.caseId).await()
                updateCaseStatus()
                displayNotificationDialog(caseNotification)

                //mark status to opened in db
                dataManager.updateEventStatus(caseNotification.caseId, DataStatus.Opened.mask)
            }
        }
    }

    private fun updateCaseStatus() = Ktx.launch {
        // Without a builder or a screen title, the toolbar is left unchanged.
        val screenTitle = caseViewBuilder?.getScreenTitle() ?: return@launch
        val title = screenTitle.await() ?: return@launch
        // Each known state sets the title as "title (state)" with a colour; for example, a case
        // titled "Bed 4" in CodeStroke shows "Bed 4 (Code Stroke)" in orange. Unknown or null
        // states leave the toolbar as it is.
        when (caseViewBuilder?.getCaseStatus()?.await()) {
            CaseControlHelper.CaseState.Open ->
                changeToolbarTextAndColor(title, CaseControlHelper.CaseState.Open.name, R.color.GdPrimaryLightBlue)
            CaseControlHelper.CaseState.CodeStroke ->
                changeToolbarTextAndColor(title, "Code Stroke", R.color.orange)
            CaseControlHelper.CaseState.CodeNeuroIr ->
                changeToolbarTextAndColor(title, "Code Neuro IR", R.color.red)
            CaseControlHelper.CaseState.Closed ->
                changeToolbarTextAndColor(title, CaseControlHelper.CaseState.Closed.name, R.color.gray)
            else -> {
            }
        }
        return@launch
    }

    private fun changeToolbarTextAndColor(screenTitle: String, statusText: String, resId: Int) = Ktx.launch(Ktx.mainDispatcher){
        try {
            // Only a visible fragment changes the shared activity toolbar.
            if (isVisible) {
                mainActivityInterface.setTitle("$screenTitle ($statusText)")
                mainActivityInterface.changeToolBarColor(resId)
            }
        } catch (e: Exception) {
        }
    }

    private fun displayNotificationDialog(notification: CaseBroadcastReceiver.CaseNotification) =
            Ktx.launch(Ktx.mainDispatcher) {
                // Chat notifications never produce a dialog here, although the case has already
                // been reloaded by onDataReceived.
                if (!isChatNotification(notification.action)) {
                    attachmentActivityInterface.endAttachmentSync()

                    // The previous dialog is dismissed before it is replaced, so only one
                    // notification dialog is on screen at a time.
                    notificationDialog?.dismiss()
                    notificationDialog = MaterialDialog.Builder(context!!)
                            .dismissListener { dialog ->
                                // The field is cleared only when it still tracks this dialog, so a
                                // newer dialog stays tracked.
                                if (this@CaseFragment.notificationDialog === dialog)
                                    this@CaseFragment.notificationDialog = null
                                // However the dialog is dismissed, the event of this case is
                                // marked Read.
                                dataManager.updateEventStatus(notification.caseId, DataStatus.Read.mask)
                            }
                            .title("Notification Received")
                            .content(notification.message)
                            .negativeText(R.string.cancel)
                            .positiveText("Open")
                            .canceledOnTouchOutside(false)
                            .build()

                    // The dialog is built even while paused or when the notification asks to be
                    // dismissed, but it is only shown when neither is true.
                    if (!wasPaused && !notification.isDismiss)
                        notificationDialog?.show()
                }
            }

    /**
     * Examples: null gives false, "GroupChat" gives true, "PrivateChat|7" gives true, and
     * "groupchat" gives false, because the match is case-sensitive.
     */
    internal fun isChatNotification(action: String?): Boolean {
        return when {
            action == null -> false

            action == "GroupChat" -> true

            action.contains("PrivateChat|", false) -> true

            else -> false
        }
    }

    override fun onPause() {
        // The receiver is unregistered first, so no broadcast reaches the fragment while it is
        // paused; the scroll offset is kept for the next build.
        wasPaused = true
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
        scrollPosition = scrollView.scrollY
        super.onPause()
    }

    override fun onDestroyView() {
        dismissKeyboard()
        // The builder is told the view is gone but stays assigned, so a reused view can still
        // refresh through it.
        caseViewBuilder?.onDestroyView()
        super.onDestroyView()
    }

    private fun dismissKeyboard() {
        val imm = context?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                as InputMethodManager?
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun getControlName(): String? = controlName

    override fun setControlName(controlName: String?) {
        this.controlName = controlName
    }

    /**
     * Converts the control's bounds into the case layout's coordinates and scrolls so that the
     * control's top or bottom edge lands at that offset. If the conversion throws, for example
     * because the view is not a descendant of the layout, the offset from getRelativeTop is used
     * instead.
     */
    override fun scrollToView(view: View, toBottom: Boolean) {
        try {
            val rectangle = Rect()
            view.getDrawingRect(rectangle)
            linearLayoutCaseView.offsetDescendantRectToMyCoords(view, rectangle)
            if (toBottom)
                scrollView.smoothScrollTo(0, rectangle.bottom)
            else
                scrollView.smoothScrollTo(0, rectangle.top)
        } catch (e: Exception) {
            gdLog.trace("Failed to scroll", e)
            scrollView.smoothScrollTo(0, getRelativeTop(view))
        }
    }

    private fun getRelativeTop(view: View): Int {
        // Adds the top of the view to that of each ancestor up to the root; for example, a view at
        // 40 inside a parent at 300 directly under the root gives 340 plus the root's own top.
        return if (view == view.rootView) view.top else view.top + getRelativeTop(view.parent as View)
    }

    override fun getCaseCreatorDeviceId(): Long {
        return viewModel.getCreatorDeviceId()
    }

    override fun getCaseSequence(): Long {
        return viewModel.getCaseSequence()
    }

    override fun clearFocus() {
        // Focusing the root view takes focus away from any input control, and the keyboard is then
        // hidden.
        getView()?.isFocusable = true
        getView()?.isFocusableInTouchMode = true
        getView()?.requestFocus()
        dismissKeyboard()
    }

    override fun initializeGps() {
        mainActivityInterface.initializeGps()
    }

    override fun stopGps() {
        mainActivityInterface.stopGps()
    }

    override fun startTracking(destination: Destination, onArrived: OnArrived) {
        // For a case that is not open yet, the request is only stored in the view model with the
        // flag set; an open case clears the flag and acts at once.
        if (!viewModel.isCaseOpen()) {
            viewModel.setTrackingStarted(true)
            viewModel.setDestination(destination)
            viewModel.setOnArrived(onArrived)
            return
        }

        viewModel.setTrackingStarted(false)
        // Only one tracking may run at a time: while one is active, the user is told to stop it
        // and nothing new is started.
        if (dataManager.isTrackingActive()) {
            Ktx.launch(Ktx.mainDispatcher) {
                val stopFirst = MaterialDialog.Builder(context!!)
                        .title(R.string.message_required)
                        .content("Your Current location has been updated.\n\n" +
                                "The new location has NOT started tracking. " +
                                "To begin tracking, " +
                                "please stop your current tracking of " +
                                dataManager.getActiveTrackingDestinationName())
                        .positiveText(android.R.string.ok)
                        .build()
                stopFirst.show()
            }
        } else {
            dataManager.startCaseTracking(destination, viewModel.getCaseId(), onArrived)
        }
    }

    override fun stopTracking() {
        dataManager.stopTracking(false)
    }

    override fun getCurrentGpsCoordinates(): Location {
        // Builds a Location from the activity's latitude and longitude; no other Location fields
        // are set.
        val location = Location("")
        location.latitude = mainActivityInterface.latitude.toDouble()
        location.longitude = mainActivityInterface.longitude.toDouble()
        return location
    }

    override fun isCaseOpen(): Boolean {
        return viewModel.isCaseOpen()
    }

    override fun getPopulatedDestinations(deviceIds: List<Int>): List<Destination> {
        return destinationViewModel.getPopulatedDestinations(deviceIds)
    }

    override fun getChildUserDisplayName(): String? {
        // Looks up the destination stored for the child device id and returns its display name, or
        // null if none is stored.
        val destination = dataManager.getDestination(userManager.childDeviceId.toString())
        return destination?.secondDeviceName
    }

    /**
     * Ids are joined with a trailing semicolon; for example, devices 5 and 12 give "5;12;" and an
     * empty list gives an empty string.
     */
    private fun getSelectedDestinationIds(destinations: List<Destination>): String {
        var deviceIds = ""
        destinations.forEach { deviceIds += "${it.deviceId.toString()};" }
        return deviceIds
    }

    /**
     * The filter is kept in the activity-scoped view model so that getSelectedDestinations can use
     * it when this view is shown again. A selectMember filter takes precedence over a teamGroup
     * filter.
     */
    override fun showDestinationFragment(destinationFilter: DestinationFilter) {
        destinationViewModel.setDestinationFilter(destinationFilter)
        val destinationBundle = Bundle()

        if (destinationFilter.selectMember != null) {
            destinationBundle.putString("FILTER_ROLE", destinationFilter.selectMember?.role)
        } else if (destinationFilter.teamGroup != null) {
            destinationBundle.putString("ADD_MODE", destinationFilter.teamGroup?.addMode)
            destinationBundle.putString("FILTER_DESTINATION",
                    getSelectedDestinationIds(destinationFilter.teamGroup?.destinations ?: listOf()))
        }

        //check if any selected destination need to show in destination list
        val alreadySelectedDestinations = getSelectedDestinationIds(destinationFilter.selectedDestinations)
        // TEAM_SELECTED is only put into the bundle when at least one destination is already
        // selected.
        if (alreadySelectedDestinations.isNotEmpty()) {
            destinationBundle.putBoolean("TEAM_SELECTED", true)
        }

        // update selected destinations list into db
        dataManager.saveSelectedDestinationIds(alreadySelectedDestinations)

        val destinationListFragment =
                DestinationListFragment()
        destinationListFragment.arguments = destinationBundle
        hostActivityInterface.addFragment(destinationListFragment, true)
    }

    override fun getDestinationFilter(): DestinationFilter? {
        return destinationViewModel.getDestinationFilter()
    }

    override fun clearDestinationFilter() {
        destinationViewModel.setDestinationFilter(null)
    }

    override fun getSupportFragmentManager(): androidx.fragment.app.FragmentManager {
        return childFragmentManager
    }

    @Synchronized
    override fun updateAndGetSelectedDestinations(destinations: MutableList<Destination>) = Ktx.async {
        // wait for a running update to finish
        while (!tryStartDestinationUpdate()) delay(100)

        Destinations.getSingletonInstance(context)
                .updateSelectedDestinationsIntoDatabase(getSelectedDestinationIds(destinations))

        getSelectedDestination(destinations).await()
        synchronized(this@CaseFragment) { isUpdatingDestinations = false }
    }

    /**
     * Checks and sets the flag in one step under the fragment's monitor, so only one caller can
     * win while an update is running.
     */
    private fun tryStartDestinationUpdate(): Boolean = synchronized(this) {
        if (isUpdatingDestinations) {
            false
        } else {
            isUpdatingDestinations = true
            true
        }
    }

    override fun getDestination(destinationId: Long?): Deferred<Destination?> = Ktx.async {
        // Returns null when no destination is stored for the id; otherwise it returns a new
        // Destination with the id, name and coordinates copied over.
        val destination = dataManager.getDestination(destinationId.toString()) ?: return@async null
        return@async Destination().apply {
            deviceId = destination.deviceId?.toInt()
            displayName = destination.secondDeviceName
            latitude = destination.latitude
            longitude = destination.longitude
        }
    }

    override fun getSelectedDestination(destinations: MutableList<Destination>) = Ktx.async {
        // The caller's list is cleared and refilled in place, so it ends up holding only the
        // stored selection.
        destinations.clear()
        dataManager.getSelectedDestinations().forEach { destination ->
            destination.roles = dataManager.getDestinationRoles(destination.id)
            destinations.add(Destination().apply {
                deviceId = destination.deviceId?.toInt()
                displayName = destination.secondDeviceName
                if (destination.roles.isNotEmpty()) {
                    // Role names are joined with the default ", " separator; for example, roles
                    // Nurse and Doctor give "Nurse, Doctor". Without roles, roleName is left
                    // unset.
                    roleName = destination.roles.joinToString { role -> role.name.toString() }
                }
            })
        }
    }

    /**
     * Sets roleName on each destination that has a device id. Roles are looked up by the stored
     * destination's id, or by 0 when no destination is stored; with no roles, roleName stays
     * unchanged.
     */
    override fun getDestinationsRole(destinations: List<Destination>) {
        destinations.forEach { destination ->
            destination.deviceId?.let { deviceId ->
                val destinationRoles = dataManager.getDestinationRoles(
                        dataManager.getDestination(deviceId.toString())?.id ?: 0)
                if (destinationRoles.isNotEmpty()) {
                    destination.roleName = destinationRoles.joinToString { role -> role.name.toString() }
                }
            }
        }
    }

    @Synchronized
    override fun getOnlineStatus(destinations: List<Destination>) = Ktx.async {
        val deviceIds = ArrayList<Int>()
        destinations.forEach { destination ->
            destination.deviceId?.let {
                deviceIds.add(it)
            }
        }

        // No request is sent when no destination has a device id.
        if (deviceIds.isEmpty()) return@async

        // Each returned status updates the first destination with the same device id, and a null
        // on-call flag counts as false.
        dataManager.getOnlineStatus(deviceIds.toIntArray())?.deviceStatuses?.forEach { deviceStatus ->
            destinations.firstOrNull { destination ->
                destination.deviceId == deviceStatus.deviceId
            }?.let { destination ->
                destination.isOnCall = deviceStatus.isOnCall ?: false
            }
        }
        return@async
    }

    /**
     * Sends the local on-call flags of destinations with a device id, then overwrites those flags
     * with the values the server returns.
     */
    override fun sendOnlineStatus(destinations: List<Destination>) = Ktx.async {
        val sendDeviceStatuses = ArrayList<DeviceStatus>()
        destinations.forEach { destination ->
            destination.deviceId ?: return@forEach
            sendDeviceStatuses.add(DeviceStatus().apply {
                deviceId = destination.deviceId
                isOnCall = destination.isOnCall
            })
        }

        val deviceStatuses = dataManager.sendOnlineStatus(sendDeviceStatuses)
        deviceStatuses?.deviceStatuses?.forEach { deviceStatus ->
            destinations.firstOrNull { destination ->
                destination.deviceId == deviceStatus.deviceId
            }?.let { destination ->
                destination.isOnCall = deviceStatus.isOnCall ?: false
            }
        }

        return@async
    }

    /**
     * The event is marked closed and left without data until the case is open; only an open case
     * loads its event data.
     */
    override fun getEventData(event: CreateEvent) = Ktx.async {
        if (!viewModel.isCaseOpen()) {
            event.isCaseOpen = false
            return@async
        }

        event.isCaseOpen = true
        dataManager.getEventData(event, viewModel.getCaseId()).await()
    }

    /**
     * Same rule as getEventData, but the field value details are loaded synchronously.
     */
    override fun getFieldValues(event: FieldValueEvent) {
        if (!viewModel.isCaseOpen()) {
            event.isCaseOpen = false
        } else {
            event.isCaseOpen = true

            dataManager.getFieldValueEventDetail(event, viewModel.getCaseId())
        }
    }

    override fun sendEventData(event: CreateEvent, updateData: Boolean) = Ktx.async {
        viewModel.sendEventData(event, updateData).await()
    }

    /**
     * Each type hands the capture over to the activity; this method gets no result back.
     */
    override fun newAttachment(attachmentType: AttachmentControlView.AttachmentType) {
        when (attachmentType) {
            AttachmentControlView.AttachmentType.PICTURE_ATTACHMENT -> mainActivityInterface.takePicture()

            AttachmentControlView.AttachmentType.ALBUM_ATTACHMENT -> mainActivityInterface.selectPictureFromGallery()

            AttachmentControlView.AttachmentType.VIDEO_ATTACHMENT -> {
                mainActivityInterface.captureVideo()
            }

            AttachmentControlView.AttachmentType.AUDIO_ATTACHMENT -> mainActivityInterface.recordAudio()
        }
    }

    override fun getCurrentUserRoles(): Deferred<List<String>> = Ktx.async {
        val roles = ArrayList<String>()
        userManager.roles.forEach { role ->
            roles.add(role.name.toString())
        }
        return@async roles
    }

    /**
     * NOTIFICATION_TEXT and IS_PRIVATE are only added when present or true, and IS_CASE_CLOSED is
     * false until the builder exists.
     */
    override fun openChat(chatFilter: ChatFilter) {
        val bundle = Bundle().apply {
            putString("CONTROL_NAME", chatFilter.controlName)
            putLong("caseId", viewModel.getCaseId())
            putIntArray("DEVICE_IDS", chatFilter.deviceIds.toIntArray())
            if (chatFilter.chatMessage != null)
                putString("NOTIFICATION_TEXT", chatFilter.chatMessage)
            if (chatFilter.isPrivate) putBoolean("IS_PRIVATE", chatFilter.isPrivate)
            putBoolean("IS_CASE_CLOSED", caseViewBuilder?.isCaseClosed() ?: false)
        }

        val caseChatFragment = CaseChatFragment()
        caseChatFragment.arguments = bundle
        hostActivityInterface.addFragment(caseChatFragment, true)
    }

    override fun getNewAttachments(): Deferred<List<AttachmentControl.Attachment>> = Ktx.async {
        val newAttachments = ArrayList<AttachmentControl.Attachment>()
        // Copies every draft attachment and then clears the draft, so each attachment is handed
        // out only once.
        DraftMsg.getSingleton(context).attachmentList?.forEach { attachment ->
            attachment.filePath.let {
                newAttachments.add(AttachmentControl.Attachment().apply {
                    filePath = it
                    fileType = attachment.caseAttachmentType
                })
            }
        }
        DraftMsg.getSingleton(context).clearAttachments()

        return@async newAttachments
    }

    override fun openAttachment(encryptedFilePath: String) {
        val attachmentList = ArrayList<ENET_ATTACHMENT>()
        attachmentList.add(ENET_ATTACHMENT().apply { filePath = encryptedFilePath })

        // The preview is opened by the attachment activity using the encrypted path.
        attachmentActivityInterface.previewAttachment(encryptedFilePath)
    }

    override fun getCurrentUserDeviceId(): Int {
        return dataManager.currentUserDeviceId.toInt()
    }

    /**
     * Back is always consumed. An open case is popped at once, while an unopened case first asks
     * the user whether to discard it.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isCaseOpen()) {
            hostActivityInterface.popBackStack()
        } else {
            // case not created yet, so request from user to discard this view
            displayDiscardDialog()
        }
        return true
    }

    private fun displayDiscardDialog() {
        // Without a context no dialog can be built, so the fragment is popped directly.
        if (context == null) {
            hostActivityInterface.popBackStack()
            return
        }
        MaterialDialog.Builder(context!!)
                .onPositive { _, _ -> hostActivityInterface.popBackStack() }
                .positiveText("Discard")
                .negativeText(R.string.cancel)
                .title("Discard case?")
                .show()
    }

    override fun updateAttachmentFromDraft() {
        // Refreshes every control so that attachments changed in the draft are shown.
        caseViewBuilder?.updateAllView()
    }

    override fun animateAttachmentRevealView() {

    }

    override fun getTagText(): String {
        return CASE_FRAGMENT
    }

    companion object {
        /**
         * Argument key for the action button id read by parseArguments; a missing key reads as 0.
         */
        const val ACTION_BUTTON_ID: String = "ActionButtonId"
        /**
         * Tag text returned by getTagText for this fragment.
         */
        const val CASE_FRAGMENT: String = "CASE"
    }
}
