/*
 * Shows a workflow team control as a list of selected destinations, an add-member button and a
 * group chat button with an unread badge. initView inflates the layout and wires the buttons, then
 * runs updateDefaultValues on IO once per control; that waits for buttonVisibilityProvider, fills
 * the selection through getFilledDestinations and either sends a save event or redraws.
 * FieldValueEvents for this control's name replace the selection, and setValue redraws it.
 * control.selectedDestinations is the shared state read by the list adapter, the save events and
 * the badge sums.
 */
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
import com.gd.ebridge.features.workflow.helpers.TeamDestinationsFilter
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.ChatFilter
import com.gd.model.workflow.Destination
import com.gd.model.workflow.OnSentChatMessage
import com.gd.model.workflow.SelectMember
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

/**
 * Serves as its own CoroutineScope by borrowing the case view's coroutine context, so plain launch
 * calls follow that scope's lifetime, while appScope launches do not.
 */
class TeamControlView : ConstraintLayout, CoroutineScope {
    /**
     * Callbacks the member list adapter uses through TeamMemberInterfaceImpl to reach back into
     * this view.
     */
    interface TeamMemberInterface {
        fun getMemberIcon(iconRid: Int): VectorDrawableCompat?
        fun getCurrentDeviceId(): Int
        fun onItemDeleted(destination: Destination)
        val scope: TeamControlView
        fun onChatClicked(destination: Destination)
        suspend fun onOnlineStatusButtonClicked(destination: Destination)
        fun isMemberSelectionEnabled(): Boolean
    }

    /**
     * Assigned only by the first constructor; with the attribute constructor, control and
     * caseViewInterface must be set before any method reads them.
     */
    lateinit var control: TeamControl

    private var memberRecyclerView: RecyclerView? = null
    lateinit var caseViewInterface: ICaseView
    var chatCountBadge: TextView? = null
    /**
     * Set in initView to 65% of the screen height and used as the list height once it holds 10 or
     * more members.
     */
    private var maxListHeight = 0
    private var addMemberButton: Button? = null
    /**
     * localId of the last FieldValueEvent applied, so that a repeat of the same event is ignored.
     */
    private var lastLocalId: Long? = null
    /**
     * Recomputed in initView from the visibility provider or the control flag, and read again by
     * setValue.
     */
    var canAddMembers = true

    private val teamMemberInterfaceImpl = TeamMemberInterfaceImpl(this)

    /**
     * Destinations without a deviceId are left out of the ids sent in save events.
     */
    private val selectedDeviceIds: List<Int>
        get() = control.selectedDestinations.mapNotNull { it.deviceId }

    var onFieldChanged: (() -> Unit)? = null

    var memberListProvider: ((Any?, Any?) -> Any?)? = null

    var setTotalChatCountBadge: ((Any?) -> Any?)? = null

    var buttonVisibilityProvider: ((Any?) -> Any?)? = null

    var textTransformer: ((Any?) -> Any?)? = null

    /**
     * Called with the control's destinations to produce the filled list; when it is null, the
     * selection becomes empty.
     */
    var getFilledDestinations: TeamDestinationsFilter? = null

