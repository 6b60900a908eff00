/*
 * Shows destinations grouped in an expandable list and serves two modes: picking destinations,
 * possibly under a team or role filter, or, on the video screen, collecting destinations and
 * starting or joining a Zoom conference. The view model holds the grouped, filtered destinations
 * and a pending list; updateAdapter pushes the groups into the adapter, and
 * saveSelectedDestinations copies the helper's groups into the view model. onAttach must run
 * first: it reads the arguments and takes over callInfo from the helper before onViewCreated sets
 * up group mode and preset calls. A mutex held across startConference marks an invite in progress,
 * and checkInviteInProgress tests it to turn away taps until the invite finishes.
 */
package com.gd.ebridge.features.messenger.destination

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.garvira.android.app.eNetMessenger.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gd.ebridge.activities.main.InviteDestinationsAction
import com.gd.ebridge.base.BottomNavigationBaseFragment
import com.gd.ebridge.databinding.FragmentDestinationsBinding
import com.gd.ebridge.features.calls.ClickActionRouter
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.gd.model.entity.Destination
import com.gd.model.workflow.CallInfoType
import com.gd.utils.encodeZeroWidth
import com.gd.utils.logInfo
import com.gd.utils.extension.hasCameraAndAudioPermission
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.LiveStreaming
import com.gd.zoom.ZoomHelper
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope, so each bare launch runs on the main dispatcher under scope's
 * SupervisorJob, and a failing child does not cancel the others.
 */
class DestinationFragment : BottomNavigationBaseFragment(), DestinationMvp.DestinationView, CoroutineScope {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Koin resolves these lazily on first access.
     */
    val appSettings: AppSettings by inject()
    val destinationHelper: DestinationHelper by inject()
    val zoomHelper: ZoomHelper by inject()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDestinationsBinding
    val viewModel: DestinationFragmentViewModel by viewModel()

    /**
     * Locked for the whole body of startConference; checkInviteInProgress only reads isLocked and
     * never suspends on it.
     */
    val mutex = Mutex()

    /**
     * Taken from the arguments in onAttach, and forced to true when the helper handed over a
     * callInfo.
     */
    var videoScreen = false
    var videoCallActionButton = false

    /**
     * Keeps the typed query so a recreated menu can restore it in the SearchView; startConference
     * resets it.
     */
    var searchQuery: String = ""

    /**
     * onPause cancels only the children, never the scope itself, so a later launch still works.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("DestinationFragment"))

    override val coroutineContext: CoroutineContext = scope.coroutineContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing arguments bundle falls back to false.
        videoScreen = arguments?.getBoolean("VIDEO_SCREEN", false) ?: false
        videoCallActionButton = arguments?.getBoolean("VIDEO_CALL_ACTION_BUTTON", false) ?: false
        // Each attach starts from an empty pending list and an empty helper selection.
        viewModel.pendingDestinations.clear()
        destinationHelper.selectedDestinations = emptyList()
        viewModel.callInfo = destinationHelper.callInfo
        if (viewModel.callInfo != null) {
            videoScreen = true
        }
        // The helper's callInfo is a one-shot handoff; clearing it keeps a later attach from
        // reusing the same call request.
        destinationHelper.callInfo = null
    }

    override fun onBackPressed(): Boolean {
        // A plain video-contacts screen (no callInfo) leaves the back press unhandled here by
        // returning false; every other case is consumed.
        if (videoScreen && viewModel.callInfo == null) {
            return false
        }
        handleNavigation()
        return true
    }

    /**
     * Picks one outcome. A confirm from the video-call action button calls the checked
     * destinations at once. Group mode without cancel applies the selection with a rule that
     * depends on its filter. Everything else stores or clears the selection and then decides
     * whether to pop. For example, confirm with videoCallActionButton passes CALL_TYPE, or null
     * when there are no arguments.
     */
    fun handleNavigation(cancel: Boolean = false, confirm: Boolean = false) {
        if (confirm && videoCallActionButton) {
            val selected = viewModel.getCheckedDestinations()
            mainActivityInterface.callDestinations(selected, arguments?.getInt("CALL_TYPE"))
            return
        } else if (!cancel && viewModel.isGroupMode) {
            // With no role or team filter, confirming just stores the checked destinations and
            // pops back.
            if (viewModel.showAllGroups && confirm) {
                applyDestinationSelection(popBack = true)
                return
            }
            if (confirm) {
                // An "add" filter keeps the team's preselected members alongside the checked ones;
                // "replace" keeps only the checked ones.
                when (viewModel.currentFilter) {
                    "add" -> {
                        applyDestinationSelection(includeTeam = true)
                        return
                    }
                    "replace" -> {
                        applyDestinationSelection()
                        return
                    }
                    else -> {}
                }
                // When team members were preselected, the user is asked whether to keep them; the
                // listener gets this fragment plus 0 for yes or 1 for no.
                if (viewModel.preselectedIds.isEmpty()) {
                    applyDestinationSelection()
                } else {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle("Team Member(s)")
                        .setMessage("Keep existing team members?")
                        .setPositiveButton(R.string.yes, DestinationDialogClickListener(this, 0))
                        .setNegativeButton(R.string.no, DestinationDialogClickListener(this, 1))
                        .show()
                }
                return
            }
            // Leaving group mode without confirming empties the helper selection before popping.
            applyDestinationSelection(clear = true)
            return
        }

        // Cancel clears the selection and otherwise the checked destinations are stored; popping
        // waits for the quick-message check below.
        applyDestinationSelection(clear = cancel, popBack = false)

        // With a quick-message primary action, confirm or cancel moves the quick message to its
        // next screen and stays put. Its last screen also keeps the screen open.
        mainActivityInterface.getPrimaryActionButton()?.let {
            if (it.isQuickMessage) {
                if (confirm || cancel) {
                    mainActivityInterface.moveToNextScreen()
                    return
                } else if (mainActivityInterface.isOnLastScreen()) {
                    return
                }
            }
        }
        mainActivityInterface.popBackStack()
    }

