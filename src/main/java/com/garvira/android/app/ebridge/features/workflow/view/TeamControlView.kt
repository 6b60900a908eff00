package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.Device
import com.garvira.android.app.ebridge.features.workflow.models.SelectMember
import com.garvira.android.app.ebridge.features.workflow.models.SelectTeam
import com.garvira.android.app.ebridge.features.workflow.models.SendNotification
import com.garvira.android.app.ebridge.features.workflow.models.TeamControl
import com.garvira.android.app.ebridge.features.workflow.models.TeamGroup
import com.garvira.android.app.ebridge.features.workflow.models.Visibility
import com.garvira.android.app.ebridge.features.workflow.models.event.ChatEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@Suppress("PropertyName")
class TeamControlView : ConstraintLayout {

    interface TeamMemberInterface {
        fun getChatCount(deviceId: Int): Deferred<Long>
        val currentUserDeviceId: Int
        fun onOnlineStatusButtonClicked(destination: Destination, position: Int): Deferred<Unit>
        fun onChatClicked(destination: Destination)
        fun onItemDeleted(destination: Destination, position: Int)
        fun getDrawableFromVectorResource(resId: Int): Drawable
    }

    private lateinit var control: TeamControl
    private lateinit var caseViewInterface: ICaseView

    private var recyclerViewTeamMembers: RecyclerView? = null
    private var buttonAddTeamMember: Button? = null
    private var performUpdateButtonsVisibility: (() -> Unit)? = null
    private var performIsVisible: ((Visibility?) -> Boolean)? = null
    private var groupChatBadge: TextView? = null
    private var getNotificationText: ((String?) -> String?)? = null

    private var filterDeviceIds: (((List<Int>, SendNotification?) -> Unit))? = null


    constructor(context: Context, control: TeamControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView(context)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        if (::control.isInitialized) initView(context)
    }

