package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garvira.android.app.eNetMessenger.R as AppR
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.model.workflow.Control
import com.gd.model.workflow.EventControl
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.Visibility
import com.gd.model.workflow.event.CustomEvent
import com.gd.utils.appScope
import com.gd.utils.getCurrentDateInUtc
import com.gd.utils.getDateTime
import com.gd.utils.logInfo
import com.gd.utils.utcTimeZone
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.zoom.videomeetings.R
import java.util.Date
import java.util.UUID

class EventControlView : ConstraintLayout {
    lateinit var eventControl: EventControl
    lateinit var linearLayoutEventHolder: LinearLayout
    lateinit var caseViewInterface: ICaseView
    var listener: EventControlListener? = null
    var addNewEventButton: Button? = null
    var lastLocalId: Long? = null
    var children: MutableList<EventMenuView> = ArrayList()
    var mutex = Mutex()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (this::eventControl.isInitialized) initView(context)
    }

    constructor(context: Context) : super(context)

    interface EventControlListener {
        fun getCaseViewInterface(): ICaseView
        suspend fun onEventMenuChanged(eventMenu: EventMenu, objectId: String?, fields: List<CustomEvent.Field>)
        fun onEventCreated(objectId: String?)
        fun onItemSelected(position: Int, value: String)
        fun onControlAttached(control: Control, attachView: ViewGroup?, eventMenuView: EventMenuView?)
        fun isVisibilityAllowed(visibility: com.gd.model.workflow.Visibility?): Boolean
    }

    fun addEventMenu(eventMenu: EventMenu, objectId: String?, fields: MutableList<CustomEvent.Field>?, animate: Boolean): EventMenuView {
        val eventMenuView = EventMenuView(context).apply {
            // Initialize properties
            this@apply.fields = mutableListOf() // Initialize fields
            deleteListeners.clear()             // Initialize deleteListeners
            stopTrackingListeners = ArrayList() // Initialize stopTrackingListeners
            this.eventMenu = eventMenu
            eventControlListener = this@EventControlView.listener
            // A new event with no usable id gets a random UUID. For new events this applies
            // whether or not allowMultiple passed one in.
            this.objectId = if (eventMenu.newEvent && objectId.isNullOrBlank()) {
                UUID.randomUUID().toString()
            } else {
                objectId
            } // Generate objectId if new event
            // This replaces the empty list set above before initViews reads it.
            this@apply.fields = fields ?: mutableListOf() // Initialize fields safely
            initViews(context)                  // Setup views

        }
        if (animate) {
            eventMenuView.cardView?.let {
                it.animateBackgroundColor(
                    R.color.cardview_light_background,
                    AppR.color.lightBlue_20,
                    10
                )
            }
        }

        // user requests event menu removal from UI
        eventMenuView.setOnEventDeleteListener {
            appScope.launch {
                // Shared with coroutines on other dispatchers, so every access locks on the list
                // itself.
                synchronized(eventControl.selectedEventMenu) {
                    eventControl.selectedEventMenu.remove(eventMenu)
                }
                children.remove(eventMenuView)
                withContext(Dispatchers.Main) {
                    linearLayoutEventHolder.removeView(eventMenuView)
                }
                // Flagged after the view is gone but before the listener sees the menu.
                eventMenu.removeEvent = true
                listener?.onEventMenuChanged(eventMenu, eventMenuView.objectId, eventMenuView.fields)
                logInfo(javaClass, "User deleted event ${eventMenu.name}.")
            }
        }

        // re-sort the view when its date changes
        eventMenuView.setOnDateChanged {
            appScope.launch(Dispatchers.Main) {
                children.remove(eventMenuView)
                linearLayoutEventHolder.removeView(eventMenuView)
                addSortedView(eventMenuView)
            }
        }
        addSortedView(eventMenuView)

        appScope.launch(Dispatchers.Main) {
            // Runs on Main at least 100 ms after the view was added to the layout.
            delay(100)
            if (eventMenu.newEvent) {
                caseViewInterface.scrollToView(eventMenuView, true)
            }
        }
        return eventMenuView

    }

    private fun updateEventMenuView(
        eventMenu: EventMenu?,
        objectId: String?,
        fields: MutableList<CustomEvent.Field>?,
        animate: Boolean,
        eventMenuView: EventMenuView?
    ) {
        if (eventMenu == null) return

        // A new view gets its data from addEventMenu, so only a reused view needs bind.
        val view = eventMenuView ?: addEventMenu(eventMenu, objectId, fields, animate)
        if( eventMenuView != null) {
            view.bind(eventMenu, fields)
            if (animate) {
                view.cardView?.let {
                    it.animateBackgroundColor(
                        R.color.cardview_light_background,
                        AppR.color.lightBlue_20,
                        10
                    )
                }
            }
            appScope.launch(Dispatchers.Main) {
                delay(100)
                if (eventMenu.newEvent) {
                    caseViewInterface.scrollToView(view, true)
                }
            }
        }

        // Only locally created events send their data.
        if (eventMenu.newEvent) {
            view.sendEventData()
        }
    }
    fun createEvent(eventName: String): Boolean {
            // Match eventMenu based on name
            val eventMenu = eventControl.eventMenu.find { it.name.equals(eventName, ignoreCase = true) }

            if (eventMenu != null) {
                // Check if the event already exists
                val existingEventView = children.firstOrNull { it.eventMenu.name == eventMenu.name }


                // The caller gets true as soon as a menu name matches. The work runs later, and a
                // read-only control adds nothing.
                appScope.launch(Dispatchers.Main) {
                    // Without allowMultiple, a second request only moves the existing event to the
                    // current date.
                    if (existingEventView != null && !eventMenu.allowMultiple) {
                        // Single event mode: use existing view, set current date
                        existingEventView.setDate(Date())
                    } else {
                        // Create new event logic
                        eventMenu.newEvent = true
                        // Wait for the new view to be created before this job ends.
                        onEventMenuItemClick(eventMenu).join()
                    }
                }

                return true
            } else {
                logInfo(EventControlView::class.java, "Could not find eventMenu for $eventName")
                return false
            }
        }

    fun onEventMenuItemClick(eventMenu: EventMenu): Job = appScope.launch {
        // Read-only controls ignore additions, including picks from the dialog.
        if (eventControl.isReadOnly) return@launch
        logInfo(javaClass, "New event ${eventMenu.name} is added.")

        eventMenu.dateTime = getCurrentDateInUtc()

        eventMenu.createdByDeviceId = caseViewInterface.currentUserDeviceId.toLong()
        eventMenu.childDisplayName = caseViewInterface.childUserDisplayName
        eventMenu.lastModifiedByDeviceId = caseViewInterface.currentUserDeviceId.toLong()
        // At creation the original creator and the last modifier are the same device.
        eventMenu.originalCreatorDeviceId = eventMenu.lastModifiedByDeviceId
        eventMenu.parentControlName = eventControl.name
        // Formatted as e.g. 2000-01-02T03:04:05Z in UTC. labelTime mirrors it.
        eventMenu.addMetricsLabel?.dateTime = getDateTime(
            eventMenu.dateTime,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            utcTimeZone
        )
        eventMenu.addMetricsLabel?.labelTime = eventMenu.addMetricsLabel?.dateTime

        synchronized(eventControl.selectedEventMenu) {
            // Remove-then-add moves the menu to the end and keeps it from being listed twice.
            eventControl.selectedEventMenu.remove(eventMenu)
            eventControl.selectedEventMenu.add(eventMenu)
        }


        val emptyFields = arrayListOf<CustomEvent.Field>()

        // one empty field per control
        emptyFields.addAll(eventMenu.controls.map { CustomEvent.Field().apply { name = it.name } })

        // show the new event
        updateEventMenuView(
            eventMenu,
            if (eventMenu.allowMultiple) UUID.randomUUID().toString() else null,
            emptyFields,
            false,
            null
        )
    }

    fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(AppR.layout.view_case_event_holder, this, true)
        addNewEventButton = view.findViewById(AppR.id.buttonAddNewEvent)
        addNewEventButton?.setOnClickListener { showEventDialog(eventControl) }
        // A null canAddEvents leaves the button enabled.
        if (eventControl.canAddEvents == false) {
            addNewEventButton?.setBackgroundColor(ContextCompat.getColor(context, AppR.color.gray))
            addNewEventButton?.isEnabled = false
        }
        linearLayoutEventHolder =  view.findViewById<LinearLayout>(AppR.id.linearLayoutEventHolder)!!
        applyReadOnly()

        // sort the selected event menus by date and add a view for each
        synchronized(eventControl.selectedEventMenu) {
            if (eventControl.selectedEventMenu.size > 1) {
                // Under the lock so concurrent updates see a consistent order. A null dateTime
                // sorts first.
                eventControl.selectedEventMenu.sortBy { it?.dateTime }
            }
            for (eventMenu in eventControl.selectedEventMenu) {
                if (eventMenu != null) {
                    addEventMenu(eventMenu, null, null, false)
                }
            }

        }
    }



    val controlName: String? get() {
        return  eventControl.name
    }

    fun getEventMenu(): MutableList<EventMenu>{
        return  eventControl.eventMenu
    }
    // set event as view only mode
    fun setView(readOnly: Boolean) {
        // Once read-only, a control can never be made editable again through this method.
        if (eventControl.isReadOnly)
            return // if event control is readonly there is nothing to do just return
        eventControl.isReadOnly = readOnly
        applyReadOnly()
    }

    private fun applyReadOnly() {
        // Only switches things to read-only. A false flag leaves menus, views and the button as
        // they are.
        if (eventControl.isReadOnly) {
            // set event menus and their controls to readOnly.
            eventControl.eventMenu.forEach { eventMenu ->
                eventMenu.isReadOnly = eventControl.isReadOnly
                eventMenu.controls.forEach { control ->
                    control.isReadOnly = eventControl.isReadOnly
                }
            }
            // set opened event menus readOnly, if eventControl is set to readonly
            children.forEach { eventMenuView ->
                eventMenuView.setView(eventControl.isReadOnly)
            }
            // and the add button is hidden.
            addNewEventButton?.visibility = View.GONE
        }
    }

    // Add items in latest dates to end of the linearLayout
    private fun addSortedView(view: EventMenuView) {
        val dateTime = view.eventMenu.dateTime
        // Dates are compared as strings, so a null dateTime reads as "null". The view goes before
        // the first child whose string sorts higher; views with an equal string stay ahead of it,
        // and the new view goes last if none sorts higher.
        var addIndex = children.indexOfFirst { "$dateTime".compareTo("${it.eventMenu.dateTime}") < 0 }
        if (addIndex < 0)
            addIndex = children.size
        linearLayoutEventHolder.addView(view, addIndex)
        children.add(addIndex, view)
    }

    fun updateValue(customEvent: CustomEvent, readOnly: Boolean) {
        appScope.launch {
            mutex.withLock {
                // events without a matching event menu are ignored
                val event = eventControl.eventMenu.find { eventMenu -> eventMenu.name == customEvent.eventTypeName } ?: return@withLock
                // already processed this event ... return.
                if (lastLocalId != null && lastLocalId == customEvent.localId)
                    return@withLock
                // remember the last processed localId
                lastLocalId = customEvent.localId

                // The read-only state follows the readOnly flag for each incoming event. It is
                // pushed to menus and views once the add or remove job has finished.
                eventControl.isReadOnly = readOnly

                // check if there is already a view.
                var view = children.find { eventMenuView ->
                    eventMenuView.eventMenu.name == customEvent.eventTypeName && eventMenuView.objectId == customEvent.objectId
                }

                // Subtypes other than "Add", "Set" and "Remove" change nothing but the read-only
                // flag.
                when (customEvent.subTypeName) {
                    "Add", "Set" -> addEvent(view, customEvent, readOnly).join()

                    "Remove" -> removeEvent(view).join()


                }
                // Joined so the mutex stays held until the read-only state has been applied on
                // Main.
                appScope.launch(Dispatchers.Main)
                { applyReadOnly() }.join()
            }
        }
    }
    private fun addEvent(view: EventMenuView?, customEvent: CustomEvent, readOnly: Boolean): Job = appScope.launch {
        // keep the fields of an existing view that the event does not carry
        view?.let {
            // The existing view's own field list is pruned in place. When a name appears in both,
            // the event's field wins and the view's remaining fields are appended.
            val fields = it.fields
            customEvent.fields.forEach { field ->
                fields.removeAll { f -> f.name == field.name } // drop fields that the event carries
            }
            customEvent.fields.addAll(fields) // append the remaining view fields
        }

        val eventMenu = eventControl.eventMenu.find { it.name == customEvent.eventTypeName }

        // Removes every selected entry with this name, so only one entry per name remains even
        // when allowMultiple is set. With a null menu, it removes null entries and entries with a
        // null name.
        removeSelectedEventMenu(eventMenu)
        // update the data
        val timestamp = customEvent.fields.find { it.name == "TimeStamp" }?.values?.firstOrNull()

        eventMenu?.apply {
            // A "TimeStamp" field's first value takes priority over the event's createdTime.
            dateTime = timestamp ?: customEvent.createdTime
            createdTime = customEvent.createdTime
            lastModifiedByDeviceId = customEvent.createdByDeviceId
            originalCreatorDeviceId = customEvent.originalCreatorDeviceId
            childDisplayName = customEvent.childDisplayName
            synchronized(eventControl.selectedEventMenu) {
                eventControl.selectedEventMenu.add(this)
            }

            createdByDeviceId = customEvent.createdByDeviceId
            isReadOnly = readOnly
            newEvent = false
        }

        // An unopened event is highlighted. An existing view is rebound, otherwise a new one is
        // built.
        updateEventMenuView(eventMenu, customEvent.objectId, customEvent.fields, customEvent.isUnopenedEvent, view)
    }


    private fun removeEvent(view: EventMenuView?): Job = appScope.launch(Dispatchers.Main) {
        view?.let {
            // Each delete listener fires once, then the list is cleared so a repeated remove
            // cannot call it again.
            it.deleteListeners.forEach { listener ->
                listener()
            }
            it.deleteListeners.clear()
        }

        // Selected entries are dropped by name even when no view exists.
        removeSelectedEventMenu(view?.eventMenu)

        if (view == null) return@launch
        // remove it from linear layout
        linearLayoutEventHolder.removeView(view)
        try {
            // remove from cached list
            children.remove(view)
        } catch (t: Throwable) {
        }
    }

    /**
     * Runs off Main, and the list lock guards it against the other writers.
     */
    private suspend fun removeSelectedEventMenu(eventMenu: EventMenu?) = withContext(Dispatchers.IO) {
        synchronized(eventControl.selectedEventMenu) {
            eventControl.selectedEventMenu.removeAll { it?.name == eventMenu?.name }
        }
    }

    // Checks whether an event should be shown by posting an "Add" custom event for it.
    private suspend fun showOnEvent(eventShowOnEvent: String?): Boolean = withContext(Dispatchers.IO) {
        // Create a custom event to post the event type and subtype
        if (eventShowOnEvent == null)
            // A menu without a showOnEvent rule is always offered.
            return@withContext true
        val event = CustomEvent().apply {
            type = "Custom"
            subType = "Add"
            eventTypeName = eventShowOnEvent
        }
        caseViewInterface.getEventData(event)
        // Check if the event was handled by checking createdTime in the receipt
        event.createdTime != null
    }

    // shows a dialog to pick one of the event menus that can be added
    private fun showEventDialog(eventControl: EventControl) {
        appScope.launch(Dispatchers.Main) {
            val possibleMenus = mutableListOf<EventMenu>()
            for (eventMenu in eventControl.eventMenu) {
                // if any of the selected eventMenu has same name, we should not add
                val alreadyAdded = synchronized(eventControl.selectedEventMenu) {
                    // Case-sensitive, unlike the name lookup in createEvent.
                    eventControl.selectedEventMenu.any { selected -> selected != null && selected.name.equals(eventMenu.name) }
                }
                if (alreadyAdded)
                    continue
                // check for showOnEvent rule. an "Add" custom event is posted and processed; if createdTime is available
                // the event will be shown.
                val showOnEvent = showOnEvent(eventMenu.showOnEvent)
                if (!showOnEvent)
                    continue
                //
                val visibility = eventMenu.visibility
                if (visibility != null && listener?.isVisibilityAllowed(visibility) == false) {
                    continue
                }
                // menus that will be shown if confirm
                // this menu will be a new menu for user to add an event
                eventMenu.newEvent = true
                possibleMenus.add(eventMenu)
            }
            // show dialog to user to pick possible menu
            val menuBuilder = MaterialAlertDialogBuilder(context)
            if (possibleMenus.isNullOrEmpty()) {
                // no menu set
                menuBuilder.setTitle(context.getString(AppR.string.event_error))
                menuBuilder.setMessage(context.getString(AppR.string.event_not_available))
                menuBuilder.setPositiveButton(
                    AppR.string.ok
                ) { dialog, _ -> dialog.dismiss() }.show()
            } else {
                menuBuilder.setTitle(context.getString(AppR.string.select_event))
                // there are items that can be selected
                menuBuilder.setItems(
                    possibleMenus.map { it.text }.toTypedArray() as Array<out CharSequence>
                ) { _, which -> onEventMenuItemClick(possibleMenus[which]) }
                menuBuilder.show()
            }
        }
    }



}