    /**
     * Writes the result into destinationHelper. With clear, the selection becomes an empty list.
     * Otherwise the checked destinations are stored, plus the preselected team when includeTeam is
     * set. For example, two checked entries and preselectedIds of ids 5 and 7 give four
     * selections, but no checked entries leave the team out and store an empty selection.
     */
    fun applyDestinationSelection(clear: Boolean = false, includeTeam: Boolean = false, popBack: Boolean = true) {
        if (clear) {
            destinationHelper.selectedDestinations = emptyList()
            if (popBack) mainActivityInterface.popBackStack()
        } else {
            val selected = viewModel.getCheckedDestinations().toMutableList()
            if (includeTeam && selected.isNotEmpty()) {
                selected.addAll(destinationHelper.getDestinationsByIntIds(viewModel.preselectedIds))
            }
            destinationHelper.selectDestinations(selected)
            if (popBack) mainActivityInterface.popBackStack()
        }
    }

    fun setVideoLayoutVisible(isVisible: Boolean) {
        // Outside the video screen the layout is left untouched.
        if (!videoScreen) {
            return
        }
        // true shows the list and coordinator and hides the photo view; false does the reverse.
        // The next button is hidden either way.
        binding.photoView.isVisible = !isVisible
        binding.nextButton.isGone = true
        binding.expandableListView.isVisible = isVisible
        binding.coordinatorLayout.isGone = !isVisible
    }

