/*
 * Holds the state of the messenger destination picker: grouped destination lists, search and
 * filter flags, and which entries are checked. New grouped lists come in through
 * setSelectedDestinations, which restores checks under updateMutex, stores the map in
 * destinationsByGroup, runs filterDestinations to build filteredDestinationsByGroup and then posts
 * an UpdateAdapter status. Group checks and the final checked list read those two maps, so
 * filterDestinations has to run after any change to the raw map or the flags. Favorite and
 * collapse changes go straight to the destination DAO on appScope, keyed by encrypted ids and the
 * parent user's device id.
 */
package com.gd.ebridge.features.messenger.destination

import androidx.lifecycle.ViewModel
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.entity.Destination
import com.gd.model.workflow.CallInfo
import com.gd.utils.appScope
import com.gd.utils.encrypt
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DestinationFragmentViewModel(
    val database: Database,
    val userManager: UserManager,
    val appSettings: AppSettings

): ViewModel() {
    /**
     * A null or blank value means no text filter. A non-blank value also stops filterDestinations
     * from replacing destinationsByGroup in group mode, and makes setGroupCollapse do nothing.
     */
    var searchText: String? = null

    var isFiltered = false

    /**
     * Sends filtering to the group branch and makes setSelectedDestinations take preselection from
     * preselectedIds instead of the id list it is passed.
     */
    var isGroupMode = false

    /**
     * Read only in group mode while showAllGroups is false. A non-null value keeps destinations
     * that have a role equal to it, ignoring case; null falls back to keeping only the ids in
     * selectedIds.
     */
    var roleFilter: String? = null

    var groupName: String? = null

    /**
     * Checked before isGroupMode in filterDestinations, so it wins when both are set. It also
     * selects the video columns in setFavorite and setGroupCollapse.
     */
    var isVideoMode = false

    var isRefreshing = false
    var callInfo: CallInfo? = null
    val pendingDestinations = mutableListOf<Destination>()
    /**
     * Replaced as a whole by setSelectedDestinations, and in group mode with no search text also
     * by the filtered map.
     */
    var destinationsByGroup = mutableMapOf<Long, MutableList<Destination>>()
    /**
     * Rebuilt from scratch by each filterDestinations call. Groups left empty by the filter are
     * absent, so setGroupChecked does nothing for them.
     */
    var filteredDestinationsByGroup = mutableMapOf<Long, MutableList<Destination>>()
    val statusEvent = SingleLiveEvent<Status?>()

    /**
     * Held by setSelectedDestinations so that two incoming lists cannot interleave their check
     * restore and map swap. The other methods read the maps without taking it.
     */
    val updateMutex = Mutex()
    /**
     * Compared as Int against deviceId.toIntOrNull(), so a destination whose deviceId is not an
     * integer never matches.
     */
    val selectedIds: MutableList<Int> = mutableListOf()
    /**
     * Forces checks only on the first group-mode apply, before selectionApplied becomes true.
     */
    val preselectedIds: MutableList<Int> = mutableListOf()
    /**
     * Becomes true at the end of the first setSelectedDestinations. Before that, preselection may
     * force checks to 1; afterwards the checked state is copied from the previous list.
     */
    var selectionApplied = false
    /**
     * encrypt applied to "-1", computed once and passed as an extra key to every collapse DAO
     * call. If it is null or blank, collapse changes are skipped.
     */
    private val encryptedRootKey = encrypt("-1")


    /**
     * When true, group mode skips the device type, role and selected-id checks and applies only
     * the favorite or search test.
     */
    var showAllGroups = true
    var currentFilter: String? = null

    /**
     * Runs on the IO dispatcher and works on the passed viewModel rather than this. An empty map
     * returns without changing state or posting an update.
     */
    fun setSelectedDestinations(
        selected: MutableMap<Long, MutableList<Destination>>,
        viewModel: DestinationFragmentViewModel,
        selectedDestinationIds: List<Int>
    ) = appScope.launch(Dispatchers.IO) {

        if (selected.isEmpty()) return@launch

        viewModel.updateMutex.withLock {

            // Each incoming destination is checked from preselection on the first apply. Otherwise
            // it copies the flag from the entry with the same deviceId in the same group of the
            // current map, and becomes null when there is no such entry.
            fun applyCheckedState(
                group: Map.Entry<Long, MutableList<Destination>>,
                selectedIds: List<Int>
            ) {
                val existingGroup = viewModel.destinationsByGroup[group.key]

                group.value.forEach { dest ->

                    val deviceId = dest.deviceId?.toIntOrNull()

                    // For example, a first message-mode apply with ids [12] marks deviceId "12" as
                    // 1. A later call keeps whatever flag the previous list held for that device.
                    when {
                        viewModel.isGroupMode -> {
                            if (
                                !viewModel.selectionApplied &&
                                deviceId != null &&
                                viewModel.preselectedIds.contains(deviceId)
                            ) {
                                dest.isDestinationChecked = 1
                            } else {
                                dest.isDestinationChecked =
                                    existingGroup?.firstOrNull {
                                        it.deviceId == dest.deviceId
                                    }?.isDestinationChecked
                            }
                        }

                        else -> {
                            if (
                                !viewModel.selectionApplied &&
                                deviceId != null &&
                                selectedIds.contains(deviceId)
                            ) {
                                dest.isDestinationChecked = 1
                            } else {
                                dest.isDestinationChecked =
                                    existingGroup?.firstOrNull {
                                        it.deviceId == dest.deviceId
                                    }?.isDestinationChecked
                            }
                        }
                    }
                }
            }

            // Must run before the swap below, because it reads the old destinationsByGroup.
            selected.entries.forEach { group ->
                applyCheckedState(group, selectedDestinationIds)
            }

            viewModel.destinationsByGroup = selected

            // Runs while the lock is still held, so the filtered and raw maps match before the
            // adapter update is posted.
            filterDestinations(viewModel)

            viewModel.selectionApplied = true

            viewModel.sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
        }
    }

    /**
     * Example: the search "ann" matches a displayName of "Joanna", because the test is a
     * case-insensitive substring of displayName or facilityName.
     */
    private fun matchesSearch(destination: Destination, searchText: String?): Boolean {
        return searchText.isNullOrBlank() ||
                destination.displayName?.contains(searchText, ignoreCase = true) == true ||
                destination.facilityName?.contains(searchText, ignoreCase = true) == true
    }

    /**
     * Modes are tried in order: video, then group, then message. Hidden destinations
     * (isVisibleDestination 0) are dropped in every mode.
     */
    fun filterDestinations(viewModel: DestinationFragmentViewModel) {
        val searchText = viewModel.searchText
        val newFiltered = mutableMapOf<Long, MutableList<Destination>>()

        viewModel.destinationsByGroup.forEach { (groupId, destinations) ->

            val filteredList = destinations.filter { destination ->

                if (destination.isVisibleDestination == 0) return@filter false

                when {
                    viewModel.isVideoMode -> {

                        // The parent user's own device is never offered as a video target.
                        if (destination.deviceId == viewModel.userManager.parentUser.deviceId.toString()) return@filter false

                        // -2 is the favorites group
                        if (groupId == -2L) {
                            // In video mode the favorites group is still narrowed by the search
                            // text. The group and message branches return favorites without any
                            // search test.
                            destination.isVideoContactFavorite == 1 && matchesSearch(destination, searchText)
                        } else {
                            destination.videoCallsEnabled == 1 && matchesSearch(destination, searchText)
                        }
                    }

                    viewModel.isGroupMode -> {

                        if (viewModel.isGroupMode && !viewModel.showAllGroups) {

                            // The setting is compiled into a Regex for each destination and must
                            // match the whole deviceType. A null deviceType is rejected.
                            if (destination.deviceType?.matches(
                                    Regex(viewModel.appSettings.caseSettings.messageDestinationDeviceTypes)
                                ) != true)
                                return@filter false

                            if (viewModel.roleFilter != null) {
                                if (destination.roles.isEmpty()) return@filter false

                                val matchesRole = destination.roles.any {
                                    it.equals(viewModel.roleFilter, ignoreCase = true)
                                }

                                if (!matchesRole) return@filter false

                            } else {

                                // Besides filtering, this can set a check as a side effect until
                                // the first apply has completed.
                                val isDestinationChecked = viewModel.selectedIds.any { it == destination.deviceId?.toIntOrNull() }

                                if (!viewModel.selectionApplied && isDestinationChecked) destination.isDestinationChecked = 1

                                if (!isDestinationChecked) return@filter false

                            }
                        }

                        // Uses the message favorite flag, not the video one.
                        if (groupId == -2L) {
                            destination.isDestinationFavorite == 1;
                        } else matchesSearch(destination, searchText)
                    }

                    else -> {

                        if (destination.deviceType?.matches(
                                Regex(viewModel.appSettings.createMessageDefaultSettings.destinationDeviceTypes)
                            ) != true
                        ) return@filter false

                        if (groupId == -2L) {

                            destination.isDestinationFavorite == 1

                        } else {

                            matchesSearch(destination, searchText)

                        }
                    }
                }
            }

            // Groups with no entries left are omitted rather than stored empty.
            if (filteredList.isNotEmpty()) {
                newFiltered[groupId] = filteredList.toMutableList()
            }
        }

        viewModel.filteredDestinationsByGroup = newFiltered

        // The filtered map becomes the raw map here. Entries dropped by this pass are then gone
        // from later filter passes and from getCheckedDestinations until new data arrives.
        if (viewModel.isGroupMode && searchText.isNullOrBlank()) {
            viewModel.destinationsByGroup = viewModel.filteredDestinationsByGroup
        }
    }

    /**
     * Changes only the entries currently in the filtered map for that group, and always leaves the
     * parent user's own device unchecked. Passing isSearch as true skips the adapter refresh.
     */
    fun setGroupChecked(groupId: Long, checked: Boolean, isSearch: Boolean) {
        val destinations = filteredDestinationsByGroup[groupId] ?: return

        destinations.forEach { destination ->
            destination.isDestinationChecked = if (checked) 1 else 0
            if (destination.deviceId == userManager.parentUser.deviceId.toString()) destination.isDestinationChecked = 0
        }

        if (!isSearch) sendViewStatus(Status(ViewStatus.UpdateAdapter, null))
    }

    fun getCheckedDestinations(): ArrayList<Destination> {

        // Reads the raw map with the favorites group (-2) excluded, so checks on entries hidden by
        // the filter still count.
        val allDestinations = destinationsByGroup
            .filterKeys { it != -2L }
            .flatMap { (_, list) ->
                list.filter { it.isDestinationChecked == 1 }
            }
            .toCollection(ArrayList())


        // A device that appears in two groups is returned once, keeping its first occurrence in
        // map iteration order.
        return allDestinations.distinctBy { it.deviceId }.toCollection(ArrayList())
    }

    /**
     * Sets the status and then null on the main dispatcher, so statusEvent holds null once the
     * coroutine ends.
     */
    fun sendViewStatus(status: Status) = appScope.launch(Dispatchers.Main) {

        statusEvent.value =
            status

        statusEvent.value =
            null
    }

    /**
     * Writes the flag for one device, scoped to the parent user's device id, into the video or
     * message column depending on the mode. A null from encrypt ends the call, and nothing here
     * refilters the lists.
     */
    fun setFavorite(deviceId: String?, viewModel: DestinationFragmentViewModel, favorite: Boolean) = appScope.launch(
        Dispatchers.IO) {
        val encryptedDeviceId = encrypt(deviceId) ?: return@launch
        val value = if (favorite) 1 else 0

        if (viewModel.isVideoMode)
            viewModel.database.getDestinationDao().setVideoFavorite(value, encryptedDeviceId, viewModel.userManager.parentUser.deviceId.toString())
        else
            viewModel.database.getDestinationDao().setMessageFavorite(
                value,
                encryptedDeviceId,
                viewModel.userManager.parentUser.deviceId.toString()
            )
    }

    /**
     * Group -1 is applied through the ForAll DAO calls. Any other id is encrypted first and
     * skipped if encrypt returns null.
     */
    fun setGroupCollapse(
        viewModel: DestinationFragmentViewModel,
        collapse: Boolean,
        groupId: Long
    ) = appScope.launch {
        if(!viewModel.searchText.isNullOrBlank()) return@launch

        if (groupId == -2L) return@launch

        val collapseValue = if (collapse) 1 else 0

        // Both branches start another coroutine on appScope and differ only in calling the video
        // or the message DAO methods.
        if (viewModel.isVideoMode) {
            appScope.launch {
                if (viewModel.encryptedRootKey.isNullOrBlank()) return@launch

                if (groupId == -1L) {
                    viewModel.database.getDestinationDao().setVideoCollapseForAll(
                        collapseValue,
                        viewModel.encryptedRootKey,
                        viewModel.userManager.parentUser.deviceId.toString()
                    )
                } else {
                    encrypt(groupId.toString())?.let { encryptedGroupId ->
                        viewModel.database.getDestinationDao().setVideoCollapse(
                            collapseValue,
                            encryptedGroupId,
                            viewModel.userManager.parentUser.deviceId.toString(),
                            viewModel.encryptedRootKey
                        )
                    }
                }
            }
        } else {
            appScope.launch {
                if (viewModel.encryptedRootKey.isNullOrBlank()) return@launch

                if (groupId == -1L) {
                    viewModel.database.getDestinationDao().setMessageCollapseForAll(
                        collapseValue,
                        viewModel.encryptedRootKey,
                        viewModel.userManager.parentUser.deviceId.toString()
                    )
                } else {
                    encrypt(groupId.toString())?.let { encryptedGroupId ->
                        viewModel.database.getDestinationDao().setMessageCollapse(
                            collapseValue,
                            encryptedGroupId,
                            viewModel.userManager.parentUser.deviceId.toString(),
                            viewModel.encryptedRootKey
                        )
                    }
                }
            }
        }
    }
}