    constructor(context: Context, control: TeamControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Labels show a SelectMember's role, a TeamGroup's name, or toString for anything else. The
     * raw list goes to the action with the tapped index, so both lists must keep the same order.
     * The log line runs as soon as the action is launched, not after it finishes.
     */
    private fun teamMemberDialogClicked() {
        // Team groups, then members to select, then "Other" for the unfiltered destination list.
        val memberList = ArrayList<Any>(control.teamGroups)
        memberList.addAll(control.selectMembers)
        memberList.add("Other")
        // With two groups and one member, indexes 0 and 1 are groups, 2 is the member and 3 is
        // "Other".
        val list = memberList.map { (it as? SelectMember)?.role ?: (it as? com.gd.model.workflow.TeamGroup)?.name ?: it.toString() }
        AlertDialog.Builder(context)
            .setItems(list.toTypedArray()) { _, which ->
                launch {
                    teamMemberDialogClickedAction(memberList, which)
                }
                logInfo("TeamMemberDialog item ${list[which]} selected.")
            }
            .show()
    }

    // Applies the text transformer to the message text and to every attached notification.
    fun transformChatText(message: OnSentChatMessage?): String? {
        // Returns the original text when the transformer is null or returns null; a non-String
        // result fails the cast.
        var text = message?.sendNotification?.text
        textTransformer?.invoke(text)?.let { text = it as String }
        message?.getNotifications()?.forEach { notification ->
            var chatText = notification.text
            textTransformer?.invoke(chatText)?.let { chatText = it as String }
            notification.chatText = chatText
        }
        return text
    }

    suspend fun updateDefaultValues() {
        // The flag is set before the wait below, so a second caller returns at once instead of
        // also waiting.
        if (control.isDefaultUpdated) {
            return
        }
        control.isDefaultUpdated = true

        // Wait until the host has provided the button visibility provider.
        while (buttonVisibilityProvider == null) {
            // Polls every 50 ms and keeps waiting for as long as the provider stays null.
            delay(50)
        }

        val control = control
        control.selectedDestinations = getFilledDestinations?.invoke(control.destinations)?.toMutableList() ?: ArrayList()
        // An editable control saves with default=true, which also refreshes the chat badge; a
        // read-only one only redraws the list on Main.
        if (!caseViewInterface.isReadOnly) {
            sendSaveEvent(true, selectedDeviceIds)
        } else {
            withContext(Dispatchers.Main) {
                refreshDestinations()
            }
        }
        setValue()
    }

    /**
     * Ignores events for other fields and the same localId delivered again; when both ids are
     * null, the event is still applied.
     */
    fun onFieldValueEvent(event: FieldValueEvent, readOnly: Boolean) {
        if (event.fieldName != control.name) {
            return
        } else if (lastLocalId != null && lastLocalId == event.localId) {
            return
        }

        lastLocalId = event.localId
        control.isReadOnly = readOnly

        // Field values are device ids as strings; non-numbers are dropped, so ["12","x","7"] gives
        // [12, 7].
        val newDestinations = event.fieldValues.mapNotNull { it.toIntOrNull() }
        @Suppress("UNCHECKED_CAST")
        val destinations = caseViewInterface.getPopulatedDestinations(newDestinations) as ArrayList<Destination>
        if (Utils.destinationsChanged(destinations, control.selectedDestinations)) {
            // Clear and addAll mutate the existing list in place rather than replacing it.
            control.selectedDestinations.clear()
            control.selectedDestinations.addAll(destinations)
            // Only events that flag new destinations re-filter the destination list and prune the
            // selection.
            if (event.newDestinations) {
                populateDestinations()
            }
            setValue()
        }
        // The read-only state and the change callback run even when the selection did not change.
        applyReadOnlyState()
        onFieldChanged?.invoke()
    }

    val controlName: String? get() = control.name

    override val coroutineContext: CoroutineContext
        get() = caseViewInterface.coroutineScope.coroutineContext

    val deviceIds: List<Int>
        get() = control.selectedDestinations.mapNotNull { it.deviceId }

    /**
     * Adds only destinations whose deviceId is not in existingDestinations. For example, existing
     * ids [1,2] with incoming [2,3] adds 3, redraws, saves and then runs op. If nothing is added,
     * op is never called. Runs on appScope, so it is not cancelled with the case view's scope.
     */
    fun addDestinationAndInvoke(destinations: List<Destination>?, op: () -> Unit, existingDestinations: List<Destination>) {
        appScope.launch {
            var addedNewDevice = false
            destinations?.forEach {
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

    /**
     * getEventData is expected to fill unOpenedChatCount on the same event object; deviceId 0 is
     * used for the group total.
     */
    fun getUnopenedChatCount(deviceId: Int): Long {
        val event = ChatEvent().apply {
            type = "Chat"
            getCount = true
            this.deviceId = deviceId
            controlName = control.name.toString()
        }
        caseViewInterface.getEventData(event)
        // The count is read back from the event after posting, so it holds whatever was set on the
        // event during getEventData.
        return event.unOpenedChatCount
    }

    fun refreshGroupChatBadge() {
        val totalCount = getUnopenedChatCount(0)
        // The badge is shown only for a positive count when group chat is allowed, with counts
        // above 99 shown as "99+"; otherwise it is reset to "0" and hidden.
        if (totalCount > 0 && control.canGroupChat == true) {
            launch {
                val chatCountBadge = chatCountBadge ?: return@launch
                val chatText = when {
                    (totalCount > 99) -> "99+"
                    else -> "${totalCount}"
                }
                chatCountBadge.text = chatText
                chatCountBadge.visibility = View.VISIBLE
            }
            return
        }
        chatCountBadge?.text = "0"
        chatCountBadge?.visibility = View.GONE
    }

    private fun setupGroupChatBadge() {
        appScope.launch(Dispatchers.Main) { setupGroupChatBadgeAction() }
    }

    fun initView() {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        addView(layoutInflater.inflate(R.layout.view_case_team_control, this, false))
        val displaySize = context.getScreenSize()
        // For example, a 2000 px tall screen gives 1300; an unknown screen size gives 0.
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
            // The button shows when the provider returns true or control.canAddMembers is true;
            // with no provider set yet, only the control flag counts.
            canAddMembers = buttonVisibilityProvider?.invoke(
                control.addAndRemoveMemberButtonsVisibility
            ) == true || control.canAddMembers == true
            it.visibility = if (canAddMembers) VISIBLE else GONE
        }

        // The double-bang throws if the inflated layout has no group chat button.
        val buttonGroupChat = findViewById<Button>(R.id.buttonGroupChat)!!
        setupGroupChatBadge()

        buttonGroupChat.setOnClickListener { openChat(ChatFilter.GROUP_CHAT) }
        if (buttonVisibilityProvider?.invoke(control.groupChatButtonVisibility) == true || control.canGroupChat == true) {
            buttonGroupChat.visibility = View.VISIBLE
        }
        else {
            buttonGroupChat.visibility = View.GONE
        }

        applyReadOnlyState()

        // updateDefaultValues runs at most once per control because of its isDefaultUpdated guard.
        launch(Dispatchers.IO) {
            updateDefaultValues()
        }
    }

    /**
     * Only hides the button and removes its listener; it never shows it again, and setValue still
     * sets the visibility from canAddMembers.
     */
    fun applyReadOnlyState() {
        if (!control.isReadOnly) {
            return
        }
        addMemberButton?.visibility = GONE
        addMemberButton?.setOnClickListener(null)
    }

    fun openChat(type: String?) {
        launch {
            openChatBody(this@TeamControlView, type)
        }
    }

    /**
     * Nothing is sent for a read-only control. The sync job is joined first so that the badge
     * recount on Main runs after the save completes.
     */
    suspend fun sendSaveEvent(defaultUpdate: Boolean, selectedDeviceIds: List<Int?>) {
        if (control.isReadOnly) {
            return
        }
        val event = FieldValueEvent().apply {
            type = "FieldValue"
            subType = "Set"
            fieldName = control.name
            default = defaultUpdate
            fieldValues.addAll(selectedDeviceIds.filterNotNull().map { v -> v.toString() })
        }

        caseViewInterface.startSync(listOf(event), true).join()
        withContext(Dispatchers.Main) {
            updateChatCountBadge()
        }
    }

    /**
     * Rebuilds the adapter on every call. Fewer than 10 items wrap their content; 10 or more are
     * capped at maxListHeight.
     */
    fun setValue(): Job = launch {
        refreshDestinations()
        val memberCount = memberRecyclerView?.adapter?.itemCount ?: 0
        addMemberButton?.visibility = if (canAddMembers && !control.isReadOnly) VISIBLE else GONE
        if (memberCount < 10) {
            memberRecyclerView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        else {
            memberRecyclerView?.layoutParams?.height = maxListHeight
        }
        memberRecyclerView?.requestLayout()
    }

    fun updateRequestAcknowledge() {
        UpdateRequestAcknowledgeAction(this).run()
    }

    fun refreshDestinations() {
        memberRecyclerView?.adapter = TeamMemberListAdapter(teamMemberInterfaceImpl, control.selectedDestinations, control.isReadOnly, caseViewInterface.currentUserDeviceId)
    }

    /**
     * Negative chat counts count as zero, and the number already on the badge is added. Counts
     * [3,-1,2] with a badge of "4" give 9, while a badge of "99+" adds 0.
     */
    fun updateChatCountBadge() {
        val setTotalChatCountBadge = setTotalChatCountBadge ?: return
        var total = 0L
        for (destination in control.selectedDestinations) {
            total += destination.chatCount.coerceAtLeast(0L)
        }
        val preCount = chatCountBadge?.text?.toString()?.toIntOrNull() ?: 0
        setTotalChatCountBadge.invoke(total.toInt() + preCount)
    }

    /**
     * Once the control is read-only this returns early, so setView cannot make it editable again.
     */
    fun setView(readOnly: Boolean) {
        if (control.isReadOnly) {
            return
        }
        control.isReadOnly = readOnly
        applyReadOnlyState()
        setValue()
    }

    /**
     * Keeps only selected destinations whose deviceId is still present after filtering. Selected
     * ids [1,4] with filtered ids [1,2] leave [1]. Both lists are replaced, not mutated.
     */
    private fun populateDestinations() {
        launch(Dispatchers.IO) {
            control.apply {
                destinations = getFilledDestinations?.invoke(destinations)?.toMutableList() ?: ArrayList()
                selectedDestinations = selectedDestinations.filter { selectedDestination ->
                    destinations.any { destination -> destination.deviceId == selectedDestination.deviceId }
                }.toMutableList()
            }
            withContext(Dispatchers.Main) {
                refreshDestinations()
            }
        }
    }

    companion object {
        const val UNSET = 0
    }
}