    /**
     * Runs in a coroutine and does everything under the mutex. It keeps the checked pending
     * destinations, drops those already in the meeting, and resets selection, search and adapter.
     * It then works out the recipient names and either starts a new meeting or offers to invite
     * into the running one.
     */
    fun startConference(
        smsNumbers: List<String>? = null,
        emails: List<String>? = null,
        audioOnly: Boolean = false
    ) {
        launch {
            // These checks run before the lock is taken; withLock still serializes two launches
            // that both pass them.
            if (!videoScreen || checkInviteInProgress()) return@launch

            mutex.withLock {
                // Only entries still checked (flag 1) are invited.
                viewModel.pendingDestinations.removeAll { it.isDestinationChecked != 1 }

                val currentHostDestination: Destination? = destinationHelper.getCurrentUserDestination()
                // Worked out before the pending list is cleared below.
                val destinations: List<Destination> = zoomHelper.filterDestinationsNotInMeeting(viewModel.pendingDestinations)

                // The reset happens before the empty check, so the UI is cleared even when the
                // toast below stops the call.
                viewModel.pendingDestinations.forEach { it.isDestinationChecked = 0 }
                viewModel.pendingDestinations.clear()
                destinationHelper.selectedDestinations = emptyList()
                viewModel.apply {
                    searchText = ""
                    filterDestinations(this)
                    sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
                }
                searchQuery = ""
                viewModel.isRefreshing = false

                // Non-numeric or null device ids are dropped; for example "12", "abc" and null
                // give just 12.
                val deviceIds: List<Int> = destinations.mapNotNull { it.deviceId?.toIntOrNull() }

                var recipientNames: String? = "Conference"

                // Exactly one device id uses that destination's display name, such as a single
                // match named Ann giving "Ann"; otherwise, or when the name is null, "Conference"
                // is used.
                var dialogShowRecipientName: String? = if (deviceIds.size == 1) {
                    destinations.find { it.deviceId?.toIntOrNull() == deviceIds.first() }?.displayName ?: "Conference"
                } else {
                    "Conference"
                }

                // Nothing to call: no numeric ids, SMS numbers or emails. Show a toast and stop;
                // the selection has already been reset above.
                if (deviceIds.isEmpty() && smsNumbers.isNullOrEmpty() && emails.isNullOrEmpty()) {
                    showToast(getString(R.string.select_user_for_conference))
                    return@launch
                }

                // A single SMS number is used as the dialog name; more than one falls back to
                // "Conference".
                if (!smsNumbers.isNullOrEmpty()) {
                    // For example, one number "5551234" becomes the dialog name, while two numbers
                    // give "Conference".
                    dialogShowRecipientName = if (smsNumbers.size > 1) "Conference" else smsNumbers[0]
                }

                // recipientNames takes the single email only when exactly one is given. With
                // several it stays "Conference", and with none it follows the dialog name.
                if (!emails.isNullOrEmpty()) {
                    if (emails.size <= 1) {
                        recipientNames = emails[0]
                    }
                } else {
                    recipientNames = dialogShowRecipientName
                }

                // No meeting running: show the progress bar and start a new meeting with the
                // collected recipients.
                if (!zoomHelper.isMeetingConnected) {
                    withContext(Dispatchers.Main) {
                        binding.progressBar.isVisible = true
                        binding.progressBar.bringToFront()
                    }

                    // The host's display name is followed by its device id run through
                    // encodeZeroWidth.
                    val encodedDisplayName = currentHostDestination?.displayName + encodeZeroWidth(currentHostDestination?.deviceId)

                    logInfo(javaClass, "Starting new Zoom meeting, encodedDisplayName: $encodedDisplayName, deviceIds: $deviceIds, recipientName: $recipientNames, audioOnlyCall: $audioOnly")

                    // Failures are handed to DestinationBindingPoster. The helper's
                    // filterCallback, when present, is wrapped in a four-argument lambda;
                    // otherwise no callback is passed.
                    zoomHelper.startMeeting(
                        displayName = encodedDisplayName,
                        deviceIds = deviceIds,
                        smsNumbers = smsNumbers,
                        email = emails,
                        isEnableVideo = !audioOnly,
                        defaultRecipientName = recipientNames ?: "Conference",
                        onFailure = DestinationBindingPoster(this@DestinationFragment),
                        meetingCallback = destinationHelper.filterCallback?.let { callback -> { a, b, c, d -> callback(a, b, c, d) } }
                    )
                    // A call requested through callInfo leaves the screen once the meeting starts;
                    // onBackPressed then goes through handleNavigation because callInfo is not
                    // null.
                    if (viewModel.callInfo != null) {
                        onBackPressed()
                    }
                } else {
                    // A meeting is already running: ask whether to add these recipients to it,
                    // with InviteDestinationsAction doing the invite on yes.
                    withContext(Dispatchers.Main) {
                        logInfo(javaClass, "Zoom call is in progress, displaying JoinDialog.")

                        showFragmentConfirmDialog(
                            title = getString(R.string.conference_call),
                            message = getString(R.string.add_to_existing_call),
                            yesButtonAction = InviteDestinationsAction(
                                this@DestinationFragment,
                                destinations,
                                smsNumbers.orEmpty(),
                                emails.orEmpty(),
                                1
                            )
                        )
                    }
                }

                // Runs after either branch so the conference menu items reflect the cleared
                // selection.
                withContext(Dispatchers.Main) {
                    refreshMenu()
                }
            }
        }
    }

