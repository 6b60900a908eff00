package com.gd.ebridge.features.workflow.view

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.ButtonVisibility
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.TeamControl
import com.gd.model.workflow.event.ChatEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.appScope
import com.gd.utils.logInfo
import com.gd.utils.extension.getScreenSize
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class TeamControlView : ConstraintLayout, CoroutineScope {
    interface TeamMemberInterface {
        suspend fun handleMemberSelection(destination: Destination)
        fun getMemberIcon(position: Int): VectorDrawableCompat?
        fun getMemberCount(): Int
        fun onMemberSelected(destination: Destination?)
        fun getScope(): TeamControlView?
        fun onMemberRemoved(destination: Destination?)
        fun isMemberSelectionEnabled(): Boolean
    }

    lateinit var control: TeamControl

    private var memberRecyclerView: RecyclerView? = null
    lateinit var caseViewInterface: ICaseView
    var chatCountBadge: TextView? = null
    private var maxListHeight = 0
    private var addMemberButton: Button? = null
    private var lastLocalId: Long? = null
    private var canAddMembers = true

    private val teamMemberInterfaceImpl: TeamMemberInterface = object : TeamMemberInterface {
        override fun getMemberCount(): Int {
            return control.selectedDestinations.size
        }

        override fun onMemberSelected(destination: Destination?) {
            if (destination == null) {
                return
            }
            addDestinationAndInvoke(listOf(destination), {}, control.selectedDestinations.toList())
        }

        override fun onMemberRemoved(destination: Destination?) {
            if (destination == null) {
                return
            }

            // Refreshes and saves only if the member was actually in the selection.
            if (control.selectedDestinations.remove(destination)) {
                setValue()
                launch {
                    sendSaveEvent(false, selectedDeviceIds)
                }
            }
        }

        override fun getScope(): TeamControlView {
            return this@TeamControlView
        }

        override suspend fun handleMemberSelection(destination: Destination) {
            // Selection runs on the main thread because the dialog callback launches it from a
            // coroutine.
            withContext(Dispatchers.Main) {
                onMemberSelected(destination)
            }
        }

        override fun getMemberIcon(position: Int): VectorDrawableCompat? {
            return VectorDrawableCompat.create(context.resources, R.drawable.ic_action_remove_cross, context.theme)
        }

        override fun isMemberSelectionEnabled(): Boolean {
            if (control.isReadOnly) {
                return false
            }
            // Read-only overrides both flags. A null flag counts as false.
            return control.canViewMember == true || control.hasSelectDestinationOnly == true
        }
    }

    private val selectedDeviceIds: List<Int>
        get() = control.selectedDestinations.mapNotNull { it.deviceId }

    var onFieldChanged: (() -> Unit)? = null

    var memberListProvider: ((TeamControl?, ICaseView?) -> List<Destination>?)? = null

    var setTotalChatCountBadge: ((count: Int) -> Unit)? = null

    var buttonVisibilityProvider: ((ButtonVisibility) -> Boolean)? = null

    var textTransformer: ((text: String?) -> String?)? = null

    var getFilledDestinations: (suspend (destinations: List<Destination>) -> List<Destination>?)? = null

    constructor(context: Context, control: TeamControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
    }

    /**
     * This constructor leaves control and caseViewInterface unset. Any member that reads them
     * throws until they are assigned.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun teamMemberDialogClicked() {
        // No dialog is shown when there is no provider or it returns null.
        val memberList = memberListProvider?.invoke(control, caseViewInterface) ?: return
        val list = memberList.map { it.name }
        AlertDialog.Builder(context)
            .setItems(list.toTypedArray()) { _, which ->
                launch {
                    teamMemberInterfaceImpl.handleMemberSelection(memberList[which])
                }
                logInfo("TeamMemberDialog item ${list[which]} selected.")
            }
            .show()
    }

    // Applies the text transformer to the message text and to every attached notification.
    fun transformChatText(message: OnSentChatMessage?): String? {
        var text = message?.sendNotification?.text
        textTransformer?.invoke(text)?.let { text = it }
        message?.notifications?.forEach { notification ->
            var chatText = notification.text
            textTransformer?.invoke(chatText)?.let { chatText = it }
            // chatText is set even without a transformer, and then keeps the notification's own
            // text.
            notification.chatText = chatText
        }
        return text
    }

    suspend fun updateDefaultValues() {
        if (control.isDefaultUpdated) {
            return
        }
        // The flag is set before the wait below, so a second call returns at once and defaults are
        // filled only once per control.
        control.isDefaultUpdated = true

        // Wait until the host has provided the button visibility provider.
        while (buttonVisibilityProvider == null) {
            delay(50)
        }

        val control = control
        // This replaces the selection with the filled defaults. With no getFilledDestinations, the
        // selection starts empty.
        control.selectedDestinations = getFilledDestinations?.invoke(control.destinations) ?: ArrayList()
        // View-only cases send no save event and only rebuild the list on the main thread.
        if (!caseViewInterface.isReadOnly) {
            sendSaveEvent(true, selectedDeviceIds)
        } else {
            withContext(Dispatchers.Main) {
                memberRecyclerView?.adapter = TeamMemberAdapter(context, control.selectedDestinations, teamMemberInterfaceImpl)
            }
        }
        setValue()
    }

    fun onFieldValueEvent(event: FieldValueEvent, readOnly: Boolean) {
        if (event.fieldName != control.name) {
            return
        } else if (lastLocalId != null && lastLocalId == event.localId) {
            return
        }

        lastLocalId = event.localId
        control.isReadOnly = readOnly

        val newDestinations = event.fieldValues.mapNotNull { it.toIntOrNull() }
        val destinations = caseViewInterface.mapToItems(newDestinations)
        // The list is replaced in place, and only when the mapped destinations differ.
        if (Utils.destinationsChanged(destinations, control.selectedDestinations)) {
            control.selectedDestinations.clear()
            control.selectedDestinations.addAll(destinations)
            // Destinations are refilled, and the selection pruned, only when the event says so.
            if (event.newDestinations) {
                populateDestinations()
            }
            setValue()
        }
        applyReadOnlyState()
        onFieldChanged?.invoke()
    }

    val controlName: String? get() = control.name

    /**
     * Coroutines launched by this view run in the case view's context, so they share its job and
     * dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = caseViewInterface.coroutineScope.coroutineContext

    val deviceIds: List<Int>
        get() = control.selectedDestinations.mapNotNull { it.deviceId }

    fun addDestinationAndInvoke(destinations: List<Destination>?, op: () -> Unit, existingDestinations: List<Destination>) {
        appScope.launch {
            var addedNewDevice = false
            destinations?.forEach {
                // Duplicates are checked by deviceId against the snapshot passed in, not the live
                // list. op runs only when at least one destination was added.
                if (existingDestinations.find { existingDest -> existingDest.deviceId == it.deviceId } == null) {
                    control.selectedDestinations.add(it)
                    addedNewDevice = true
                }
            }
            if (addedNewDevice) {
                setValue()
                sendSaveEvent(false, selectedDeviceIds)
                op()
            }
        }
    }

    fun getUnopenedChatCount(deviceId: Int): Long {
        val event = ChatEvent().apply {
            type = "Chat"
            isGetCount = true
            this.deviceId = deviceId
            controlName = control.name.toString()
        }
        caseViewInterface.postEvent(event)
        // The count is read back from the event after posting, so it holds whatever was set on the
        // event during postEvent.
        return event.unOpenedChatCount
    }

    private fun showGroupChatBadge() {
        val totalCount = getUnopenedChatCount(0)
        if (totalCount > 0 && control.canGroupChat == true) {
            launch {
                val chatCountBadge = chatCountBadge ?: return@launch
                // Counts above 99 are shown as "99+", so 150 shows "99+".
                val chatText = when {
                    (totalCount > 99) -> "99+"
                    else -> "${totalCount}"
                }
                chatCountBadge.text = chatText
                chatCountBadge.visibility = View.VISIBLE
            }
            // Returns so the hide-and-reset below runs only when there is no badge to show.
            return
        }
        chatCountBadge?.text = "0"
        chatCountBadge?.visibility = View.GONE
    }

    private fun setupGroupChatBadge() {
        appScope.launch(Dispatchers.Main) { showGroupChatBadge() }
    }

    fun initView() {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(layoutInflater.inflate(R.layout.view_case_team_control, this, false))
        val displaySize = context.getScreenSize()
        // The list is capped at 65% of the screen height, so 2000 px gives 1300. It is 0 when the
        // screen size is unknown.
        maxListHeight = ((displaySize?.y ?: 0) * 0.65).toInt()
        memberRecyclerView = findViewById(R.id.recyclerViewTeamMembers)
        memberRecyclerView?.addItemDecoration(
            SimpleDividerItemDecoration(
                context
            )
        )

        setValue()

        addMemberButton = findViewById(R.id.buttonAddTeamMember)
        addMemberButton?.setOnClickListener { teamMemberDialogClicked() }
        addMemberButton?.let {
            // The add button shows if the host's visibility rule allows it or the control's own
            // flag is true.
            canAddMembers = buttonVisibilityProvider?.invoke(
                control.addAndRemoveMemberButtonsVisibility
            ) == true || control.canAddMembers == true
            it.visibility = if (canAddMembers) VISIBLE else GONE
        }

        val buttonGroupChat = findViewById<Button>(R.id.buttonGroupChat)
        setupGroupChatBadge()

        buttonGroupChat.setOnClickListener { openChat(null) }
        if (buttonVisibilityProvider?.invoke(control.groupChatButtonVisibility) == true || control.canGroupChat == true) {
            buttonGroupChat.visibility = View.VISIBLE
        }
        else {
            buttonGroupChat.visibility = View.GONE
        }

        applyReadOnlyState()

        // Runs off the main thread because updateDefaultValues polls until
        // buttonVisibilityProvider is set.
        launch(Dispatchers.IO) {
            updateDefaultValues()
        }
    }

    fun applyReadOnlyState() {
        if (!control.isReadOnly) {
            return
        }
        addMemberButton?.visibility = GONE
        addMemberButton?.setOnClickListener(null)
    }

    fun openChat(type: String?) {
        launch {
            // A null or empty type opens a group chat of the selected members, named by entityName
            // or else name.
            if (type.isNullOrEmpty()) {
                var deviceIds = listOf<Int>()
                var groupName = ""
                control.selectedDestinations.let { members ->
                    if (members.count() > 0) {
                        deviceIds = members.mapNotNull { it.deviceId }
                        groupName = members.map { it.entityName ?: it.name }.joinToString(", ")
                    }
                }

                caseViewInterface.showChat(deviceIds, groupName, null)
            } else {
                caseViewInterface.showChat(control.getSelectedDeviceIds(), control.getSelectedDestinationsNames(), type)
            }
        }
    }

    suspend fun sendSaveEvent(defaultUpdate: Boolean, selectedDeviceIds: List<Int?>) {
        // Read-only controls never send a save event.
        if (control.isReadOnly) {
            return
        }
        val event = FieldValueEvent().apply {
            type = "FieldValue"
            subType = "Set"
            fieldName = control.name
            isDefault = defaultUpdate
            // Null device ids are dropped, and the rest are sent as strings.
            fieldValues.addAll(selectedDeviceIds.filterNotNull().map { v -> v.toString() })
        }

        // Waits for the sync to finish before the badge total is recomputed on the main thread.
        caseViewInterface.startSync(listOf(event), silent = true).join()
        withContext(Dispatchers.Main) {
            updateChatCountBadge()
        }
    }

    fun setValue(): Job = launch {
        memberRecyclerView?.adapter = TeamMemberAdapter(context, control.selectedDestinations, teamMemberInterfaceImpl)
        val n = memberRecyclerView?.adapter?.itemCount ?: 0
        // Button visibility is worked out again here because applyReadOnlyState only ever hides
        // it.
        addMemberButton?.visibility = if (canAddMembers && !control.isReadOnly) VISIBLE else GONE
        // Fewer than 10 members wrap their content. With 10 or more, the list is held to
        // maxListHeight.
        if (n < 10) {
            memberRecyclerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        else {
            memberRecyclerView?.layoutParams?.height = maxListHeight
        }
        memberRecyclerView?.requestLayout()
    }

    fun updateRequestAcknowledge() {
        launch {
            val listOfDestination = caseViewInterface.getSavedFormResponse()?.requestAckDestinations

            if (!listOfDestination.isNullOrEmpty()) {
                caseViewInterface.destinationResolver.populateDestinations(listOfDestination).join()
                var isInDestinations = false

                listOfDestination.forEach { dest ->
                    control.selectedDestinations.find { teamMember ->
                        teamMember.deviceId == dest.deviceId
                    }?.let { teamMember ->
                        teamMember.isAcknowledged = dest.isAcknowledged
                        teamMember.acknowledgeValue = dest.acknowledgeValue
                        isInDestinations = true
                    }
                }
                withContext(Dispatchers.Main) {
                    memberRecyclerView?.adapter = TeamMemberAdapter(context, control.selectedDestinations, teamMemberInterfaceImpl)
                }

                // Saves only when at least one acknowledgement matched a selected member.
                if (isInDestinations) {
                    sendSaveEvent(false, selectedDeviceIds)
                }
            }
        }
    }

    fun updateChatCountBadge() {
        val setTotalChatCountBadge = setTotalChatCountBadge ?: return
        var total = 0L
        for (destination in control.selectedDestinations) {
            total += destination.chatCount.coerceAtLeast(0L)
        }
        // Adds the badge's current number to the members' chat counts. For example, a badge of "5"
        // and counts 2 and 3 give 10. Negative counts count as 0, and a "99+" badge does not
        // parse, so it adds 0.
        val preCount = chatCountBadge?.text?.toString()?.toIntOrNull() ?: 0
        setTotalChatCountBadge.invoke(total.toInt() + preCount)
    }

    fun setView(readOnly: Boolean) {
        // Once a control is read-only, setView cannot clear that state.
        if (control.isReadOnly) {
            return
        }
        control.isReadOnly = readOnly
        applyReadOnlyState()
        setValue()
    }

    private fun populateDestinations() {
        launch(Dispatchers.IO) {
            control.apply {
                destinations = getFilledDestinations?.invoke(destinations) ?: ArrayList()
                // Keeps only selected members whose deviceId still exists among the refilled
                // destinations.
                selectedDestinations = selectedDestinations.filter { selectedDestination ->
                    destinations.any { destination -> destination.deviceId == selectedDestination.deviceId }
                }.toMutableList()
            }
            withContext(Dispatchers.Main) {
                memberRecyclerView?.adapter = TeamMemberAdapter(context, control.selectedDestinations, teamMemberInterfaceImpl)
            }
        }
    }

    companion object {
        const val UNSET = 0
    }
}
