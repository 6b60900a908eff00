package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.custom.SimpleDividerItemDecoration
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination
import com.garvira.android.app.eNetMessenger.features.workflow.models.Device
import com.garvira.android.app.eNetMessenger.features.workflow.models.SelectMember
import com.garvira.android.app.eNetMessenger.features.workflow.models.SendNotification
import com.garvira.android.app.eNetMessenger.features.workflow.models.TeamControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.TeamGroup
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ChatEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class TeamControlView : ConstraintLayout {


    internal lateinit var control: TeamControl
    private var recyclerViewTeamMembers: RecyclerView? = null
    private var buttonAddTeamMember: Button? = null
    internal lateinit var caseViewInterface: ICaseView
    internal var chatBadge: TextView? = null
    private val teamMemberInterfaceImpl = object : TeamMemberInterface {

        override val currentUserDeviceId: Int
            get() = caseViewInterface.getDeviceId()

        override fun onItemDeleted(destination: Destination, deletePosition: Int) {
            // Drop the member, save the new selection and redraw the list
            control.selectedDestinations.remove(destination)
            sendSaveEvent()
            createTeamAdapter(control.selectedDestinations)
        }

        override fun getDrawableFromVectorResource(resource: Int): Drawable {
            return AppCompatResources.getDrawable(context, resource)!!
        }

        override fun onChatClicked(destination: Destination) {
            val deviceId = destination.deviceId ?: return
            val text = control.onSentChatMessage?.sendNotification?.text
            caseViewInterface.openChat(ChatFilter(control.name.toString(), mutableListOf(deviceId), true, text))
        }

        override fun getChatCount(deviceId: Int): Deferred<Long> {
            return this@TeamControlView.getChatCount(deviceId)
        }

        override fun onOnlineStatusButtonClicked(destination: Destination, position: Int): Deferred<Unit> = async(UI) {
            caseViewInterface.getOnlineStatus(control.selectedDestinations).await()
            recyclerViewTeamMembers?.adapter?.notifyItemChanged(position)
        }
    }

    internal var filterDeviceIds: ((deviceIds: MutableList<Int>, picklistItem: SendNotification) -> Unit)? = null

    constructor(context: Context, control: TeamControl, caseViewInterface: ICaseView)
    : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView(context)
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : super(context, attrs, defStyle) {
        if (::control.isInitialized) initView(context)
    }


    private fun initView(context: Context) {
        // Inflate the layout
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_team_control, this, false)
        addView(view)

        openChat(caseViewInterface.getControlName())
        setupRecyclerView()
        setupAddTeamMemberButton()
        setupGroupChatButton()
        makeViewReadOnly()
    }


    private fun setupRecyclerView() {
        recyclerViewTeamMembers = findViewById<RecyclerView>(R.id.recyclerViewTeamMembers)
        recyclerViewTeamMembers?.addItemDecoration(SimpleDividerItemDecoration(context))
        recyclerViewTeamMembers?.adapter = TeamMemberListAdapter(teamMemberInterfaceImpl, ArrayList(control.selectedDestinations), control.isReadOnly)

        launch(UI) {
            getSelectedDestinations().await()
            getOnlineStatus().await()
            val dests = control.selectedDestinations
            createTeamAdapter(dests)
            recyclerViewTeamMembers?.isNestedScrollingEnabled = false
        }
    }

    internal fun createTeamAdapter(destinations: List<Destination>) {
        val dests1 = ArrayList<Destination>()
        dests1.addAll(destinations)
        val adapter = TeamMemberListAdapter(teamMemberInterfaceImpl, dests1, control.isReadOnly)
        recyclerViewTeamMembers?.adapter = adapter
    }

    fun openChat(controlName: String?) = launch(UI) {
        controlName ?: return@launch

        val devices: MutableList<Int> = ArrayList()
        val text = control.onSentChatMessage?.sendNotification?.text
        if ("GroupChat".equals(controlName, true)) {
            val devs = control.onSentChatMessage?.sendNotification?.devices ?: ArrayList()
            devices.addAll(getDeviceIdsFromDatabase(devs).await())

            val chatFilter = ChatFilter(control.name.toString(), devices, false, text)
            caseViewInterface.openChat(chatFilter)
        }
        else {
            val cName = controlName.split("|").firstOrNull() ?: return@launch
            val deviceId = cName.toIntOrNull() ?: return@launch
            devices.add(deviceId)

            val chatFilter = ChatFilter(control.name.toString(), devices, true, text)
            caseViewInterface.openChat(chatFilter)
        }

        caseViewInterface.setControlName(null)
    }


    private fun getSelectedDestinations(): Deferred<Boolean> = async {
        val destinationFilter = caseViewInterface.getDestinationFilter()
        when {
            destinationFilter == null && control.selectedDestinations.isEmpty() -> {
                //No one has been selected so we take in what was in the fields and save it.
                return@async updateValues().await()
            }
            destinationFilter?.controlName == control.name -> {

                val isPrevSavedDestination = getDestinations().await()
                caseViewInterface.clearDestinationFilter()
                return@async isPrevSavedDestination
            }
        }
        return@async false
    }

    private fun getDestinations() = async {
        // Check to see if anything has been deleted and update display
        val list = ArrayList<Destination>()
        list.addAll(control.selectedDestinations)
        caseViewInterface.getSelectedDestination(control.selectedDestinations).await()

        //control.selectedDestinations now holds the newest array from the caseView
        if (list.size == control.selectedDestinations.size) {
            var hasItemBeenDeleted = false
            for (item in list) {
                hasItemBeenDeleted = !control.selectedDestinations.any { it.deviceId == item.deviceId }
                if (hasItemBeenDeleted) break
            }
            if (!hasItemBeenDeleted) return@async false
        }

        sendSaveEvent().await()

        return@async true
    }

    private fun updateValues() = async {
        val fieldValueEvent = getFieldValues().await()
        if (fieldValueEvent.fieldValues.isNotEmpty()) {

            //The new list from the fragment is empty so we take the
            //string of deviceIds from the fieldValueEvent.
            //if got back fieldValues so add devices to the selectedDestinations array
            updateSelectedValues(fieldValueEvent).await()

        }
        else {
            //Update list with new list from fragment
            caseViewInterface.updateAndGetSelectedDestinations(control.selectedDestinations).await()
            sendSaveEvent(true).await()
            return@async true
        }

        return@async false
    }

    internal suspend fun getFieldValues() = async {
        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.controlNames.add(control.name.toString())
        caseViewInterface.getEventData(fieldValueEvent).await()
        return@async fieldValueEvent
    }

    private fun updateSelectedValues(fieldValueEvent: FieldValueEvent) = async {
        //if got back fieldValues so add devices to the selectedDestinations array
        control.selectedDestinations.clear()
        fieldValueEvent.fieldValues.forEach {dev ->
            val id = dev.toIntOrNull() ?: return@forEach
            val dest = Destination()
            dest.deviceId = id
            control.selectedDestinations.add(dest)
        }

        caseViewInterface.updateAndGetSelectedDestinations(control.selectedDestinations).await()
    }


    private fun setupAddTeamMemberButton() {
        buttonAddTeamMember = findViewById<Button>(R.id.buttonAddTeamMember)
        buttonAddTeamMember?.setOnClickListener {
            displayTeamMemberDialog()
        }

        buttonAddTeamMember?.visibility = if (control.canAddMembers == true) View.VISIBLE else View.GONE
    }

    private fun setupGroupChatButton() = launch(UI) {
        val buttonOpenGroupChat = findViewById<Button>(R.id.buttonOpenGroupChat)
        buttonOpenGroupChat.setOnClickListener {
            openChat(control.onSentChatMessage?.controlName)
        }
        buttonOpenGroupChat.visibility = if (control.onSentChatMessage != null) View.VISIBLE else View.GONE

        control.onSentChatMessage ?: return@launch

        setupBadge()
    }

    internal fun getChatCount(deviceId: Int = 0) = async {
        val chatEvent = ChatEvent()
        chatEvent.type = CaseEventTypes.Chat.name
        chatEvent.getCount = true
        chatEvent.deviceId = deviceId
        chatEvent.controlName = control.name.toString()
        caseViewInterface.getEventData(chatEvent).await()
        return@async chatEvent.unOpenedChatCount
    }

    internal fun setupBadge() = launch(UI) {
        chatBadge = findViewById(R.id.chatBadge)
        setChatBadgeCount().await()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            chatBadge?.elevation = Utils.dpToPx(3, context)
        }
    }

    private fun setChatBadgeCount() = async {
        val count = getChatCount().await()

        // The badge can only be touched on the UI thread
        launch(UI) {
            when {
                count > 0L -> {
                    chatBadge?.text = "$count"
                    chatBadge?.visibility = View.VISIBLE
                }
                else -> {
                    chatBadge?.visibility = View.GONE
                }
            }
        }
    }

    private fun getDeviceIdsFromDatabase(devices: List<Device>) = async {
        val items = ArrayList<Int>()
        if (devices.isEmpty()) {
            return@async items
        }
        for (device in devices) {
            items.addAll(getDeviceIdsFromDatabase(device.sourceControl))
        }

        return@async items
    }

    private fun getDeviceIdsFromDatabase(picklistControlName: String?): MutableList<Int> {
        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.controlNames.add(picklistControlName.toString())
        caseViewInterface.getFieldValues(fieldValueEvent)
        val deviceIds = mutableListOf<Int>()
        for (dev in fieldValueEvent.fieldValues) {
            dev.toIntOrNull()?.let { deviceIds.add(it) }
        }

        return deviceIds
    }

    private fun displayTeamMemberDialog() {
        val destinationsNames = mutableListOf<String>()
        val destinations = mutableListOf<Any>()

        control.teamGroups.forEach {
            destinationsNames.add(it.name.toString())
            destinations.add(it)
        }

        control.selectMembers.forEach {
            destinationsNames.add(it.role.toString())
            destinations.add(it)
        }

        val other = "Other"
        destinationsNames.add(other)
        destinations.add(other)

        MaterialDialog.Builder(context)
                .items(destinationsNames)
                .itemsGravity(GravityEnum.CENTER)
                .itemsCallback { dialog, itemView, which, text ->
                    val destination = destinations[which]

                    when (destination::class.java) {
                        TeamGroup::class.java -> {
                            val teamGroup = destination as TeamGroup
                            caseViewInterface.showDestinationFragment(DestinationFilter(teamGroup, control.selectedDestinations, control.name.toString()))
                        }

                        SelectMember::class.java -> {
                            val selectMember = destination as SelectMember
                            caseViewInterface.showDestinationFragment(DestinationFilter(selectMember, control.selectedDestinations, control.name.toString()))
                        }


                        else -> // show the destination picker with no filters
                            caseViewInterface.showDestinationFragment(DestinationFilter(control.selectedDestinations, control.name.toString()))
                    }


                }
                .show()
    }


    fun getControlName() = control.name

    fun getDeviceIds(): List<Int> {
        val ids = mutableListOf<Int>()
        for (item in control.selectedDestinations) {
            item.deviceId?.let { ids.add(it) }
        }

        return ids
    }

    interface TeamMemberInterface {

        val currentUserDeviceId: Int
        fun onItemDeleted(destination: Destination, deletePosition: Int)
        fun getDrawableFromVectorResource(resource: Int): Drawable

        fun onChatClicked(destination: Destination)
        fun getChatCount(deviceId: Int = 0): Deferred<Long>
        fun onOnlineStatusButtonClicked(destination: Destination, position: Int): Deferred<Unit>
    }

    private fun sendSaveEvent(isDefault: Boolean = false) = ArrayList(control.selectedDestinations).let { dests -> async {
        if (control.isReadOnly) return@async
        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.fieldName = control.name
        fieldValueEvent.default = isDefault
        for(dest in dests) {
            dest.deviceId?.let { fieldValueEvent.fieldValues.add(it.toString()) }
        }

        caseViewInterface.sendEventData(fieldValueEvent)
    } }

    fun updateView(isCaseReadOnly: Boolean = false) = launch(UI) {
        control.isReadOnly = isCaseReadOnly
        makeViewReadOnly()
        if (!getSelectedDestinations().await()) {
            val fieldValueEvent = getFieldValues().await()
            if (fieldValueEvent.isCaseOpen == true) {
                updateSelectedValues(fieldValueEvent).await()
            }
        }
        getOnlineStatus().await()
        setChatBadgeCount().await()
        createTeamAdapter(control.selectedDestinations)
    }

    private fun makeViewReadOnly() {
        if (!control.isReadOnly) return
        buttonAddTeamMember?.visibility = View.GONE
        buttonAddTeamMember?.setOnClickListener(null)
    }

    private fun getOnlineStatus() = async {
        caseViewInterface.getOnlineStatus(control.selectedDestinations).await()
    }

    fun filterDeviceIdsByRole(filterDeviceIds: (deviceIds: MutableList<Int>, picklistItem: SendNotification) -> Unit) {
        this.filterDeviceIds = filterDeviceIds
    }
}
