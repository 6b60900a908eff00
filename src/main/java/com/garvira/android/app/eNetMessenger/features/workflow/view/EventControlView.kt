/*
 * Shows the events chosen for one EventControl as a vertical list of EventMenuView rows, and lets
 * the user add or delete events. Rows come from eventControl.selectedEventMenu or, when that is
 * empty, from lookups through ICaseView.getEventData. A new event is picked in a dialog, stamped
 * with time and device ids, and appended to the list. updateView reloads the events and reconciles
 * the rows with the new list, while isUpdatingView, isDeletingEvent and updateCount keep reloads
 * and deletions from running over each other. UI work runs in coroutines launched on UI, and the
 * lookups in getEventsFromDatabase run in an async block.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem
import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.Control
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.EventMenu
import com.garvira.android.app.eNetMessenger.features.workflow.models.Visibility
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

/**
 * Custom view that is built in code through the three-argument constructor taking eventControl and
 * caseViewInterface, which sets both lateinit fields before initView reads them.
 */
class EventControlView : ConstraintLayout {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // initView runs here only when eventControl is already set, because initView and
        // everything it calls read that field.
        if (::eventControl.isInitialized) initView(context)
    }

    private var addEventButton: Button? = null
    internal lateinit var linearLayoutEventHolder: LinearLayout
    internal val eventMenuViews: MutableList<EventMenuView> = mutableListOf()
    internal lateinit var eventControl: EventControl
    internal lateinit var caseViewInterface: ICaseView
    private var onEventListener: OnEventListener? = null
    /**
     * Counts updateView calls that are running or waiting. Each call adds one on entry, and a
     * non-read-only call returns at once when the count is already above one.
     */
    private var updateCount: Int = 0
    /**
     * Set while updateView rebuilds the rows. Delete handlers poll this flag and wait until it
     * clears.
     */
    internal var isUpdatingView: Boolean = false
    /**
     * Set while a delete is handled and for three seconds after it. During that time a pending
     * non-read-only updateView gives up instead of reloading.
     */
    internal var isDeletingEvent: Boolean = false

    /**
     * Snapshot of the selected events taken by updateView before reloading. The delete handler
     * also prunes it by name.
     */
    internal var oldEvents: MutableList<EventMenu> = mutableListOf()

    constructor (context: Context, eventControl: EventControl, caseViewInterface: ICaseView) : super(context) {
        this.eventControl = eventControl
        this.caseViewInterface = caseViewInterface
        // initView needs both fields above, so they are assigned first.
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_event_holder, this, true)
        addEventButton = view.findViewById(R.id.buttonAddNewEvent) as Button?
        addEventButton?.setOnClickListener {
            launch(UI) {
                showEventDialog(eventControl)
            }
        }
        // Only an explicit false disables the button. A null canAddEvents leaves adding allowed.
        if (eventControl.canAddEvents == false) {
            addEventButton?.setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
            addEventButton?.isEnabled = false
        }

        linearLayoutEventHolder = view.findViewById(R.id.linearLayoutEventHolder)
        // Read-only state is applied before the rows are created, so the event menus already carry
        // their readOnly flags when the rows are built.
        makeViewReadOnly()
        createEventMenuView()
    }

    /**
     * Lists only events that are not yet selected (matched by name), that pass the showOnEvent
     * lookup and that pass the role check. If none qualify, an error dialog is shown instead of
     * the list.
     */
    private suspend fun showEventDialog(control: EventControl) {

        val dialogEvents = ArrayList<EventMenu>()
        val listAdapter = MaterialSimpleListAdapter(object : MaterialSimpleListAdapter.Callback {
            override fun onMaterialListItemSelected(dialog: MaterialDialog, index: Int, item: MaterialSimpleListItem) {
                // dialogEvents is filled in the same order as the adapter, so the picked index
                // maps to the matching EventMenu.
                onEventMenuItemClick(dialogEvents[index])
                dialog.dismiss()
            }
        })
        for (item in control.eventMenu) {
            if (!control.selectedEventMenu.any { it.name == item.name } && showOnEvent(item.showOnEvent) && isVisibleForRole(item)) {
                listAdapter.add(getMaterialSimpleListItem(item))
                // Every listed item is flagged as new, including the ones the user does not pick.
                item.newEvent = true
                dialogEvents.add(item)
            }
        }

        val dialog = MaterialDialog.Builder(context)
        if (listAdapter.itemCount == 0) {
            dialog.title("Event Error")
                    .content(context.getString(R.string.event_not_available))
                    .positiveText(R.string.ok)
        } else {
            dialog.adapter(listAdapter, null)
        }
        dialog.show()
    }

    /**
     * Returns true when the item has no visibility rule, and also when no listener is set to check
     * it.
     */
    private fun isVisibleForRole(item: EventMenu): Boolean {
        return if (item.visibility == null) {
            true
        } else onEventListener?.checkVisibility(item.visibility) ?: true
    }

    /**
     * Returns true when no gating event name is given. Otherwise it asks for an Add event of that
     * type and treats the item as shown only if createdTime on the queried event object is
     * non-null after the await.
     */
    private suspend fun showOnEvent(eventTypeName: String?): Boolean {
        return if (eventTypeName == null) {
            true
        } else {
            var event = CustomEvent()
            event.type = CaseEventTypes.Custom.name
            event.subType = CaseEventSubTypes.Add.name
            event.eventTypeName = eventTypeName
            caseViewInterface.getEventData(event).await().run {
                event.createdTime != null
            }
        }
    }

    private fun getMaterialSimpleListItem(eventMenu: EventMenu): MaterialSimpleListItem {
        return MaterialSimpleListItem.Builder(context)
                .content(eventMenu.text.toString())
                .backgroundColor(Color.WHITE)
                .build()
    }

    /**
     * Ignored when the control is read-only. Otherwise it stamps the event with the current UTC
     * time and the current user's device id as both creator and last modifier.
     */
    private fun onEventMenuItemClick(eventMenu: EventMenu) = launch(UI) {
        if (eventControl.isReadOnly) {
            return@launch
        }
        eventMenu.dateTime = Utils.getCurrentDateInUtc()
        eventMenu.createdByDeviceId = caseViewInterface.currentUserDeviceId.toLong()
        eventMenu.lastModifiedByDeviceId = caseViewInterface.currentUserDeviceId.toLong()
        eventMenu.parentControlName = eventControl.name

        eventMenu.addMetricsLabel?.dateTime = Utils.getDateTime(eventMenu.dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        eventMenu.addMetricsLabel?.labelTime = eventMenu.addMetricsLabel?.dateTime
        // Removing and then adding moves an already selected entry to the end, so the list never
        // holds it twice.
        eventControl.selectedEventMenu.remove(eventMenu)
        eventControl.selectedEventMenu.add(eventMenu)

        // Makes sure each control of the event has a field with its name. Fields that already
        // exist keep their values.
        for (control in eventMenu.controls) {
            val fieldName = control.name
            val field = eventMenu.fields.firstOrNull { it.name == fieldName }
            if (field == null) {
                eventMenu.fields.add(CustomEvent.Field().apply {
                    name = control.name
                })
            }
        }

        launch(UI) {
            val eventMenuView = addEventMenu(eventMenu)
            // An event without controls has nothing for the user to fill in, so its data is sent
            // as soon as its row exists.
            if (eventMenu.controls.isEmpty()) {
                eventMenuView.sendEventData()
            }
        }

     }

    /**
     * Loads from the database only when nothing is selected yet, then adds one row per selected
     * event in list order.
     */
    private fun createEventMenuView() = launch(UI) {
        if (eventControl.selectedEventMenu.isEmpty()) {
            getEventsFromDatabase().await()
        }
        for (eventMenu in eventControl.selectedEventMenu) {
            addEventMenu(eventMenu)
        }
    }

    /**
     * For each menu item, a Set lookup decides whether the event exists. A non-empty result copies
     * its fields, its TimeStamp value as dateTime and its times into the item, and appends the
     * item to selectedEventMenu. An Add lookup then supplies the creator device id.
     */
    private fun getEventsFromDatabase() = async {
        for (item in eventControl.eventMenu) {
            val createEvent = getCustomEvent(item, CaseEventSubTypes.Set.name)
            caseViewInterface.getEventData(createEvent).await()
            if (createEvent.fields.isNotEmpty()) {
                val field = createEvent.fields.firstOrNull { it.name == "TimeStamp" }
                val dateTime = field?.values?.firstOrNull()
                if (dateTime != null) {
                    item.dateTime = dateTime
                }
                item.fields = createEvent.fields
                item.createdTime = createEvent.createdTime
                item.lastModifiedByDeviceId = createEvent.createdByDeviceId
                eventControl.selectedEventMenu.add(item)
            }

            val eventAddInfo = getCustomEvent(item, CaseEventSubTypes.Add.name)
            caseViewInterface.getEventData(eventAddInfo).await()
            if (eventAddInfo.fields.isNotEmpty()) {
                item.createdByDeviceId = eventAddInfo.createdByDeviceId
            }
        }
        if (eventControl.selectedEventMenu.size > 1) {
            // Sorting by dateTime gives the rows their time order. For example, lookups that
            // return B at 10:05 and A at 09:00 produce [A, B].
            eventControl.selectedEventMenu.sortBy { it.dateTime }
        }
    }

    /**
     * Builds a Custom-type query for the menu's event name that asks for the TimeStamp field.
     */
    private fun getCustomEvent(eventMenu: EventMenu, subType: String): CustomEvent {
        var createEvent = CustomEvent()
        createEvent.type = CaseEventTypes.Custom.name
        createEvent.subType = subType
        createEvent.eventTypeName = eventMenu.name
        createEvent.fieldNames.add("TimeStamp")
        return createEvent
    }

    internal fun addEventMenu(eventMenu: EventMenu): EventMenuView {
        val view = EventMenuView(context, eventMenu, onEventListener)
        eventMenuViews.add(view)
        // On delete, waits until no update is running, then removes the event from the model, the
        // row list and oldEvents, and sends the event with removeEvent set.
        view.setOnEventDeleteListener {
            launch(UI) {
                isDeletingEvent = true
                while (isUpdatingView) {
                    delay(150)
                }
                eventControl.selectedEventMenu.remove(eventMenu)
                eventMenuViews.remove(view)
                oldEvents.removeAll { it.name == eventMenu.name }

                launch(UI) {
                    linearLayoutEventHolder.removeView(view)
                }
                eventMenu.removeEvent = true
                onEventListener?.sendEventData(eventMenu)
                // Keeps isDeletingEvent set for three seconds so that updates queued right after
                // the delete are skipped.
                delay(3000)
                isDeletingEvent = false
            }
        }
        linearLayoutEventHolder.addView(view)
        return view
    }

    fun setOnEventListener(onEventListener: OnEventListener) {
        this.onEventListener = onEventListener


    }

    interface OnEventListener {

        val caseViewInterface: ICaseView

        fun onCreateControl(control: Control, parentLayout: ViewGroup)


        fun getMenuIcon(fieldType: Int?): Drawable


        fun checkVisibility(visibility: Visibility): Boolean

        fun sendEventData(eventMenu: EventMenu?)
    }

    /**
     * Applies the read-only state, then reloads the events. Example with no updates running: the
     * first call raises updateCount to 1, a second waiting call raises it to 2, and a third
     * non-read-only call sees 2 and returns.
     */
    fun updateView(caseReadOnly: Boolean = false) = launch(UI) {
        eventControl.isReadOnly = caseReadOnly

        makeViewReadOnly()
        if (updateCount > 1 && !caseReadOnly) {
            return@launch
        }
        updateCount++
        while (isUpdatingView || isDeletingEvent) {
            if (isDeletingEvent && !caseReadOnly) {
                updateCount--
                return@launch
            }
            delay(150)
        }
        isUpdatingView = true
        // The count drops once this call starts working, so a waiting slot opens for the next
        // call.
        updateCount--
        oldEvents = mutableListOf()
        oldEvents.addAll(eventControl.selectedEventMenu)
        eventControl.selectedEventMenu.clear()

        getEventsFromDatabase().await()
        // When the old and new lists agree on their common prefix of names, the rows are patched
        // in place. Otherwise all rows are rebuilt.
        if (areEventsInOrder(oldEvents, eventControl.selectedEventMenu)) {
            for (view in eventMenuViews) {
                // Existing rows are matched to reloaded events by name to refresh their time. A
                // row whose event is gone gets a null dateTime.
                val eventMenu = eventControl.selectedEventMenu.firstOrNull { it.name == view.controlName }
                view.dateTime = eventMenu?.dateTime
                view.updateView(caseReadOnly)

            }
            // Rows whose event no longer appears after the reload are removed, and their
            // deleteListener is invoked.
            for (eventMenu in oldEvents) {
                val eventExist = eventControl.selectedEventMenu.any { it.name == eventMenu.name }
                if (!eventExist) {
                    val view = eventMenuViews.firstOrNull { it.eventMenu == eventMenu }
                    view?.let {
                        eventMenuViews.remove(it)
                        it.deleteListener?.invoke()
                        linearLayoutEventHolder.removeView(it)
                    }
                }
            }

            // Events that were not in the old list get new rows appended at the end.
            for (eventMenu in eventControl.selectedEventMenu) {
                val oldItem = oldEvents.any { it.name == eventMenu.name }
                if (!oldItem) {
                    addEventMenu(eventMenu)
                }
            }
        } else {
            // update whole view
            linearLayoutEventHolder.removeAllViews()
            for (view in eventMenuViews) {
                view.deleteListener?.invoke()
            }
            // The row list is emptied only after each row's deleteListener has run.
            eventMenuViews.removeAll { true }
            for (eventMenu in eventControl.selectedEventMenu) {
                addEventMenu(eventMenu)
            }

        }
        isUpdatingView = false
    }

    /**
     * Acts only when the control is read-only. It sets readOnly on every menu and control and
     * hides the add button. It never clears those flags or shows the button again.
     */
    private fun makeViewReadOnly() {

        if (!eventControl.isReadOnly){
            return
        }

        for (event in eventControl.eventMenu){
            event.readOnly = eventControl.isReadOnly
            for (control in event.controls){
                control.readOnly = eventControl.isReadOnly
            }
        }

        addEventButton?.visibility = View.GONE

    }

    /**
     * Compares names over the shorter list's length only. For example, old [A, B] with new [A, B,
     * C] returns true, while old [A, B] with new [B] returns false.
     */
    private fun areEventsInOrder(oldEvents: List<EventMenu>, newEvents: List<EventMenu>): Boolean {
        if (oldEvents.size > newEvents.size) {
            for (i in newEvents.indices) {
                if (oldEvents[i].name != newEvents[i].name) {
                    return false
                }
            }
        } else {
            for (i in oldEvents.indices) {
                if (newEvents[i].name != oldEvents[i].name) {
                    return false
                }
            }
        }
        return true
    }

    fun getControlName(): String {
        return eventControl.name
    }

    fun getChildren(): MutableList<EventMenuView> {
        return eventMenuViews
    }

    /**
     * Returns true at once if eventName exists in the menu. Any rows with that name are then
     * removed on UI before the event is added again as new through the click path.
     */
    fun createEvent(eventName: String): Boolean {
        val eventMenu = eventControl.eventMenu.firstOrNull { it.name == eventName }
        if (eventMenu != null) {
            var eventMenuView: EventMenuView? = eventMenuViews.firstOrNull { it.eventMenu.name == eventMenu.name }

            launch(UI) {
                // Loops until no row with this event name is left, in case several rows share the
                // name.
                while (eventMenuView != null) {
                    eventMenuViews.remove(eventMenuView)
                    linearLayoutEventHolder.removeView(eventMenuView)
                    eventMenuView = eventMenuViews.firstOrNull { it.eventMenu.name == eventMenu.name }
                }
                eventMenu.newEvent = true
                onEventMenuItemClick(eventMenu)
            }
            return true
        } else {
            return false
        }

    }
}
