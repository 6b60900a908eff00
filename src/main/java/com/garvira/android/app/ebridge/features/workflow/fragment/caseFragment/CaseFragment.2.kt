/*
 * Shows one workflow case, either an existing case loaded by its case id or a new draft built from
 * the template tied to an action button id. onCreateView inflates the layout once and keeps it.
 * updateView then runs parseArguments to fill caseId, caseTemplate and case, builds the options
 * menu and the CaseViewBuilder controls, and clears the case summary notification. The builder
 * calls back through the ICaseView methods here to record events, pick destinations, open chats
 * and handle attachments. sendEventData turns each CreateEvent into a CaseEvent on case and
 * caseEvents, and a CaseStatus/Open event posts the case through dataManager and switches to the
 * server copy. Between onResume and onPause a local broadcast receiver reloads the case when a
 * notification names its id, while mute state is read and toggled through dataManager and shown on
 * the first menu item.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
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

import androidx.f.a.a as LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.b_2
import com.afollestad.materialdialogs.f
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.base.AttachmentBaseFragment
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.Case
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventField
import com.garvira.android.app.ebridge.database.entity.workflow.CustomEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.FieldValueEventFieldValue
import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination
import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail
import com.garvira.android.app.ebridge.features.workflow.fragment.chat.CaseChatFragment
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.DataStatus
import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl
import com.garvira.android.app.ebridge.features.workflow.models.CaseTemplate
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.event.AttachmentEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CaseStatusEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.MetricsEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.NotificationEvent
import com.garvira.android.app.ebridge.features.workflow.view.AttachmentControlView
import com.garvira.android.app.ebridge.features.workflow.view.CaseControlHelper
import com.garvira.android.app.ebridge.features.workflow.view.CaseViewBuilder
import com.garvira.android.app.ebridge.features.workflow.view.ChatFilter
import com.garvira.android.app.ebridge.features.workflow.view.DestinationFilter
import com.garvira.android.app.ebridge.features.workflow.view.ICaseView
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment
import com.garvira.android.app.ebridge.helpers.Destinations
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.models.DeviceStatus
import com.garvira.android.app.ebridge.models.MuteStatus
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.ebridge.models.eNet.DraftMsg
import com.garvira.android.app.ebridge.network.response.CaseTemplateResponse
import com.garvira.android.app.ebridge.network.response.MuteStatusResult

import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implements ICaseView so the CaseViewBuilder it creates can call back into it, and
 * CaseMvp.CaseBroadcast so CaseBroadcastReceiver can hand notifications to onDataReceived.
 */
class CaseFragment : AttachmentBaseFragment(), CaseMvp.CaseBroadcast, ICaseView {

    /**
     * Bound by ButterKnife.bind in inflateView, so these views must not be read before the first
     * onCreateView has run.
     */
    @BindView
    lateinit var linearLayoutCaseView: LinearLayout

    @BindView
    lateinit var linearLayoutFloatingView: LinearLayout

    @BindView
    lateinit var scrollView: ScrollView

    /**
     * Mirrors the mute state last shown on the menu item; onOptionsItemSelected reads it to decide
     * which way to toggle.
     */
    private var isMuted = false

    /**
     * Created in onAttach, registered in onResume and unregistered in onPause, so notifications
     * arrive only while the fragment is resumed.
     */
    private lateinit var caseBroadcastReceiver: CaseBroadcastReceiver
    /**
     * Neither of these is assigned in this class, so other code must set localBroadcastManager
     * before onResume and dataManager before updateView runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localBroadcastManager: LocalBroadcastManager
    lateinit var dataManager: DataManager

    var caseViewBuilder: CaseViewBuilder? = null
    /**
     * Cached across view recreation because the instance is retained; onCreateView reuses it and
     * onDestroy clears it.
     */
    private var caseView: View? = null
    /**
     * Makes parseArguments read the bundle only once; later calls only reload a missing template.
     */
    private var argumentsRead = false
    /**
     * Zero or less means an unsaved draft, and a positive value is a server case id;
     * handleCaseOpenEvent changes it from 0 to the server id once the draft is saved.
     */
    private var caseId = 0L
    private var actionButtonId = 0L
    private var caseTemplate = CaseTemplate()
    /**
     * Name of a control to scroll to after the view is built; it is cleared once that control is
     * found.
     */
    private var controlName: String? = null
    /**
     * Saved in onPause and restored by createCaseView after a rebuild.
     */
    private var scrollPosition: Int = 0
    var case = Case()
    /**
     * Receives every CaseEvent built by sendEventData, including those not appended to case
     * because newEvent was false.
     */
    val caseEvents = mutableListOf<CaseEvent>()
    /**
     * Held while DestinationListFragment is open so the builder can read it back through
     * getDestinationFilter.
     */
    private var destinationFilter: DestinationFilter? = null
    var notificationDialog: f? = null
    private var wasPaused = false
    private var isUpdatingDestinations = false

