/*
 * Keeps an in-memory copy of the current parent user's destinations and answers lookups, role
 * queries, visibility filters and selection changes against it. loadCachedDestinations subscribes
 * an observer to the database query for that user's destinations. updateDestinations replaces
 * allDestinations and rebuilds destinationsByGroup under a mutex, then posts a NewData status.
 * Selection state lives in selectedDestinations, selectedIds and the two string builders, which
 * updateSelectedDestinations rewrites together. The suspending readers poll until allDestinations
 * is non-empty or their timeout is used up.
 */
package com.gd.ebridge.features.messenger

import android.content.Context
import androidx.lifecycle.LiveData
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.model.LoginType
import com.gd.model.entity.Destination
import com.gd.model.workflow.CallInfo
import com.gd.model.workflow.DestinationFilter
import com.gd.model.workflow.Destination as WorkflowDestination
import com.gd.remote.decrypt
import com.gd.utils.appScope
import com.gd.utils.logDebug
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DestinationHelper(val context: Context) {

    companion object {
    }

    /**
     * The cast throws a ClassCastException unless the context passed in is the MainApplication
     * instance.
     */
    private val application = context as MainApplication

    val database = application.database
    val userManager = application.userManager

    /**
     * -1 means no user has been loaded, so the first loadCachedDestinations call with a positive
     * id always subscribes.
     */
    var cachedUserId: Long = -1
    /**
     * It is assigned only in loadCachedDestinations, which is why removeDestinationObserver checks
     * isInitialized first.
     */
    private lateinit var liveDestinations: LiveData<List<Destination>>
    var populated = false
    var initialized = false
    var populatedCollapsed = false
    var initializedCollapsed = false

    var destinationFilter: DestinationFilter? = null
    var callInfo: CallInfo? = null
    var filterCallback: ((Any?, Any?, Any?, Any?) -> Unit)? = null

    private val observer = MultiObserver(this, 0)

    val statusEvent = SingleLiveEvent<Status?>()

    private val mutex = Mutex()
    val selectedIds: ArrayList<Int> = ArrayList()
    val deviceIdsBuilder = StringBuilder()
    val namesBuilder = StringBuilder()

    var selectedDestinations: List<Destination> = listOf()
    var allDestinations: List<Destination> = listOf()
        private set
    /**
     * Keys are -2 for favorites, -1 for the destination whose deviceId is "-1", and otherwise the
     * numeric facility id.
     */
    var destinationsByGroup: Map<Long, List<Destination>> = mutableMapOf()
        private set

    init {
        // Only the first helper created is registered with the user manager; later instances leave
        // the existing one in place.
        if (!userManager.hasDestinationHelper) userManager.destinationHelper = this
    }

    fun deleteUserDestination(deviceID: String): Job = appScope.launch {
        database.getDestinationDao().deleteByUserDeviceId(deviceID)
    }


    fun getInternalUserDestination(): Destination? {
        // Without a child user the id falls back to 0, so only a destination with deviceId "0" can
        // match.
        val id = userManager.childUser?.deviceId ?: 0
        // The username is written onto the shared cached object, so every holder of that
        // Destination sees the change.
        return findDestinationById(id.toLong())?.also { it.username = userManager.childUser?.username }
    }

    fun getCurrentUserDestination(): Destination? {
        return findDestinationById(getCurrentUserId())?.also {
            it.username = userManager.parentUsername
        }
    }

    /**
     * Polls every 50 ms until data arrives or the time runs out. For example, a timeout of 120
     * counts down 120→70→20→-30, giving three delays and up to about 150 ms of waiting. It returns
     * null if the current user is still not in the list.
     */
    suspend fun getCurrentUserDestinationInBackground(timeoutMillis: Long): Destination? {
        val pollInterval = 50L
        var remaining = timeoutMillis

        withContext(Dispatchers.IO) {
            while (allDestinations.isEmpty() && remaining > 0) {
                delay(pollInterval)
                remaining -= pollInterval
            }
        }
        return findDestinationById(getCurrentUserId())?.also {
            it.username = userManager.parentUsername
        }
    }

    fun getCurrentUserId(): Long = userManager.parentUser.deviceId.toLong()

    fun findDestinationByIntId(id: Int?): Destination? {
        return findDestinationByDeviceId(id?.toString())
    }

    fun findDestinationById(id: Long?): Destination? {
        return findDestinationByDeviceId(id?.toString())
    }

    /**
     * A linear scan that returns the first destination with an equal deviceId string.
     */
    fun findDestinationByDeviceId(deviceId: String?): Destination? {
        if (deviceId == null) return null
        for (destination in allDestinations) {
            if (destination.deviceId == deviceId) return destination
        }
        return null
    }

    /**
     * A destination matches when any of its roles is in roles and, if organizationIds is given,
     * its organization is in that list; an empty roles argument returns nothing.
     */
    fun getDestinationsForRoles(
        roles: List<String>,
        organizationIds: List<Int>?
    ): List<WorkflowDestination> {
        if (roles.isEmpty()) return listOf()
        val matches = ArrayList<Destination>()

        for (d in allDestinations) {
            if (d.roles.isEmpty()) continue
            for (role in d.roles) {
                if (roles.contains(role)) {
                    if (organizationIds != null && !organizationIds.contains(d.organizationId))
                        // The organization check does not depend on the role, so a mismatch skips
                        // the rest of this destination's roles.
                        break
                    matches.add(d)
                    break
                }
            }
        }
        return matches.map {
            WorkflowDestination().apply {
                deviceId = it.deviceId?.toInt()
                displayName = it.displayName
                // joinToString uses ", " as the separator, so roles ["a","b"] become "a, b".
                if (it.roles.isNotEmpty()) roleName =it.roles.joinToString()
            }
        }
    }

    /**
     * A destination is kept if its id is explicitly in restrictedDestinations, or if its
     * organization or facility is allowed and it is neither the current user nor "-1"; both paths
     * also require isVisibleDestination == 1 and a non-child login.
     */
    fun getVisibleDestinations(
        organizationRestrictions: List<String>,
        facilityRestrictions: List<String>,
        restrictedDestinations: List<String>
    ): List<Destination> {
        val list = ArrayList<Destination>()

        for (d in allDestinations) {
            if (d.deviceId in restrictedDestinations &&
                d.isVisibleDestination == 1 &&
                d.loginType != LoginType.Child.mask
            ) {
                list.add(d)
            } else if (d.deviceId != getCurrentUserId().toString() &&
                d.deviceId != "-1"
                && (d.organizationId.toString() in organizationRestrictions
                        || d.facilityId in facilityRestrictions)
                && d.isVisibleDestination == 1
                && d.loginType != LoginType.Child.mask
            ) {
                list.add(d)
            }
        }
        // distinctBy keeps the first occurrence of each deviceId.
        return list.distinctBy { it.deviceId }
    }

    fun getDestinationsByIntIds(deviceIds: List<Int>): List<Destination> {
        // Ids that do not parse as Int become null and so never match the integer list.
        return allDestinations.filter { deviceIds.contains(it.deviceId?.toIntOrNull()) }
            .distinctBy { it.deviceId }
    }

    fun getDestinationsByStringIds(deviceIds: List<String?>): List<Destination> {
        return allDestinations.filter {
            deviceIds.contains(it.deviceId)
        }.distinctBy { it.deviceId }
    }

    fun hasTrackingDestinations() = selectedDestinations.any { it.hasTracking() }

    fun getTrackingDestinations(): List<Destination> {
        return selectedDestinations.filter { it.hasTracking() }
    }

    fun loadCachedDestinations() {
        appScope.launch {
            val userId = getCurrentUserId()

            // Skipped when no user is logged in (id ≤ 0) or when that user's list is already being
            // observed.
            if (userId > 0 && cachedUserId != userId) {
                populated = false
                initialized = false
                cachedUserId = userId

                // The previous user's query is detached first so its rows stop reaching the
                // observer.
                removeDestinationObserver()
                liveDestinations = database.getDestinationDao().getLiveDestinations(userId.toString())

                logDebug("DestinationHelper initialized: $userId")

                withContext(Dispatchers.Main) {
                    // LiveData.observeForever must run on the main thread, hence the context
                    // switch.
                    liveDestinations.observeForever(observer)
                }
            }
        }
    }

    fun removeDestinationObserver() {
        if (::liveDestinations.isInitialized && liveDestinations.hasObservers()) {
            // The observer is handed null before it is detached.
            observer.onChanged(null)
            // The current LiveData is captured so that a reassignment in loadCachedDestinations
            // cannot change which source the posted removal detaches.
            val current = liveDestinations
            appScope.launch(Dispatchers.Main) {
                current.removeObserver(observer)
            }
        }
    }

    fun clearSelection() {
        deviceIdsBuilder.clear()
        namesBuilder.clear()
        selectedIds.clear()
        selectedDestinations = listOf()
    }

    fun updateSelectedIds(list: List<String>) {
        selectedIds.clear()
        list.forEach { it.toIntOrNull()?.let { id -> selectedIds.add(id) } }
    }

    fun sendViewStatus(status: Status): Job = appScope.launch(Dispatchers.Main) {
        // LiveData.setValue delivers synchronously on the main thread, so active observers receive
        // the status and then null.
        statusEvent.value = status
        statusEvent.value = null
    }

    fun selectDestinationsFromIds(deviceIds: String?) {
        // Expects the ";"-separated format that deviceIdsBuilder produces; "12;;34" yields ids
        // ["12","34"].
        val ids = deviceIds?.split(";")?.filter { it.isNotBlank() } ?: listOf()
        updateSelectedDestinations(
            allDestinations.filter { ids.contains(it.deviceId) }.distinctBy { it.deviceId }
        )
    }

    fun selectDestinations(destinations: List<Any>) {
        // The type of the first element picks the branch, and elements of other types are dropped;
        // a list starting with any other type changes nothing.
        when {
            destinations.isEmpty() -> {
                updateSelectedDestinations(listOf())
            }

            destinations.first() is Destination -> {
                updateSelectedDestinations(destinations.filterIsInstance<Destination>())
            }

            destinations.first() is Int -> {
                updateSelectedDestinations(
                    getDestinationsByIntIds(destinations.filterIsInstance<Int>())
                )
            }

            destinations.first() is String -> {
                updateSelectedDestinations(
                    getDestinationsByStringIds(destinations.filterIsInstance<String>())
                )
            }
        }
    }

    fun updateDestinations(destinations: List<Destination>?, skipRoles: Boolean): Job = appScope.launch {
        // A null or empty list leaves the previous data in place.
        if (destinations.isNullOrEmpty()) return@launch
        mutex.withLock {
            // With skipRoles set, entries are taken as already decrypted and already carrying
            // roles.
            if (!skipRoles) {
                for (d in destinations) {
                    d.decrypt()
                    d.roles = d.caseRolesToRoles()
                }
            }
            allDestinations = destinations

            val updatedMap: MutableMap<Long, List<Destination>> = mutableMapOf()
            val ebDest = destinations.find { it.deviceId == "-1" }
            val favorites = destinations.getFavorites()

            if (favorites.isNotEmpty()) {
                updatedMap[-2] = favorites
            }

            // Map Groups
            destinations.sortedBy { it.facilityName?.lowercase() }
                .groupBy { it.facilityId }.forEach { (facilityId, list) ->
                    val groupId = facilityId?.toLongOrNull()
                    // Destinations whose facilityId is null or not numeric get no facility group.
                    if (groupId == null) {
                        return@forEach
                    }
                    if (list.isNotEmpty()) {
                        // sortAndFilter drops "-1" and child logins, so a group can be stored with
                        // an empty list.
                        updatedMap[groupId] = list.sortAndFilter()
                    }
                }
            ebDest?.let { updatedMap[-1] = listOf(it) }
            destinationsByGroup = updatedMap
            // The status job runs on the main dispatcher after the map has been published.
            sendViewStatus(Status(ViewStatus.NewData, null))
        }
    }

    /**
     * Example: selecting B(7) and A(5), where 5 is the current user, gives deviceIdsBuilder "5;7",
     * namesBuilder "A (This Device); B" and selectedIds [5, 7].
     */
    fun updateSelectedDestinations(list: List<Destination>) {
        selectedDestinations = list.distinctBy { it.deviceId }
            .sortedBy { it.displayName?.lowercase() }

        val ids = ArrayList<String>()
        deviceIdsBuilder.clear()
        namesBuilder.clear()
        var isFirst = true
        for (d in selectedDestinations) {
            // Blank ids are left out of selectedIds but still written to the builders.
            d.deviceId?.let { if (it.isNotBlank()) ids.add(it) }
            if (!isFirst) {
                deviceIdsBuilder.append(";")
                namesBuilder.append("; ")
            }
            deviceIdsBuilder.append(d.deviceId)
            namesBuilder.append(
                if (d.deviceId?.let { getCurrentUserId() == it.toLongOrNull() } == true)
                    "${d.displayName} (This Device)"
                else d.displayName
            )
            isFirst = false
        }
        updateSelectedIds(ids)
    }

    suspend fun waitAndGetDestinationByRoles(
        roles: List<String>,
        organizationIds: List<Int?>?,
        timeoutMillis: Long
    ): List<WorkflowDestination> {
        val pollInterval = 50L
        var remaining = timeoutMillis

        withContext(Dispatchers.IO) {
            while (allDestinations.isEmpty() && remaining > 0) {
                delay(pollInterval)
                remaining -= pollInterval
            }
        }
        // Reading under the mutex keeps the query from seeing allDestinations change while
        // updateDestinations is still processing it.
        return mutex.withLock {
            this.getDestinationsForRoles(roles, organizationIds?.filterNotNull())
        }
    }

    /**
     * Favorites are destinations flagged as destination or video-contact favorites, excluding
     * child logins, sorted case-insensitively by display name.
     */
    private fun List<Destination>.getFavorites(): List<Destination> {
        return this.filter {
            (it.isDestinationFavorite == 1 || it.isVideoContactFavorite == 1)
                    && it.loginType != LoginType.Child.mask
        }.sortedBy { it.displayName?.lowercase() }
    }

    private fun List<Destination>.sortAndFilter(): List<Destination> {
        return this.filter {
            it.deviceId != "-1" && it.loginType != LoginType.Child.mask
        }.sortedBy { it.displayName?.lowercase() }
    }
}