    /**
     * The group keyed -2 keeps its collapsed flag in the helper, separately for the video and
     * message screens. Every group is also recorded through setGroupCollapse so updateAdapter can
     * restore the state.
     */
    override fun collapseGroup(groupPosition: Int, facilityId: Long): Boolean {
        logInfo(javaClass, "Collapse group click, position: $groupPosition, facilityId: $facilityId")
        if (facilityId == -2L) {
            if (videoScreen) {
                destinationHelper.initializedCollapsed = true
            } else {
                destinationHelper.populatedCollapsed = true
            }
        }
        viewModel.setGroupCollapse(viewModel, true, facilityId)
        return binding.expandableListView.collapseGroup(groupPosition)
    }

    override fun refreshList() {
        // Flips the flag that isConferenceActive reports.
        viewModel.isRefreshing = !viewModel.isRefreshing
    }

    /**
     * Only on the video screen. isDestinationSelectable adds the destination to the pending list
     * as a side effect, and a successful add starts a conference immediately.
     */
    override fun setDestinationSelected(destination: Destination, audioOnly: Boolean) {
        logInfo(javaClass, "Destination item clicked, destination deviceId: ${destination.deviceId}, audioOnlyCall: $audioOnly")

        if (videoScreen && !checkInviteInProgress()) {
            if (isDestinationSelectable(destination)) {
                startConference(audioOnly = audioOnly)
            }
        }
    }

    override fun getScreenTitle(): String {
        // Returns a screen key: video contacts, the case variant when a callInfo is present, or
        // the plain destination list.
        return if (videoScreen) {
            if (viewModel.callInfo == null) "VIDEO_CONTACTS_FRAGMENT" else "CASE_VIDEO_CONTACTS_FRAGMENT"
        } else {
            "DESTINATION"
        }
    }

    /**
     * Also shows the wait toast whenever it reports true.
     */
    fun checkInviteInProgress(): Boolean {
        if (mutex.isLocked) {
            showToast(getString(R.string.wait_while_we_invite_users))
            return true
        }
        return false
    }

    /**
     * Expands the group and records it, mirroring collapseGroup.
     */
    override fun expandGroup(groupPosition: Int, facilityId: Long): Boolean {
        // Expansion is animated, unlike the plain expandGroup calls in updateAdapter.
        logInfo(javaClass, "Expand group click, position: $groupPosition, facilityId: $facilityId")
        if (facilityId == -2L) {
            if (videoScreen) {
                destinationHelper.initializedCollapsed = false
            } else {
                destinationHelper.populatedCollapsed = false
            }
        }
        viewModel.setGroupCollapse(viewModel, false, facilityId)
        return binding.expandableListView.expandGroup(groupPosition, true)
    }

    override fun setFavorite(deviceId: String?, isFavorite: Boolean) {
        logInfo(javaClass, "Set favorite button clicked, isFavorite $isFavorite, deviceId: $deviceId")
        // Taps without a device id are ignored.
        if (deviceId == null) {
            return
        }
        viewModel.setFavorite(deviceId, viewModel, isFavorite)
    }