    /**
     * True while sendEventData is running.
     */
    var isSendingEvents = false
    private val gdLog: Logger = LoggerFactory.getLogger(javaClass)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The receiver gets this fragment as its callback target here, but it receives nothing
        // until registerReceiver runs in onResume.
        caseBroadcastReceiver = CaseBroadcastReceiver(this@CaseFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call inflates the layout; later calls reuse the retained view and only refresh
        // its contents.
        if (caseView == null) {
            inflateView(inflater, container)
        } else {
            updateView()
        }

        return caseView
    }

    private fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        caseView = inflater.inflate(R.layout.fragment_case, container, false)
        ButterKnife.bind(this, caseView!!)
        // Retaining the instance keeps caseView, case and caseEvents through configuration
        // changes, which is why onCreateView can take its reuse branch.
        setRetainInstance(true)

        updateView()
    }

    /**
     * The order matters: parseArguments must finish before createOptionMenu, which reads caseId,
     * and before createCaseView, which needs caseTemplate. Everything runs in a UI coroutine, and
     * the Job is returned.
     */
    fun updateView() = launch(UI) {
        parseArguments().await()
        createOptionMenu()
        createCaseView()
        dismissNotification()
    }

    private fun dismissNotification() {
        // Only an existing case can have a notification. This cancels the case summary notification
        // (tag gd_group_key_case, id 1).
        if (caseId <= 0) return

        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        manager?.cancel("gd_group_key_case", 1)
    }

    private fun createOptionMenu() {
        // A draft has no server case id, so it gets no menu and therefore no mute button.
        if (caseId <= 0) return
        setHasOptionsMenu(true)
    }

    /**
     * The first menu item is assumed to be the mute item. It is first shown as unmuted (null
     * result), and then setupMenuItems fetches the real status and redraws it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_case_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
        val item = menu.getItem(0)
        updateMuteButton(null, item)

        val menuItem = menu.getItem(0)
        setupMenuItems(menuItem)
    }

    /**
     * Launched without a context, so the mute status lookup runs on the default dispatcher instead
     * of the UI thread; updateMuteButton switches back to the UI thread itself.
     */
    private fun setupMenuItems(item: MenuItem) = launch {
        val muteStatus = MuteStatus()
        muteStatus.setDeviceId(getCurrentUserDeviceId())
        muteStatus.setCaseId(caseId)
        val result = dataManager.getMuteStatus(listOf(muteStatus))
        updateMuteButton(result, item)
    }

    /**
     * A null result or an empty status list counts as unmuted. For example, a result whose first
     * status reports muted sets isMuted to true and shows the un_mute_case title with the
     * notifications-off icon.
     */
    private fun updateMuteButton(result: MuteStatusResult?, item: MenuItem) = launch(UI) {
        // A detached fragment has no context to load strings and icons from, so the item is left
        // unchanged.
        if (context == null) return@launch

        val status = result?.getMuteStatuses()?.firstOrNull()
        if (status?.isMuted() == true) {
            isMuted = true
            item.title = context?.getString(R.string.un_mute_case)
            item.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications_off, context?.resources)
        } else {
            isMuted = false
            item.title = context?.getString(R.string.mute_case)
            item.icon = GdUtils.generateVectorIcon(R.drawable.vector_ic_notifications, context?.resources)
        }
    }

    /**
     * Only the mute item is handled here. The new state is the opposite of isMuted, and the
     * server's reply drives the menu item; a null reply shows the unmuted state.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.mute_button) {
            return super.onOptionsItemSelected(item)
        }

        if (isMuted) {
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
     * A blocking call through dataManager, so callers run it inside a background launch.
     */
    private fun muteCase(muted: Boolean): MuteStatusResult? {
        val muteStatus = MuteStatus()
        muteStatus.setDeviceId(getCurrentUserDeviceId())
        muteStatus.setCaseId(caseId)
        muteStatus.setMuted(muted)

        return dataManager.sendMuteStatus(listOf(muteStatus))
    }

    override fun onResume() {
        super.onResume()
        registerReceiver()
    }

    /**
     * Listens only for the CASE_ACTION action on the local broadcast manager, so only broadcasts
     * sent inside the app arrive.
     */
    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        localBroadcastManager.registerReceiver(caseBroadcastReceiver, filter)
    }

    /**
     * Notifications for other cases are ignored. The case is reloaded and awaited before the
     * controls are refreshed, so updateAllView sees the new data, and only then are the case's
     * events marked Opened.
     */
    override fun onDataReceived(caseNotification: CaseBroadcastReceiver.CaseNotification) {
        launch {
            if (caseId != caseNotification.getCaseId()) return@launch

            this@CaseFragment.updateCase(caseNotification.getCaseId()).await()
            caseViewBuilder?.updateAllView()
            updateCaseStatus()
            displayNotificationDialog(caseNotification)

            // update case event status to "Opened"
            dataManager.updateEventStatus(caseNotification.getCaseId(), DataStatus.Opened.mask)
        }
    }

    /**
     * If either the title or the case status is null, it returns without changes. For example,
     * title "Stroke" with state CodeStroke gives the toolbar "Stroke (Code Stroke)" in orange;
     * states not listed leave the toolbar as it is.
     */
    private fun updateCaseStatus() = launch {
        val title = caseViewBuilder?.getScreenTitle()?.await() ?: return@launch
        val caseStatus = caseViewBuilder?.getCaseStatus()?.await() ?: return@launch
        when (caseStatus) {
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
    }

    /**
     * Runs on the UI thread and updates the toolbar only while the fragment is visible. Any
     * exception from the host interface is caught so it cannot crash the fragment.
     */
    private fun changeToolbarTextAndColor(screenTitle: String, statusText: String, color: Int) = launch(UI) {
        try {
            if (isVisible) {
                mainActivityInterface.setTitle(screenTitle + " (" + statusText + ")")
                mainActivityInterface.changeToolBarColor(color)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dismisses and forgets whatever dialog notificationDialog holds, on the UI thread, and only
     * while the fragment has a context.
     */
    private fun displayNotificationDialog(notification: CaseBroadcastReceiver.CaseNotification)
            = launch(UI) {
        if (context == null) return@launch

        notificationDialog?.dismiss()
        notificationDialog = null
    }

    /**
     * For example, "GroupChat" and "PrivateChat|12" give true, while null or "Note" give false;
     * the private form matches the marker anywhere in the string.
     */
    internal fun isChatNotification(s: String?): Boolean {
        if (s == null) return false
        if (s == "GroupChat") return true
        if (s.contains("PrivateChat|")) return true
        return false
    }

    /**
     * Refreshes the case infos first and then loads the populated case. If the load returns null,
     * it resolves to false and case keeps its old value.
     */
    @Synchronized
    private fun updateCase(caseId: Long): Deferred<Boolean> = async {
        dataManager.getCaseInfos()
        val caseAndPopulate = dataManager.getCaseAndPopulate(caseId)
        if (caseAndPopulate == null) return@async false

        case = caseAndPopulate
        true
    }

    /**
     * The receiver is unregistered and the scroll offset saved before super.onPause, so a rebuilt
     * view can return to the same place.
     */
    override fun onPause() {
        wasPaused = true
        localBroadcastManager.unregisterReceiver(caseBroadcastReceiver)
        scrollPosition = scrollView.scrollY
        super.onPause()
    }

    /**
     * Hides the keyboard while the view's window token still exists, then lets the builder release
     * its views.
     */
    override fun onDestroyView() {
        dismissKeyboard()
        caseViewBuilder?.onDestroyView()
        super.onDestroyView()
    }

    private fun dismissKeyboard() {
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onDestroy() {
        // Dropping the cached view means a new view is inflated if this instance is ever asked for
        // a view again.
        caseView = null
        super.onDestroy()
    }

    /**
     * There are three paths: a repeat call, an existing case (caseId > 0) loaded from the
     * database, or a new draft initialised from the action button's template.
     */
    private fun parseArguments(): Deferred<Unit> = async {
        if (argumentsRead) {
            // After the first read, this only reloads the template when an existing case still has
            // none (guid null), for example after a draft was saved and got its server id.
            if (caseId > 0 && caseTemplate.getGuid() == null) {
                caseTemplate = dataManager.getCaseTemplateFromDatabase(caseId).await()
            }
            return@async
        }

        // Missing arguments default to 0, so a bundle with only ActionButtonId takes the new-draft
        // path below.
        caseId = arguments?.getLong("caseId") ?: 0
        actionButtonId = arguments?.getLong(ACTION_BUTTON_ID) ?: 0
        controlName = arguments?.getString("controlName")
        argumentsRead = true
        if (caseId > 0) {
            caseTemplate = dataManager.getCaseTemplateFromDatabase(caseId).await()
            val caseAndPopulate = dataManager.getCaseAndPopulate(caseId)
            if (caseAndPopulate != null) {
                case = caseAndPopulate
            }
            return@async
        }

        // With no template entity for the button, it stops here, leaving case blank and
        // caseTemplate at its default.
        val caseTemplateEntity = dataManager.getCaseTemplateEntity(actionButtonId) ?: return@async
        dataManager.parseTemplate(caseTemplateEntity).await()
        val response: CaseTemplateResponse? = caseTemplateEntity.getTemplateContent()
        caseTemplate = response?.getCaseTemplate() ?: CaseTemplate()

        // A new draft has no server id yet, so an upper-case random UUID identifies it as the
        // client id, and the template and current user supply the remaining fields.
        case.setClientId(UUID.randomUUID().toString().toUpperCase())
        case.setSchemaVersion(caseTemplate.getSchemaVersion())
        case.setTemplateGuid(caseTemplate.getGuid())
        // A null template revision is stored as 0.
        case.setTemplateRevision(caseTemplate.getRevision()?.toInt() ?: 0)
        case.setOrganizationId(caseTemplate.getOrganizationId())
        case.setCreatedBy(dataManager.currentUsername)
        case.setCreatedByDeviceId(dataManager.currentUserDeviceId.toLong())
        case.setType(caseTemplate.getCaseType())
        case.setCreatedTime(Utils.getCurrentDateInUtc())
    }

    /**
     * A view that already has children belongs to a retained instance, so it is refreshed instead
     * of being built again.
     */
    private fun createCaseView() {
        if (linearLayoutCaseView.childCount > 0) {
            caseViewBuilder?.updateAllView()
            updateCaseStatus()
            return
        }

        // The builder needs the activity; without one the case view is not built.
        if (this.activity == null) return

        launch(UI) {
            // Built on the UI thread with the template and the current user's roles, which are
            // awaited inside the chain.
            caseViewBuilder = CaseViewBuilder(this@CaseFragment.activity as Activity)
                    .setCaseView(linearLayoutCaseView)
                    .setFloatingView(linearLayoutFloatingView)
                    .setCaseViewInterface(this@CaseFragment)
                    .setCaseTemplate(caseTemplate)
                    .setCurrentUserRoles(getCurrentUserRoles().await())
                    .build()
            updateCaseStatus()

            // The delays give the new controls time to lay out. After 250 ms a saved scroll offset
            // (skipped when it is 0) is restored, and after a further second the view jumps to
            // controlName when that control exists.
            delay(250)
            if (scrollPosition != 0) {
                scrollView.scrollTo(0, scrollPosition)
            }

            delay(1000)
            // controlName is cleared only when its view is found, so a later build still tries to
            // reach it.
            val view = caseViewBuilder?.getView(controlName)
            if (view != null) {
                scrollToView(view)
                controlName = null
            }
        }
    }

    override fun getControlName(): String? {
        return this.controlName
    }

    override fun setControlName(controlName: String?) {
        this.controlName = controlName
    }

    /**
     * Converts the view's drawing rectangle into linearLayoutCaseView coordinates and scrolls to
     * its top. If that throws, for example because the view is not a descendant of the layout, it
     * falls back to the summed offsets from getRelativeTop.
     */
    override fun scrollToView(view: View) {
        try {
            val rect = Rect(0, 0, 0, 0)
            view.getDrawingRect(rect)
            linearLayoutCaseView.offsetDescendantRectToMyCoords(view, rect)
            scrollView.smoothScrollTo(0, rect.top)
        } catch (ex: Exception) {
            gdLog.trace("Failed to scroll", ex)
            this.scrollView.smoothScrollTo(0, getRelativeTop(view))
        }

    }

    /**
     * Adds each ancestor's top up to the root view. For example, a view at top 30 inside a parent
     * at top 100 under the root gives 130.
     */
    private fun getRelativeTop(myView: View): Int {
        return if (myView === myView.rootView) {
            myView.top
        } else myView.top + getRelativeTop(myView.parent as View)
    }

    /**
     * A missing creator device id or sequence number is reported as 0.
     */
    override fun getCaseCreatorDeviceId(): Long {
        return case.getCreatedByDeviceId()?.toLong() ?: 0
    }

    override fun getCaseSequence(): Long {
        return case.getSequenceNumber()?.toLong() ?: 0
    }

    /**
     * Making the root view focusable and requesting focus pulls focus off any edited control
     * before the keyboard is hidden.
     */
    override fun clearFocus() {
        view?.isFocusable = true
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        dismissKeyboard()
    }

    /**
     * Joins device ids with a trailing semicolon each. For example, ids 5 and 9 give "5;9;", and
     * an empty list gives "".
     */
    private fun getSelectedDestinationIds(destinations: List<Destination>) =
            destinations.fold("", { acc, destination -> acc + destination.getDeviceId() + ";" })

    /**
     * Stores the filter so the builder can read it back after the list closes. A select-member
     * filter takes precedence over a team group, and the current selection is saved through
     * dataManager before DestinationListFragment opens.
     */
    override fun showDestinationFragment(destinationFilter: DestinationFilter) {
        this.destinationFilter = destinationFilter

        val args = Bundle()
        if (destinationFilter.getSelectMember() != null) {
            args.putString("FILTER_ROLE", destinationFilter.getSelectMember()?.getRole())
        } else if (destinationFilter.getTeamGroup() != null) {
            args.putString("ADD_MODE", destinationFilter.getTeamGroup()?.getAddMode())
            val destinations = destinationFilter.getTeamGroup()?.getDestinations() ?: mutableListOf()
            args.putString("FILTER_DESTINATION", getSelectedDestinationIds(destinations))
        }

        val selectedDestinationIds = getSelectedDestinationIds(destinationFilter.getSelectedDestinations())
        // TEAM_SELECTED is set only when at least one destination is already selected.
        if (selectedDestinationIds.isNotEmpty()) {
            args.putBoolean("TEAM_SELECTED", true)
        }

        dataManager.saveSelectedDestinationIds(selectedDestinationIds)
        val destinationFragment = DestinationListFragment()
        destinationFragment.arguments = args
        hostActivityInterface.addFragment(destinationFragment, true)
    }

    override fun getDestinationFilter(): DestinationFilter? {
        return destinationFilter
    }

    override fun clearDestinationFilter() {
        destinationFilter = null
    }

    override fun getSupportFragmentManager(): androidx.fragment.app.f {
        return childFragmentManager
    }

    /**
     * Waits in 100 ms steps until tryStartDestinationUpdate grants the flag, so only one update at
     * a time writes the selected ids and reloads the list into destinations. The flag is released
     * at the end.
     */
    @Synchronized
    override fun updateAndGetSelectedDestinations(destinations: MutableList<Destination>) = async {
        while (!tryStartDestinationUpdate()) {
            delay(100)
        }

        Destinations.getSingletonInstance(context).updateSelectedDestinationsIntoDatabase(
                getSelectedDestinationIds(destinations))
        getSelectedDestination(destinations).await()

        synchronized(this@CaseFragment) { isUpdatingDestinations = false }
    }

    /**
     * Checks and sets the flag under the fragment's lock, so two callers cannot both get true.
     */
    private fun tryStartDestinationUpdate(): Boolean = synchronized(this) {
        if (isUpdatingDestinations) {
            false
        } else {
            isUpdatingDestinations = true
            true
        }
    }

    /**
     * Looks the destination up by its id as a string and maps it to a Destination with device id
     * and second device name; it resolves to null when no entity is found.
     */
    override fun getDestination(destinationId: Long?) : Deferred<Destination?> {
        return async {
            val destinationEntity = dataManager.getDestination("" + destinationId)
                    ?: return@async null

            val destination = Destination()
            destination.setDeviceId(destinationEntity.getDeviceId()?.toInt())
            destination.setDisplayName(destinationEntity.getSecondDeviceName())

            return@async destination
        }
    }

    /**
     * Empties the caller's list in place and refills it from the stored selection. Roles are
     * joined with ", ", so roles A and B give the role name "A, B".
     */
    override fun getSelectedDestination(destinations: MutableList<Destination>) = async {
        destinations.clear()
        val selectedDestinations = dataManager.getSelectedDestinations()

        selectedDestinations.forEach {
            it.setRoles(dataManager.getDestinationRoles(it.id))

            val destination = Destination()
            destination.setDeviceId(it.getDeviceId()?.toInt())
            destination.setDisplayName(it.getSecondDeviceName())

            if (it.getRoles().isNotEmpty()) {
                destination.setRoleName(it.getRoles().joinToString { role -> role.getRole() })
            }

            destinations.add(destination)
        }
    }

    /**
     * Runs synchronously and edits the given objects in place. Entries with a null device id, or
     * with no roles, keep their current role name.
     */
    override fun getDestinationsRole(destinations: List<Destination>) {
        destinations.forEach {
            val deviceId = it.getDeviceId()
            if (deviceId != null) {
                val destination = dataManager.getDestination("" + deviceId)
                val destinationRoles = dataManager.getDestinationRoles(destination?.id ?: 0)
                if (destinationRoles.isNotEmpty()) {
                    it.setRoleName(destinationRoles.joinToString { role -> role.getRole() })
                }
            }
        }
    }

    /**
     * Entries with a null device id are skipped, and an empty id list sends no request. Results
     * are matched back by device id, with a null on-call value stored as false.
     */
    override fun getOnlineStatus(destinations: List<Destination>): Deferred<Unit> = async {
        val destinationIds = mutableListOf<Int>()
        destinations.forEach { destination -> destination.getDeviceId()?.let { destinationIds.add(it) } }

        if (destinationIds.isEmpty()) return@async

        // get destination online status, and update caller destination object with online status
        dataManager.getOnlineStatus(destinationIds.toIntArray())?.getDeviceStatuses()?.forEach {
            destinations.firstOrNull { destination -> destination.getDeviceId() == it.getDeviceId() }
                    ?.setOnCall(it.isOnCall() ?: false)
        }
    }

    /**
     * Sends the on-call flag of every destination that has a device id, then copies the server's
     * reply back onto the matching objects by device id.
     */
    override fun sendOnlineStatus(destinations: List<Destination>): Deferred<Unit> = async {
        // add destination online status
        val destinationOnlineStatus = mutableListOf<DeviceStatus>()
        destinations.forEach {
            if (it.getDeviceId() != null) {
                val deviceStatus = DeviceStatus()
                deviceStatus.setDeviceId(it.getDeviceId())
                deviceStatus.setOnCall(it.isOnCall())
                destinationOnlineStatus.add(deviceStatus)
            }
        }

        // send destination online status
        val onlineStatusResult = dataManager.sendOnlineStatus(destinationOnlineStatus)

        // update caller destination object with latest online status result
        onlineStatusResult?.getDeviceStatuses()?.forEach {
            destinations.firstOrNull { destination -> destination.getDeviceId() == it.getDeviceId() }
                    ?.setOnCall(it.isOnCall() ?: false)
        }
    }

    /**
     * With no server case (caseId 0), the event is only marked as not open; otherwise it is marked
     * open and filled from the stored case data.
     */
    override fun getEventData(event: CreateEvent) = async {
        if (caseId == 0L) {
            event.setCaseOpen(false)
            return@async
        }

        event.setCaseOpen(true)
        dataManager.getEventData(event, caseId).await()
    }

    /**
     * The same open/closed rule as getEventData, but filled synchronously with the field value
     * detail.
     */
    override fun getFieldValues(event: FieldValueEvent) {
        if (caseId == 0L) {
            event.setCaseOpen(false)
            return
        }

        event.setCaseOpen(true)
        dataManager.getFieldValueEventDetail(event, caseId)
    }

    /**
     * A remove-attachment event deletes the matching event instead of adding one. Otherwise the
     * new CaseEvent always goes into caseEvents and joins case.events only when newEvent is true.
     * Every event is then passed to handleCaseOpenEvent, which acts only on CaseStatus/Open.
     */
    override fun sendEventData(event: CreateEvent, newEvent: Boolean) = async {
        isSendingEvents = true

        if (!handleRemoveAttachmentEvent(event)) {
            val caseEvent = CaseEvent()
            getCaseEvent(caseEvent, event)
            if (newEvent) {
                // Builds a new list with the event appended and sets it on case, instead of
                // editing the old list.
                case.setEvents(case.getEvents() + caseEvent)
            }
            caseEvents.add(caseEvent)
        }
        handleCaseOpenEvent(event)

        isSendingEvents = false
    }

    /**
     * Matches events by comparing their local file path with the first attachment's path, so the
     * event must carry at least one attachment. If several events match, the last index wins.
     * Returns true only when an event was removed.
     */
    internal fun handleRemoveAttachmentEvent(event: CreateEvent): Boolean {
        if (event.getType() != CaseEventTypes.Attachment.name) return false
        if (event.getSubType() != CaseEventSubTypes.Remove.name) return false
        val attachmentEvent = event as AttachmentEvent

        var findCaseEventIndex = -1

        case.getEvents().forEachIndexed { index, it ->
            val eventDetail = it.details
            if (eventDetail is AttachmentEventDetail) {
                if (eventDetail.getLocalFilePath() == attachmentEvent.getAttachments()[0].getFilePath()) {
                    findCaseEventIndex = index
                }
            }
        }
        if (findCaseEventIndex != -1) {
            // List minus removes the first element equal to the matched event.
            case.setEvents(case.getEvents() - case.getEvents()[findCaseEventIndex])
            return true
        }
        return false
    }

    /**
     * Posts the whole case. The reply counts as success only when its error code is exactly 0, so
     * a null error object or null reply shows the failure toast. On success caseId becomes the
     * server id and the case is reloaded, so back navigation no longer asks to discard.
     */
    internal fun handleCaseOpenEvent(event: CreateEvent) {
        if (event.getType() != CaseEventTypes.CaseStatus.name) return
        if (event.getSubType() != CaseEventSubTypes.Open.name) return

        val caseResult = dataManager.sendCase(case)
        if (caseResult == null || caseResult.getError()?.getCode() != 0) {
            // Toasts must be shown on the UI thread, while this method can run inside
            // sendEventData's background coroutine.
            launch(UI) {
                Toast.makeText(context, "Failed to save case!", Toast.LENGTH_LONG)
                        .show()
            }
            return
        }

        caseId = caseResult.getServerCaseId()
        val caseAndPopulate = dataManager.getCaseAndPopulate(caseId)
        if (caseAndPopulate != null) {
            case = caseAndPopulate
            caseViewBuilder?.updateScreenTitle()
        }
    }

    /**
     * Fills the fields shared by every event, then adds details by exact runtime class; a subclass
     * of a listed type matches no branch. CaseStatusEvent and unlisted classes get no details.
     */
    private suspend fun getCaseEvent(event: CaseEvent, createEvent: CreateEvent) {
        event.setClientId(UUID.randomUUID().toString().toUpperCase())
        event.setCaseId(case.getId())
        event.setTypeName(createEvent.getType())
        event.setSubTypeName(createEvent.getSubType())
        event.setCreatedBy(dataManager.currentUsername)
        event.setCreatedByDeviceId(getCurrentUserDeviceId().toLong())
        event.setCreatedTime(Utils.getCurrentDateInUtc())
        event.setDefault(if (createEvent.isDefault()) 1 else 0)

        val javaClass = createEvent.javaClass
        if (javaClass == FieldValueEvent::class.java) {
            getFieldValueEvent(event, createEvent)
        } else if (javaClass == NotificationEvent::class.java) {
            getNotificationEvent(event, createEvent)
        } else if (javaClass == CaseStatusEvent::class.java) {
            // nothing need to do
        } else if (javaClass == ButtonEvent::class.java) {
            getButtonEvent(event, createEvent)
        } else if (javaClass == MetricsEvent::class.java) {
            getMetricsEvent(event, createEvent)
        } else if (javaClass == CustomEvent::class.java) {
            getCustomEvent(event, createEvent)
        } else if (javaClass == AttachmentEvent::class.java) {
            getAttachmentEvent(event, createEvent)
        }
    }

    /**
     * Only the first attachment is recorded, and the file name is derived from its local path.
     */
    private fun getAttachmentEvent(event: CaseEvent, eventCreated: CreateEvent) {
        val attachmentEventDetail = AttachmentEventDetail()
        val attachmentEvent = eventCreated as AttachmentEvent
        attachmentEventDetail.setControlName(attachmentEvent.getControlName())
        attachmentEventDetail.setType(attachmentEvent.getAttachments()[0].getFileType().name)
        attachmentEventDetail.setLocalFilePath(attachmentEvent.getAttachments()[0].getFilePath())
        attachmentEventDetail.setFileName(GdUtils.getFileName("" + attachmentEventDetail.getLocalFilePath()))
        attachmentEventDetail.setFileId(attachmentEvent.getAttachments()[0].getFileId())
        event.setDetails(attachmentEventDetail)
    }

    /**
     * Each field becomes a CustomEventField with one value entry per string. For example, field
     * "dose" with values "5" and "10" gives two CustomEventFieldValue entries.
     */
    private fun getCustomEvent(
        event: CaseEvent,
        eventCreated: CreateEvent
    ) {
        val customEventDetail = CustomEventDetail()
        val customEvent = eventCreated as CustomEvent
        customEventDetail.setTypeName(customEvent.getEventTypeName())
        customEvent.getFields().forEach {
            val customEventField = CustomEventField()
            customEventField.setFieldName(it.name)
            it.values.forEach { value ->
                customEventField.getFieldValues().add(getFieldValue(value))
            }
            customEventDetail.getFields().add(customEventField)
        }
        event.setDetails(customEventDetail)
    }

    private fun getFieldValue(value: String): CustomEventFieldValue {
        val fieldValue = CustomEventFieldValue()
        fieldValue.setFieldValue(value)

        return fieldValue
    }

    /**
     * Copies the field name and wraps each string value in its own FieldValueEventFieldValue.
     */
    private fun getFieldValueEvent(event: CaseEvent, eventCreated: CreateEvent) {
        val fieldValueEventDetail = FieldValueEventDetail()
        val fieldValueEvent = eventCreated as FieldValueEvent
        fieldValueEventDetail.setFieldName(fieldValueEvent.getFieldName())
        fieldValueEvent.getFieldValues().forEach {
            val fieldValueEventFieldValue = FieldValueEventFieldValue()
            fieldValueEventFieldValue.setFieldValue(it)
            fieldValueEventDetail.getFieldValues().add(fieldValueEventFieldValue)
        }
        event.setDetails(fieldValueEventDetail)
    }

    /**
     * The details object is a fresh ButtonEvent, and the button name fills both its name and its
     * text.
     */
    private fun getButtonEvent(event: CaseEvent, eventCreated: CreateEvent) {
        val buttonEventDetail = ButtonEvent()
        val buttonEvent = eventCreated as ButtonEvent
        buttonEventDetail.setButtonName(buttonEvent.getButtonName())
        buttonEventDetail.setButtonText(buttonEvent.getButtonName())
        event.setDetails(buttonEventDetail)
    }

    /**
     * Device ids are converted to Int for each NotificationEventDestination, one destination per
     * id.
     */
    private fun getNotificationEvent(
        event: CaseEvent,
        eventCreated: CreateEvent
    ) {
        val notificationEventDetail = NotificationEventDetail()
        val notificationEvent = eventCreated as NotificationEvent
        notificationEventDetail.setText(notificationEvent.getText())
        notificationEventDetail.setControlName(notificationEvent.getControlName())
        notificationEventDetail.setSoundName(notificationEvent.getSoundName())
        notificationEvent.getDeviceIds().forEach {
            val notificationEventDestination = NotificationEventDestination()
            notificationEventDestination.setDeviceId(it.toInt())
            notificationEventDetail.getDestinations().add(notificationEventDestination)
        }
        event.setDetails(notificationEventDetail)
    }

    /**
     * Only the first control name is kept, and an empty list leaves the control name unset.
     */
    private fun getMetricsEvent(event: CaseEvent, eventCreated: CreateEvent) {
        val metricsEventDetail = MetricsEventDetail()
        val metricsEvent = eventCreated as MetricsEvent
        if (!metricsEvent.getControlNames().isEmpty()) {
            metricsEventDetail.setControlName(metricsEvent.getControlNames()[0])
        }
        metricsEventDetail.setLabelText(metricsEvent.getLabelText())
        metricsEventDetail.setLabelTime(metricsEvent.getLabelTime())
        event.setDetails(metricsEventDetail)
    }

    /**
     * Hands the capture or pick to the host activity; attachment types not listed are ignored.
     */
    override fun newAttachment(attachmentType: AttachmentControlView.AttachmentType) {
        when (attachmentType) {
            AttachmentControlView.AttachmentType.PICTURE_ATTACHMENT -> this@CaseFragment.mainActivityInterface.takePicture()
            AttachmentControlView.AttachmentType.ALBUM_ATTACHMENT -> this@CaseFragment.mainActivityInterface.selectPictureFromGallery()
            AttachmentControlView.AttachmentType.VIDEO_ATTACHMENT -> this@CaseFragment.mainActivityInterface.captureVideo()
            AttachmentControlView.AttachmentType.AUDIO_ATTACHMENT -> this@CaseFragment.mainActivityInterface.recordAudio()
            else -> {
            }
        }
    }

    /**
     * Maps the current user's role objects to their role names.
     */
    override fun getCurrentUserRoles(): Deferred<List<String>> {
        return async {
            val currentUserRoles = mutableListOf<String>()
            dataManager.currentUserRoles.forEach { currentUserRoles.add(it.getRole()) }
            currentUserRoles
        }
    }

    /**
     * The stored device id is narrowed to Int.
     */
    override fun getCurrentUserDeviceId(): Int = dataManager.currentUserDeviceId.toInt()

    /**
     * Passes the control, case id and device ids to CaseChatFragment. NOTIFICATION_TEXT is added
     * only when a message exists and IS_PRIVATE only when true, and IS_CASE_CLOSED is false when
     * no builder exists yet.
     */
    override fun openChat(chatFilter: ChatFilter) {
        val args = Bundle()
        args.putString("CONTROL_NAME", chatFilter.getControlName())
        args.putLong("caseId", this@CaseFragment.caseId)
        args.putIntArray("DEVICE_IDS", chatFilter.getDeviceIds().toIntArray())
        if (chatFilter.getChatMessage() != null) {
            args.putString("NOTIFICATION_TEXT", chatFilter.getChatMessage())
        }
        if (chatFilter.isPrivate()) {
            args.putBoolean("IS_PRIVATE", chatFilter.isPrivate())
        }
        args.putBoolean("IS_CASE_CLOSED", caseViewBuilder?.isCaseClosed() ?: false)

        val fragment = CaseChatFragment()
        fragment.arguments = args

        hostActivityInterface.addFragment(fragment, true)
    }

    /**
     * Copies the draft attachments' paths and case attachment types, then clears the draft, so
     * each draft attachment is handed over once.
     */
    override fun getNewAttachments() = async {
        val attachments = mutableListOf<AttachmentControl.Attachment>()
        val attachmentList = DraftMsg.getSingleton(context).getAttachmentList() ?: ArrayList()
        attachmentList.forEach {
            val attachment = AttachmentControl.Attachment()
            attachment.setFilePath(it.getFilePath())
            attachment.setFileType(it.getCaseAttachmentType())
            attachments.add(attachment)
        }
        DraftMsg.getSingleton(context).clearAttachments()
        attachments
    }

    /**
     * Hands the encrypted path to the attachment interface for preview.
     */
    override fun openAttachment(encryptedFilePath: String) {
        val attachmentList = ArrayList<ENET_ATTACHMENT>()
        val attachment = ENET_ATTACHMENT()
        attachment.setFilePath(encryptedFilePath)
        attachmentList.add(attachment)
        this.attachmentActivityInterface.previewAttachment(encryptedFilePath)
    }

    override fun getTagText(): String = CASE_FRAGMENT

    override fun getTotalMessageSize(): Float = 0f

    override fun animateAttachmentRevealView() {
    }

    /**
     * An existing case simply leaves; an unsaved draft asks for confirmation first. Back is always
     * reported as handled.
     */
    override fun onBackPressed(): Boolean {
        if (caseId > 0) {
            hostActivityInterface.popBackStack()
        } else {
            displayDiscardDialog()
        }

        return true
    }

    /**
     * With no context, no dialog can be shown, so the fragment leaves without asking.
     */
    private fun displayDiscardDialog() {
        val context = this.context
        if (context == null) {
            hostActivityInterface.popBackStack()
            return
        }

        // The callback passed in pops the back stack from its onClick.
        f.a(context)
                .a(object : f.j {
                    override fun onClick(dialog: f, action: b_2) {
                        hostActivityInterface.popBackStack()
                    }
                })
                .B("Discard")
                .fa(R.string.cancel)
                .A("Discard case?")
                .rT()
    }

    /**
     * Refreshes every control so attachments taken from the draft appear.
     */
    override fun updateAttachmentFromDraft() {
        caseViewBuilder?.updateAllView()
    }

    companion object {

        /**
         * Argument key read by parseArguments to find the template for a new case.
         */
        const val ACTION_BUTTON_ID = "ActionButtonId"
        /**
         * Tag returned by getTagText.
         */
        const val CASE_FRAGMENT = "CASE"
    }
}