    /**
     * Kotlin runs property initializers before the body of a secondary constructor, so this is
     * already set when initView builds the first adapter.
     */
    private val teamMemberInterfaceImpl = TeamMemberInterfaceImpl(this)

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_team_control, this, false)
        this.addView(view)
        setupRecyclerView()
        setupAddTeamMemberButton()
        setupGroupChatButton()
        makeViewReadOnly()
        Ktx.launch {
            if (!caseViewInterface.isCaseOpen()) {
                updateDefaultValues().await()
            }
        }
    }

    /**
     * The flag is set before the wait, so a second call returns at once even while the first is
     * still polling. Default values are computed and saved at most once per control.
     */
    private fun updateDefaultValues(): Deferred<Unit> = Ktx.async {
        if (control.isDefaultUpdated) return@async
        control.isDefaultUpdated = true
        // Wait until the visibility callback has been registered
        while (performIsVisible == null) delay(50)
        val filteredDeviceIds: MutableList<Int> = mutableListOf()
        control.destinations.forEach {
            // Destinations without a device id are skipped even when they are visible.
            if (performIsVisible?.invoke(it.visibility) == true) {
                it.deviceId?.let { id -> filteredDeviceIds.add(id) }
            }
        }
        control.selectedDestinations = getSelectedDestinations(filteredDeviceIds)
        // The default save is awaited before the list is redrawn.
        sendSaveEvent(isDefault = true).await()
        setValue()
    }

    fun openChat(controlName: String?) = Ktx.launch(Ktx.mainDispatcher) {
        if (controlName == null) return@launch
        val deviceIds: MutableList<Int> = mutableListOf()
        val notificationMessage = getNotificationChatMessage(control.onSentChatMessage?.sendNotification?.text)

        when (controlName) {
            "GroupChat" -> {
                val devices = control.onSentChatMessage?.sendNotification?.devices ?: mutableListOf()
                getDeviceIdsFromDatabase(devices).await().let {
                    deviceIds.addAll(it) }

                caseViewInterface.openChat(ChatFilter(
                    "${control.name}",
                    deviceIds, false,
                    notificationMessage))
                // This is cleared after the chat opens so the same request is not handled again.
                caseViewInterface.controlName = null
            }

            else -> {
                // The part before the first "|" must be a numeric device id, so "42|abc" opens a
                // chat with device 42. If it is not numeric, no chat opens and
                // caseViewInterface.controlName is left unchanged.
                val deviceId = controlName.split("|").firstOrNull()?.toIntOrNull() ?: return@launch
                deviceIds.add(deviceId)
                caseViewInterface.openChat(ChatFilter("${control.name}", deviceIds, true, notificationMessage))
                caseViewInterface.controlName = null
            }
        }

    }

    internal fun getNotificationChatMessage(message: String?): String? {
        // If no formatter is registered, or it returns null, the raw message is used.
        return if (getNotificationText == null) message else getNotificationText?.invoke(message) ?: message
    }

    private fun setupRecyclerView() {
        recyclerViewTeamMembers = findViewById(R.id.recyclerViewTeamMembers)
        recyclerViewTeamMembers?.addItemDecoration(SimpleDividerItemDecoration(context))
        setValue()
    }

    internal fun createTeamAdapter(destinations: MutableList<Destination>) {
        // The adapter gets its own copy, so later clear/addAll on control.selectedDestinations
        // does not change the list the adapter is showing.
        val destinationList: MutableList<Destination> = java.util.ArrayList()
        destinationList.addAll(destinations)

        val adapter = TeamMemberListAdapter(teamMemberInterfaceImpl, destinationList, control.isReadOnly)
        recyclerViewTeamMembers?.adapter = adapter
        recyclerViewTeamMembers?.isNestedScrollingEnabled = false
    }

    private fun setupAddTeamMemberButton() {
        buttonAddTeamMember = findViewById(R.id.buttonAddTeamMember)
        buttonAddTeamMember?.setOnClickListener { displayTeamMemberDialog() }

        if (control.canAddMembers == true)
            buttonAddTeamMember?.visibility = View.VISIBLE
        else
            buttonAddTeamMember?.visibility = View.GONE
    }

    private fun setupGroupChatButton() = Ktx.launch(Ktx.mainDispatcher) {
        val button = findViewById<Button>(R.id.buttonGroupChat)
        button?.text = control.groupChatButtonLabel ?: button?.text ?: "Group Chat"
        // The click only resolves device ids and sets the pending control name.
        // openChat("GroupChat") does the actual opening.
        button?.setOnClickListener {
            Ktx.launch {
                getDeviceIdsFromDatabase(control.onSentChatMessage?.sendNotification?.devices ?: mutableListOf()).await()
                caseViewInterface.controlName = "GroupChat"
            }
        }

        if (control.showGroupChat == true) {
            // The badge count is loaded before the button is shown, so the button does not appear
            // with a stale badge.
            setupGroupChatBadge().join()
            button?.visibility = View.VISIBLE
        } else
            button?.visibility = View.GONE
    }

    internal fun getDeviceIdsFromDatabase(devices: List<Device>): Deferred<List<Int>> = Ktx.async {

        val deviceIds: MutableList<Int> = mutableListOf()
        // With no devices this returns before filterDeviceIds runs, so the callback is not invoked
        // for an empty list.
        if (devices.isEmpty()) return@async deviceIds

        devices.forEach {
            deviceIds.addAll(getDeviceIdsByControlName(it.sourceControl))
        }

        // toSet keeps first-seen order, so [3, 5, 3] becomes [3, 5]. The role filter callback only
        // sees this deduplicated list.
        val ids =  deviceIds.toSet().toList()
        filterDeviceIds?.invoke(ids, control.onSentChatMessage?.sendNotification)

        return@async ids
    }

    private fun getDeviceIdsByControlName(controlName: String?): List<Int> {
        val deviceIds: MutableList<Int> = mutableListOf()

        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.controlNames.add("$controlName")
        caseViewInterface.getFieldValues(event)

        event.fieldValues.forEach {
            // A non-numeric field value is dropped, as in getDeviceIdsFromFieldValues.
            it.toIntOrNull()?.let { id -> deviceIds.add(id) }
        }

        return deviceIds
    }

    /**
     * The default of 0 is the value used for the group-chat badge count.
     */
    internal fun getChatCount(deviceId: Int = 0): Deferred<Long> = Ktx.async {
        val event = ChatEvent()
        event.type = CaseEventTypes.Chat.name
        event.getCount = true
        event.deviceId = deviceId
        event.controlName = "${control.name}"
        caseViewInterface.getEventData(event).await()

        return@async event.unOpenedChatCount
    }

    internal fun setupGroupChatBadge() = Ktx.launch(Ktx.mainDispatcher) {

        groupChatBadge = findViewById(R.id.chatBadge)
        setGroupChatBadgeCount().await()
        // View elevation is only available from API 21.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) return@launch
        groupChatBadge?.elevation = Utils.dpToPx(3, context)
    }

    internal fun setGroupChatBadgeCount(): Deferred<Unit> = Ktx.async {
        val count = getChatCount().await()

        if (count > 0)
            showGroupChatBadge(count)
        else
            hideGroupChatBadge()
    }

    internal fun hideGroupChatBadge() {
        groupChatBadge?.visibility = View.GONE
    }

    internal fun showGroupChatBadge(count: Long) {
        groupChatBadge?.text = "$count"
        groupChatBadge?.visibility = View.VISIBLE
    }

    private fun displayTeamMemberDialog() {
        val displayList = mutableListOf<String>()
        // displayList and returnList are filled in step so the dialog's "which" index points to
        // the same entry in both. The order is groups, then members, then "Other".
        val returnList = mutableListOf<Any>()
        control.teamGroups.forEach {
            displayList.add("${it.name}")
            returnList.add(it)
        }

        control.selectMembers.forEach {
            displayList.add("${it.role}")
            returnList.add(it)
        }

        displayList.add("Other")
        returnList.add("Other")

        MaterialDialog.Builder(context).items(displayList)
            .itemsGravity(GravityEnum.CENTER)
            .itemsCallback { _, _, which, _ ->

                when (returnList[which].javaClass) {
                    TeamGroup::class.java -> {
                        caseViewInterface.showDestinationFragment(DestinationFilter(returnList[which] as TeamGroup, control.selectedDestinations, "${control.name}"))
                        return@itemsCallback
                    }

                    SelectMember::class.java -> {
                        caseViewInterface.showDestinationFragment(DestinationFilter(returnList[which] as SelectMember, control.selectedDestinations, "${control.name}"))
                        return@itemsCallback
                    }
                }

                caseViewInterface.showDestinationFragment(DestinationFilter(control.selectedDestinations, "${control.name}"))
            }.show()
    }

    val controlName: String?
        get() {
            return control.name
        }

    /**
     * A new list is built on each read. Destinations without a device id are left out.
     */
    val deviceIds: MutableList<Int>
        get() {
            val ids = mutableListOf<Int>()
            control.selectedDestinations.forEach { destination ->
                destination.deviceId?.let { deviceId -> ids.add(deviceId) }
            }
            return ids
        }

    private fun sendSaveEvent(isDefault: Boolean = false): Deferred<Unit> = Ktx.async {
        // Read-only controls skip the save entirely, including the button-visibility callback.
        if (control.isReadOnly) return@async
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name
        event.default = isDefault
        control.selectedDestinations.forEach {
            event.fieldValues.add("${it.deviceId}")
        }
        caseViewInterface.sendEventData(event)
        performUpdateButtonsVisibility?.invoke()
    }

    private fun makeViewReadOnly() {
        // This only turns off adding members. It never turns the button back on when the control
        // becomes writable again.
        if (!control.isReadOnly) return
        buttonAddTeamMember?.visibility = View.GONE
        buttonAddTeamMember?.setOnClickListener(null)
    }

    internal fun getOnlineStatus() = Ktx.async {
        caseViewInterface.getOnlineStatus(control.selectedDestinations).await()
    }

    fun filterDeviceIdsByRole(filterDeviceIds: (List<Int>, SendNotification?) -> Unit) {
        this.filterDeviceIds = filterDeviceIds
    }

    fun updateButtonsVisibility(performUpdateButtonsVisibility: () -> Unit) {
        this.performUpdateButtonsVisibility = performUpdateButtonsVisibility
    }

    fun selectGroup(teamSelect: SelectTeam?, groupSelected: () -> Job) {
        // With no team selection the callback runs and nothing is saved.
        teamSelect ?: kotlin.run {
            groupSelected()
            return
        }

        // Only device ids are copied, so clearing selectedDestinations in "replace" mode cannot
        // change the snapshot used for the change check.
        val oldDestinations: MutableList<Destination> = java.util.ArrayList()
        control.selectedDestinations.forEach {
            val destination = Destination()
            destination.deviceId = it.deviceId
            oldDestinations.add(destination)
        }

        // A team name that matches no group adds nothing, but groupSelected still runs.
        val destinations = control.teamGroups.firstOrNull { it.name == teamSelect.name }?.destinations
            ?: mutableListOf()

        // The match ignores case. A null or unknown addMode changes nothing and never calls
        // groupSelected.
        when (teamSelect.addMode?.toLowerCase()) {
            "replace" -> {
                control.selectedDestinations.clear()
                addDestinationAndInvoke(destinations, groupSelected, oldDestinations)
            }

            "append" -> addDestinationAndInvoke(destinations, groupSelected, oldDestinations)

            "ask" -> {
                // "Yes" keeps the current members and appends the group. "No" clears them first,
                // the same as "replace".
                MaterialDialog.Builder(context!!).onPositive { _, _ ->
                    addDestinationAndInvoke(destinations, groupSelected, oldDestinations)
                }.onNegative { _, _ ->
                    control.selectedDestinations.clear()
                    addDestinationAndInvoke(destinations, groupSelected, oldDestinations)
                }
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .title("Team Member(s) ${teamSelect.name}")
                    .content("Keep existing team members?").show()
            }
        }
    }

    private fun addDestinationAndInvoke(destinations: MutableList<Destination>, groupSelected: () -> Job, oldDestinations: List<Destination>) = Ktx.launch {
        val uniqueDestinations = destinations.distinctBy { destination -> destination.deviceId }

        val destinationList = getSelectedDestinations(getDeviceIdsFromSelectedDestinations(uniqueDestinations))
        control.selectedDestinations.addAll(destinationList)
        // A save is sent only when the set of destinations actually changed. groupSelected is
        // called either way.
        if (Utils.destinationsChanged(oldDestinations, control.selectedDestinations)) sendSaveEvent()
        groupSelected()
    }

    fun updateValue(event: FieldValueEvent, readOnly: Boolean) {
        val fieldName = event.fieldName
        if (fieldName != control.name) return
        control.isReadOnly = readOnly
        populateDestinations(event)
        makeViewReadOnly()
    }

    fun updateValue(event: ChatEvent, readOnly: Boolean) {
        val controlName = event.controlName
        // "GroupChat" events refresh every team control, not just the one named in the event.
        if (controlName != control.name && event.controlName != "GroupChat") return

        control.selectedDestinations.forEach {
            it.chatCount = -1L
        }
        updateValue(readOnly)
    }

    fun updateValue(readOnly: Boolean) {
        control.isReadOnly = readOnly
        setValue()
        makeViewReadOnly()
    }

    private fun populateDestinations(event: FieldValueEvent) {
        val destinations = getSelectedDestinations(getDeviceIdsFromFieldValues(event.fieldValues))

        // If the ids are unchanged, nothing is saved and the list is not redrawn.
        if (!Utils.destinationsChanged(destinations, control.selectedDestinations)) return

        control.selectedDestinations.clear()
        control.selectedDestinations.addAll(destinations)
        // The values are written back only when the event marks them as new destinations.
        // Otherwise the incoming value is just shown.
        if (event.newDestinations) sendSaveEvent()

        setValue()
    }

    private fun setValue() = Ktx.launch {
        createTeamAdapter(control.selectedDestinations)
        caseViewInterface.setControlVisibility()
    }

    private fun getSelectedDestinations(deviceIds: MutableList<Int>): MutableList<Destination> {
        return caseViewInterface.getPopulatedDestinations(deviceIds)
    }

    private fun getDeviceIdsFromFieldValues(fieldValues: MutableList<String>): MutableList<Int> {
        val deviceIds: MutableList<Int> = mutableListOf()
        fieldValues.forEach {
            val id = it.toIntOrNull()
            id?.let { deviceId -> deviceIds.add(deviceId) }
        }
        return deviceIds
    }

    private fun getDeviceIdsFromSelectedDestinations(destinations: List<Destination>): MutableList<Int> {
        val deviceIds: MutableList<Int> = mutableListOf()
        destinations.forEach {
            it.deviceId?.let { deviceId -> deviceIds.add(deviceId) }
        }
        return deviceIds
    }

    fun setView(readOnly: Boolean) {
        control.isReadOnly = readOnly
        makeViewReadOnly()
        setValue()
    }

    fun checkVisibility(performCheckVisibility: (Visibility?) -> Boolean) {
        performIsVisible = performCheckVisibility
    }

    fun notificationText(performNotificationText: (String?) -> String?) {
        getNotificationText = performNotificationText
    }
}