    fun handleStatus(status: Status?) {
        // A null status is ignored, as is any status not matched below.
        status ?: return
        when (status.viewStatus) {
            ViewStatus.NewData -> saveSelectedDestinations()
            ViewStatus.UpdateAdapter -> {
                updateAdapter()
            }
            ViewStatus.StopSwipeRefreshing -> {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            else -> {}
        }
    }

    /**
     * SMS, email and interpreter items need live streaming enabled, their own setting, and a
     * non-message-list caller. Select-all and cancel are always hidden here.
     */
    fun updateMenuItems(menu: Menu, isMessageList: Boolean) {
        menu.findItem(R.id.select_all_button).isVisible = false
        menu.findItem(R.id.cancel_button).isVisible = false
        menu.findItem(R.id.sms_button).isVisible = appSettings.liveStreaming.allowSms && appSettings.liveStreaming.enabled && !isMessageList
        menu.findItem(R.id.email_button).isVisible = appSettings.liveStreaming.allowEmail && appSettings.liveStreaming.enabled && !isMessageList
        menu.findItem(R.id.add_interpreter).isVisible = appSettings.liveStreaming.enableInterpreter.value && appSettings.liveStreaming.enabled && !isMessageList
        if (videoScreen) {
            menu.findItem(R.id.action_search).isVisible = appSettings.liveStreaming.enabled
        }
        menu.findItem(R.id.action_search).isVisible = true
    }

    /**
     * Stops the refreshing state once nothing is pending, re-syncs the selection, and invalidates
     * the menu so onCreateMenu runs again. requireActivity throws if the fragment is detached.
     */
    fun refreshMenu() {
        if (viewModel.pendingDestinations.isEmpty()) {
            viewModel.isRefreshing = false
        }

        saveSelectedDestinations()
        (requireActivity() as MenuHost).invalidateMenu()
    }

    /**
     * Returns true only when the add is refused because a user with that display name is already
     * in the meeting; that case also shows a toast. Otherwise it removes an entry with the same
     * deviceId or adds the destination.
     */
    fun toggleDestination(destination: Destination): Boolean {
        val selected = viewModel.pendingDestinations

        if (selected.any { it.deviceId == destination.deviceId }) {
            selected.removeAll { it.deviceId == destination.deviceId }
        } else {
            if (isUserInMeeting(destination.displayName)) {
                showToast(getString(R.string.user_is_already_in_call))
                return true
            } else {
                selected.add(destination)
            }
        }

        // Entries with flag 0 are then pruned, so a destination added while unchecked disappears
        // straight away; callers set the flag to 1 first when it must stay.
        selected.removeAll { it.isDestinationChecked == 0 }
        return false
    }

    override fun onDestinationChecked(isChecked: Boolean, facilityId: Long?, deviceId: String?) {
        logInfo(javaClass, "Destination checked: $isChecked, facilityId: $facilityId, deviceId: $deviceId")

        // A null facility or device id is ignored; an id not found in that group changes nothing
        // but still triggers an adapter update.
        if (facilityId != null && deviceId != null) {
            viewModel.filteredDestinationsByGroup[facilityId]
                ?.find { it.deviceId == deviceId }?.isDestinationChecked = if (isChecked) 1 else 0
            viewModel.sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
        }
    }

    override fun notifySelectionChanged() {
        logInfo(javaClass, "Next screen button clicked.")
        // On the video screen the next button does nothing here.
        if (!videoScreen) {
            handleNavigation(confirm = true)
        }
    }

    override fun isUserInMeeting(name: String?): Boolean {
        return zoomHelper.isUserInMeeting(name)
    }

    fun showToast(message: String) {
        // requireContext throws once the fragment is detached; runCatching drops the toast instead
        // of crashing.
        runCatching {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Hands the current groups to the adapter and then sets each row's expansion. Row indices
     * follow the map's key order, the same order as groupKeys. A non-blank search expands every
     * group. Otherwise group -2 uses the helper flag for the current screen, and any other group
     * is collapsed if one of its children has its mode's collapsed flag set to 1.
     */
    fun updateAdapter() {
        val map: MutableMap<Long, MutableList<Destination>> = viewModel.filteredDestinationsByGroup
        // If the adapter is not a DestinationAdapter, its data is not updated, but groups are
        // still expanded or collapsed.
        val adapter = binding.expandableListView.expandableListAdapter as? DestinationAdapter
        if (adapter != null) {
            adapter.groupKeys = map.keys.toList()
            adapter.childrenByGroup = map
            adapter.notifyDataSetChanged()
        }
        map.keys.toList().forEachIndexed { index: Int, key: Long ->
            if (!viewModel.searchText.isNullOrBlank()) {
                binding.expandableListView.expandGroup(index)
            } else {
                val children: MutableList<Destination>? = map[key]
                val isCollapsed: Boolean = if (key == -2L) {
                    if (videoScreen) destinationHelper.initializedCollapsed else destinationHelper.populatedCollapsed
                } else {
                    children?.any { it.let { if (videoScreen) it.videoFacilityCollapsed == 1 else it.messageFacilityCollapsed == 1 } } == true
                }
                if (isCollapsed) binding.expandableListView.collapseGroup(index) else binding.expandableListView.expandGroup(index)
            }
        }
    }

    fun saveSelectedDestinations() {
        // toMap and toMutableList give the view model its own map and lists rather than the
        // helper's containers. An empty map leaves the view model untouched.
        val map = destinationHelper.destinationsByGroup.toMap()
        if (map.isEmpty()) {
            return
        }

        val savedIds = destinationHelper.selectedIds

        viewModel.setSelectedDestinations(map.mapValues { it.value.toMutableList() }.toMutableMap(), viewModel, savedIds)
    }

    override fun isMeetingConnected(): Boolean = zoomHelper.isMeetingConnected

    override fun isConferenceActive(): Boolean = viewModel.isRefreshing

    /**
     * A callInfo's Video or Audio type wins, and any other type means Ask; without a callInfo the
     * app setting applies.
     */
    override fun getDefaultCallType(): LiveStreaming.DefaultCallType {
        return viewModel.callInfo?.let { callInfo ->
            when (callInfo.selectedType) {
                CallInfoType.Video -> LiveStreaming.DefaultCallType.Video
                CallInfoType.Audio -> LiveStreaming.DefaultCallType.Audio
                else -> LiveStreaming.DefaultCallType.Ask
            }
        } ?: appSettings.liveStreaming.defaultCallType
    }

    override fun setDestinationSelectedById(facilityId: Long, checked: Boolean) {
        logInfo(javaClass, "Facility checked: $checked, facilityId: $facilityId")
        // Whole-group checking is disabled on the video screen.
        if (videoScreen) return
        viewModel.setGroupChecked(facilityId, checked, false)
    }

    /**
     * True when every member is checked, ignoring the current user, unless the group holds only
     * the current user. For example, me plus A(1) gives true, me alone gives false, and A(1) plus
     * B(0) gives false. An empty group gives true because all() holds on no elements.
     */
    override fun isTargetSelected(facilityId: Long?): Boolean {
        if (facilityId == null) return false
        val members = viewModel.filteredDestinationsByGroup[facilityId] ?: return false
        val currentUserId = viewModel.userManager.parentUser.deviceId.toString()
        return members.all { it.isDestinationChecked == 1 || it.deviceId == currentUserId } &&
            !(members.size == 1 && members.first().deviceId == currentUserId)
    }

    /**
     * Toggling happens here, so a true result means the destination was added to or removed from
     * pending. false means an invite is running or the user is already in the call.
     */
    override fun isDestinationSelectable(destination: Destination): Boolean {
        logInfo(javaClass, "Destination item clicked for conference, destination deviceId: ${destination.deviceId}")
        if (checkInviteInProgress() || toggleDestination(destination)) {
            return false
        }
        refreshMenu()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_destinations, container, false)

        // A missing child view fails fast with the resource name instead of a null field.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        binding = FragmentDestinationsBinding(
            root as ConstraintLayout,
            ViewBindings.findChildViewById<CoordinatorLayout>(root, R.id.coordinator_layout)
                ?: missingView(R.id.coordinator_layout),
            ViewBindings.findChildViewById<ExpandableListView>(root, R.id.expandable_list_view)
                ?: missingView(R.id.expandable_list_view),
            ViewBindings.findChildViewById<Button>(root, R.id.next_button)
                ?: missingView(R.id.next_button),
            ViewBindings.findChildViewById<PhotoView>(root, R.id.photo_view)
                ?: missingView(R.id.photo_view),
            ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_bar)
                ?: missingView(R.id.progress_bar),
            ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipe_refresh_layout)
                ?: missingView(R.id.swipe_refresh_layout)
        )
        // On the video screen, camera and microphone are requested with request code 5 when live
        // streaming is on. The layout shows the list only in that case, and the photo view
        // otherwise.
        if (videoScreen) {
            logInfo(javaClass, "Setting up video view.")
            if (appSettings.liveStreaming.enabled) {
                logInfo(javaClass, "Requesting video permission.")
                val activity = requireActivity()
                if (!activity.hasCameraAndAudioPermission()) {
                    activity.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), 5)
                }
                setVideoLayoutVisible(true)
            } else {
                setVideoLayoutVisible(false)
            }
        }

        // The adapter starts with an empty LinkedHashMap; updateAdapter fills it later.
        val adapter = DestinationAdapter(LinkedHashMap(), this, videoScreen, destinationHelper.getCurrentUserId())

        binding.expandableListView.apply {
            setAdapter(adapter)
            setOnChildClickListener(DestinationChildClickListener(adapter))
            setOnItemLongClickListener(DestinationLongClickListener(adapter))
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4)
        binding.swipeRefreshLayout.setOnRefreshListener(DestinationRefreshListener(this))

        binding.nextButton.setOnClickListener(DestinationActionClickListener(this))
        return binding.root
    }

    override fun onPause() {
        // Cancelling interrupts a running startConference; withLock releases the mutex on
        // cancellation, so later invites are not blocked.
        scope.coroutineContext.cancelChildren()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Every start re-syncs the selection from the helper, so changes made on other screens
        // show up.
        hostActivityInterface.setTitle(getString(if (videoScreen) R.string.video_screen else R.string.destination_list_screen))
        saveSelectedDestinations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_destination_fragment, menu)
                    val searchItem = menu.findItem(R.id.action_search)
                    val searchView = searchItem.actionView as? SearchView
                    if (searchView != null) {
                        // Restores the query saved in searchQuery after the menu is rebuilt by
                        // refreshMenu.
                        if (searchQuery.isNotEmpty()) {
                            searchView.setQuery(searchQuery, false)
                        }
                        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                return false
                            }

                            // Each keystroke filters again and rebuilds the adapter; returning
                            // true marks the change as handled.
                            override fun onQueryTextChange(newText: String?): Boolean {
                                searchQuery = newText.toString()
                                viewModel.searchText = newText
                                viewModel.filterDestinations(viewModel)
                                viewModel.sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
                                return true
                            }

                        })
                        searchView.setOnSearchClickListener(ClickActionRouter(3, this@DestinationFragment, menu))
                        searchView.setOnCloseListener(DestinationRefreshListener(this@DestinationFragment))
                    }
                    // Conference items need at least one checked pending destination, shown by
                    // call type: Ask shows both, Video only video, Audio only audio. During a
                    // meeting with a selection, isHostAction instead shows exactly one of them.
                    if (videoScreen) {
                        updateMenuItems(menu, false)
                        val hasSelection = viewModel.pendingDestinations.any { it.isDestinationChecked == 1 }
                        var callType = appSettings.liveStreaming.defaultCallType
                        if (viewModel.callInfo != null) {
                            callType = getDefaultCallType()
                        }
                        menu.findItem(R.id.video_conference).isVisible = hasSelection && (callType == LiveStreaming.DefaultCallType.Video || callType == LiveStreaming.DefaultCallType.Ask)
                        menu.findItem(R.id.audio_conference).isVisible = hasSelection && (callType == LiveStreaming.DefaultCallType.Audio || callType == LiveStreaming.DefaultCallType.Ask)
                        if (isMeetingConnected() && hasSelection) {
                            menu.findItem(R.id.video_conference).isVisible = !zoomHelper.isHostAction
                            menu.findItem(R.id.audio_conference).isVisible = zoomHelper.isHostAction
                        }
                    } else {
                        menu.findItem(R.id.video_conference).isVisible = false
                        menu.findItem(R.id.audio_conference).isVisible = false
                        menu.findItem(R.id.sms_button).isVisible = false
                        menu.findItem(R.id.email_button).isVisible = false
                        menu.findItem(R.id.add_interpreter).isVisible = false
                    }
                }

                // Returns false for unknown ids so other menu providers can handle them.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            logInfo(javaClass, "Back button clicked.")
                            return onBackPressed()
                        }

                        R.id.video_conference -> {
                            logInfo(javaClass, "Video conference button clicked.")
                            startConference(audioOnly = false)
                            return true
                        }

                        R.id.audio_conference -> {
                            logInfo(javaClass, "Audio conference button clicked.")
                            startConference(audioOnly = true)
                            return true
                        }

                        R.id.add_interpreter -> {
                            logInfo(javaClass, "Add interpreter button clicked.")
                            mainActivityInterface.selectInterpreterLanguage()
                            return true
                        }

                        R.id.sms_button -> {
                            logInfo(javaClass, "SMS button clicked.")
                            // The dialog view is inflated without a parent;
                            // DestinationInputDialogListener gets code 0 for SMS and 1 for email.
                            val conferenceView = LayoutInflater.from(requireContext()).inflate(R.layout.view_conference_sms, null)
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle("SMS Invite")
                                .setView(conferenceView)
                                .setPositiveButton(R.string.ok, DestinationInputDialogListener(conferenceView, this@DestinationFragment, 0))
                                .setNegativeButton(R.string.cancel, DestinationDialogListener(0))
                                .show()
                            return true
                        }

                        R.id.email_button -> {
                            logInfo(javaClass, "Email button clicked.")
                            val conferenceView = LayoutInflater.from(requireContext()).inflate(R.layout.view_conference_email, null)
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle("Email Invite")
                                .setView(conferenceView)
                                .setPositiveButton(R.string.ok, DestinationInputDialogListener(conferenceView, this@DestinationFragment, 1))
                                .setNegativeButton(R.string.cancel, DestinationDialogListener(1))
                                .show()
                            return true
                        }

                        R.id.select_all_button -> {
                            logInfo(javaClass, "Select all button clicked.")
                            // Alternates between select and deselect on each press. Selecting
                            // skips groups -2 and -1, while deselecting clears every group, those
                            // two included. The title then offers the opposite action.
                            viewModel.isFiltered = !viewModel.isFiltered
                            for (key in viewModel.filteredDestinationsByGroup.keys) {
                                if (viewModel.isFiltered && (key == -2L || key == -1L)) {
                                    continue
                                }
                                viewModel.setGroupChecked(key, viewModel.isFiltered, true)
                            }
                            viewModel.sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
                            if (viewModel.isFiltered) {
                                menuItem.title = getString(R.string.deselect_all)
                            } else {
                                menuItem.title = getString(R.string.select_all)
                            }
                            return true
                        }

                        R.id.cancel_button -> {
                            logInfo(javaClass, "Cancel button clicked.")
                            handleNavigation(cancel = true)
                            return true
                        }
                    }

                    return false
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )

        // Group mode is set up only when a filter exists and isGroupMode is still false. Once
        // true, a recreated view keeps the view model's selections instead of rebuilding them; no
        // filter turns group mode off.
        viewModel.isVideoMode = videoScreen
        val filter = destinationHelper.destinationFilter
        if (filter == null) {
            viewModel.isGroupMode = false
        } else if (!viewModel.isGroupMode) {
            viewModel.isGroupMode = true
            val selectedIds = viewModel.selectedIds
            selectedIds.clear()
            val preselectedIds = viewModel.preselectedIds
            preselectedIds.clear()
            // A member filter sets only the role filter; without one, a team group supplies its
            // add mode and member ids.
            filter.selectMember?.let { member ->
                viewModel.roleFilter = member.role
            } ?: run {
                if (filter.teamGroup != null) {
                    viewModel.currentFilter = filter.teamGroup?.addMode
                    filter.teamGroup?.destinations?.forEach { destination ->
                        destination.deviceId?.let { selectedIds.add(it) }
                    }
                }
            }
            // All groups are shown only when there is no role filter and no team ids.
            viewModel.showAllGroups = viewModel.roleFilter == null && selectedIds.isEmpty()
            // Preselected ids come from the filter's current selection and drive the keep-members
            // dialog and "add" mode in handleNavigation.
            filter.selectedDestinations.forEach { destination ->
                destination.deviceId?.let { preselectedIds.add(it) }
            }
        }

        // Both status streams are observed only while the view exists.
        destinationHelper.statusEvent.observe(
            viewLifecycleOwner,
            DestinationStatusFunction(this, 0)::invoke
        )

        viewModel.statusEvent.observe(
            viewLifecycleOwner,
            DestinationStatusFunction(this, 1)::invoke
        )

        // A callInfo can carry device ids to call on arrival. They are selected in the helper and
        // the list is emptied so it is not replayed. Each selection except the host is then marked
        // checked before toggleDestination, so the pruning there keeps it in pending.
        val deviceIdsToCall: MutableList<Int> = viewModel.callInfo?.deviceIdsToCall ?: mutableListOf()

        if (deviceIdsToCall.isNotEmpty()) {
            destinationHelper.selectDestinations(deviceIdsToCall)
            val hostId = destinationHelper.getCurrentUserId()
            viewModel.callInfo?.deviceIdsToCall?.clear()
            for (destination in destinationHelper.selectedDestinations.orEmpty()) {
                destination.isDestinationChecked = 1
                if (destination.deviceId?.toLongOrNull() == hostId || toggleDestination(destination)) {
                    continue
                }
            }
            // If anything ended up pending, the screen goes into the refreshing state and the list
            // and menu update, so the conference items appear.
            if (viewModel.pendingDestinations.isNotEmpty()) {
                viewModel.isRefreshing = true
                updateAdapter()
                refreshMenu()
            }
        }
    }
}
