/*
 * Builds and keeps up the list of event entries for one workflow event control. The add button
 * opens a dialog of event types that are not yet selected, whose showOnEvent prerequisite holds
 * and that pass the role visibility check. Chosen or incoming events become EventMenuView rows.
 * Rows live in linearLayoutEventHolder and are mirrored in eventMenuViews at the same indexes,
 * ordered by the string form of each event's dateTime. updateValue applies outside Add, Set and
 * Remove events, replacing any row with the same event name, and then reapplies read-only state.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.a as ContextCompat

import com.afollestad.materialdialogs.b.a as MaterialSimpleListAdapter
import com.afollestad.materialdialogs.b.b as MaterialSimpleListItem
import com.afollestad.materialdialogs.f as MaterialDialog
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.Control
import com.garvira.android.app.ebridge.features.workflow.models.EventControl
import com.garvira.android.app.ebridge.features.workflow.models.EventMenu
import com.garvira.android.app.ebridge.features.workflow.models.Visibility
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

import kotlinx.coroutines.ak
import kotlinx.coroutines.c.d

class EventControlView : ConstraintLayout {

    private var addEventButton: Button? = null

    /**
     * Assigned in initView, so any method that touches it on a view built without initView throws.
     */
    private lateinit var linearLayoutEventHolder: LinearLayout

    /**
     * Kept in the same order as the child views of linearLayoutEventHolder, because
     * positionEventMenuView inserts into both at the same index.
     */
    private var eventMenuViews: MutableList<EventMenuView> = mutableListOf()

    /**
     * updateValue calls g on this before its work and Fz in a finally block, so Fz still runs when
     * the work throws.
     */
    private var updateLock = d.FB()

    private lateinit var eventControl: EventControl

    private lateinit var caseViewInterface: ICaseView

    /**
     * Nullable; every use goes through a safe call, and isVisibleForRole treats a missing listener
     * as visible.
     */
    private var onEventListener: OnEventListener? = null

    /**
     * Callbacks the host supplies: sending event data, icons, visibility rules, ETA updates and
     * creating child controls.
     */
    interface OnEventListener {
        val caseViewInterface: ICaseView
        fun sendEventData(eventMenu: EventMenu)
        fun getMenuIcon(id: Int?): Drawable
        fun checkVisibility(visibilityList: Visibility): Boolean
        fun notifyEtaUpdate(eta: String)
        fun onCreateControl(control: Control, parent: ViewGroup)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // On this path eventControl is never set before the check, so initView does not run and
        // the view stays empty.
        if (::eventControl.isInitialized) initView(context)
    }

    /**
     * The only constructor that sets eventControl before initView, so the row list and add button
     * are built only here.
     */
    constructor(context: Context, eventControl: EventControl, caseViewInterface: ICaseView, onEventListener: OnEventListener) : super(context) {
        this.eventControl = eventControl
        this.caseViewInterface = caseViewInterface
        this.onEventListener = onEventListener
        initView(context)
    }

    private fun initView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_event_holder, this, true)

        this.addEventButton = view.findViewById(R.id.buttonAddNewEvent)
        this.addEventButton?.setOnClickListener {
            showEventDialog(eventControl)
        }

        // Compared with false, so a null canAddEvents leaves the button enabled.
        if (eventControl.canAddEvents == false) {
            this.addEventButton?.setBackgroundColor(ContextCompat.m(context, R.color.gray))
            this.addEventButton?.isEnabled = false
        }

        linearLayoutEventHolder = view.findViewById(R.id.linearLayoutEventHolder)

        // No rows exist yet, so for a read-only control this only marks the models read-only and
        // hides the add button.
        makeViewReadOnly()

        val eventMenuList = eventControl.getSelectedEventMenu()

        // Sort the menu if there are more than one event available.
        if (eventMenuList.size > 1) {
            // Row order is also enforced by positionEventMenuView, which inserts each row by
            // dateTime whatever the order of this loop.
            eventMenuList.sortBy { it.dateTime }
        }

        for (eventMenuItem in eventControl.getSelectedEventMenu()) {
            addEventMenu(eventMenuItem)
        }
    }

    /**
     * The adapter and eventMenuList are filled in the same order, so a tapped index picks the
     * matching EventMenu.
     */
    private fun showEventDialog(control: EventControl) = Ktx.launch(Ktx.mainDispatcher) {
        val eventMenuList = mutableListOf<EventMenu>()
        val adapter = MaterialSimpleListAdapter(object : MaterialSimpleListAdapter.a {
            override fun onMaterialListItemSelected(dialog: MaterialDialog, index: Int, item: MaterialSimpleListItem) {
                onEventMenuItemClick(eventMenuList.get(index))
                dialog.dismiss()
            }
        })

        for (eventMenuItem in control.eventMenu) {
            // Skips names already selected, so each event type is offered at most once.
            if (control.selectedEventMenu.none { it.name == eventMenuItem.name }) {
                if (showOnEvent(eventMenuItem.showOnEvent).e() && isVisibleForRole(eventMenuItem)) {
                    adapter.a(getMaterialSimpleListItem(eventMenuItem))
                    // Set on every listed item before the user picks one; addEventMenu reads it
                    // later to decide whether to scroll to the new row.
                    eventMenuItem.newEvent = true
                    eventMenuList.add(eventMenuItem)
                }
            }
        }

        val builder = MaterialDialog.a(context)

        // With no eligible events the dialog shows an error message and an OK button instead of a
        // list.
        if (adapter.itemCount == 0) {
            builder.s("Event Error")
            builder.t(context.getString(R.string.event_not_available))
            builder.cN(R.string.ok)
        } else {
            builder.a(adapter)
        }

        builder.ml()
    }

    internal fun isVisibleForRole(eventMenuItem: EventMenu): Boolean {
        if (eventMenuItem.visibility == null) {
            return true
        }

        // A null listener counts as visible.
        return onEventListener?.checkVisibility(eventMenuItem.visibility!!) ?: true
    }

    /**
     * Check if the event this menu item depends on has been created
     */
    internal fun showOnEvent(showOnEventName: String?) = Ktx.async {
        if (showOnEventName == null) {
            return@async true
        }

        // Builds a Custom/Add event for the named prerequisite and passes it to getEventData; the
        // result is true only if eventData.createdTime is non-null afterward.
        val eventData = CustomEvent()
        eventData.type = CaseEventTypes.Custom.name
        eventData.subType = CaseEventSubTypes.Add.name
        eventData.eventTypeName = showOnEventName

        caseViewInterface.getEventData(eventData).e()
        return@async (eventData.createdTime != null)
    }

    internal fun getMaterialSimpleListItem(eventMenuItem: EventMenu): MaterialSimpleListItem {

        val item = MaterialSimpleListItem.a(context)
                .w(eventMenuItem.text.toString())
                .mp()
                .mq()

        return item
    }

    internal fun onEventMenuItemClick(eventMenuItem: EventMenu) = Ktx.launch {
        // Read-only controls ignore picks, so neither the model nor the rows change.
        if (eventControl.isReadOnly) {
            return@launch
        }

        // Stamps creation and modification details with the current user's device ID and the
        // current UTC time.
        eventMenuItem.dateTime = Utils.getCurrentDateInUtc()
        eventMenuItem.createdByDeviceId = caseViewInterface.getCurrentUserDeviceId()
        eventMenuItem.childDisplayName = caseViewInterface.getChildUserDisplayName()
        eventMenuItem.lastModifiedByDeviceId = caseViewInterface.getCurrentUserDeviceId()
        eventMenuItem.parentControlName = eventControl.name

        //Set date based on UTC
        if (eventMenuItem.addMetricsLabel != null) {
            // Formats the event time as an ISO-style UTC string with a trailing Z.
            eventMenuItem.addMetricsLabel!!.dateTime = Utils.getDateTime(eventMenuItem.dateTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        }

        if (eventMenuItem.addMetricsLabel != null) {
            // labelTime copies the dateTime that was just set.
            eventMenuItem.addMetricsLabel!!.labelTime = eventMenuItem.addMetricsLabel?.dateTime
        }

        // Removing before adding moves the item to the end, or adds it if absent, so the list
        // holds it once.
        eventControl.getSelectedEventMenu().remove(eventMenuItem)
        eventControl.getSelectedEventMenu().add(eventMenuItem)

        // Add a field for each menu control that has none yet.
        eventMenuItem.controls.forEach { control ->
            if (!eventMenuItem.fields.any { it.name == control.name }) {
                // For example, controls A and B with only field A gains a field named B, so every
                // control has a field entry.
                eventMenuItem.fields.add(CustomEvent.Field().apply { name = control.name })
            }
        }

        addNewEventMenuView(eventMenuItem)
    }

    private fun addEventMenu(eventMenu: EventMenu): EventMenuView {
        val eventMenuView = EventMenuView(context, eventMenu, onEventListener)
        // The delete callback drops the event from the model and the row list, removes the view on
        // the main dispatcher, then sends the event marked removeEvent.
        eventMenuView.onEventDeleteListener = {
            Ktx.launch {
                eventControl.getSelectedEventMenu().remove(eventMenu)
                eventMenuViews.remove(eventMenuView)
                Ktx.launch(Ktx.mainDispatcher) {
                    linearLayoutEventHolder.removeView(eventMenuView)
                }.f()
                eventMenu.removeEvent = true
                onEventListener?.sendEventData(eventMenu)
            }
        }
        // After an edit the row is pulled out and reinserted, so a changed dateTime moves it to
        // its new sorted place.
        eventMenuView.onDataChanged = {
            Ktx.launch(Ktx.mainDispatcher) {
                eventMenuViews.remove(eventMenuView)
                linearLayoutEventHolder.removeView(eventMenuView)
                positionEventMenuView(eventMenuView)
            }
        }
        positionEventMenuView(eventMenuView)

        // Only rows for new events are scrolled into view.
        Ktx.launch(Ktx.mainDispatcher) {
            ak.a(100)
            if (eventMenu.newEvent) {
                caseViewInterface.scrollToView(eventMenuView, true)
            }
        }
        return eventMenuView
    }

    internal fun positionEventMenuView(eventMenuView: EventMenuView) {
        // The index is computed before the row is added, so the row is not compared with itself.
        val index = getEventMenuViewPosition(eventMenuView.eventMenu.dateTime)
        linearLayoutEventHolder.addView(eventMenuView, index)
        eventMenuViews.add(index, eventMenuView)
    }

    private fun getEventMenuViewPosition(dateTime: String?): Int {
        var index = 0
        eventMenuViews.forEach {
            // Plain string comparison, with a null dateTime compared as "null". For rows "B" and
            // "D", a new "C" is not below "B" but is below "D", giving index 1. Ties go after
            // existing equal rows.
            if (dateTime.toString().compareTo(it.eventMenu.dateTime.toString()) < 0) {
                return index
            }
            index++
        }

        return eventMenuViews.size
    }

    internal fun makeViewReadOnly() {
        // Only switches to read-only; a control that is not read-only is left as it is, not made
        // editable.
        if (!eventControl.isReadOnly) {
            return
        }

        eventControl.eventMenu.forEach {
            it.isReadOnly = eventControl.isReadOnly
            it.controls.forEach {
                it.isReadOnly = eventControl.isReadOnly
            }
        }

        eventMenuViews.forEach {
            it.setView(eventControl.isReadOnly)
        }

        addEventButton?.visibility = View.GONE
    }

    fun getEventMenu(): List<EventMenu> {
        return eventControl.eventMenu
    }

    fun getControlName(): String? {
        return eventControl.name
    }

    fun getChildren(): List<EventMenuView> {
        return eventMenuViews
    }

    /**
     * Returns true as soon as a matching menu is found, without waiting for the launched work.
     */
    fun createEvent(eventControlName: String): Boolean {
        val eventMenu = eventControl.eventMenu.firstOrNull {
            it.name == eventControlName
        }
        if (eventMenu != null) {
            var eventView = eventMenuViews.find {
                it.eventMenu.name == eventMenu.name
            }
            Ktx.launch(Ktx.mainDispatcher) {
                // Removes every row with this event name, so the recreated event replaces all
                // earlier copies.
                while (eventView != null) {
                    eventMenuViews.remove(eventView)
                    linearLayoutEventHolder.removeView(eventView)
                    eventView = eventMenuViews.find {
                        it.eventMenu.name == eventMenu.name
                    }
                }
                // Marked new so the recreated row scrolls into view, and is sent at once if the
                // event has no controls.
                eventMenu.newEvent = true
                onEventMenuItemClick(eventMenu)
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Apply an added, set or removed event to this control
     */
    fun updateValue(event: CustomEvent, caseReadOnly: Boolean) = Ktx.launch {
        // Runs on Ktx.launch, so the caller gets back before the update is applied.
        updateLock.g()

        try {
            val eventMenu = eventControl.eventMenu.firstOrNull {
                it.name == event.eventTypeName
            }

            if (eventMenu != null) {
                // Stored before makeViewReadOnly runs below, so the case's read-only state applies
                // to the rows.
                eventControl.isReadOnly = caseReadOnly
                val eventMenuView = eventMenuViews.find {
                    it.eventMenu.name == event.eventTypeName
                }

                // Add and Set are both handled as replacing the current row for this event name.
                if (event.subTypeName == CaseEventSubTypes.Add.name ||
                        event.subTypeName == CaseEventSubTypes.Set.name) {
                    addEvent(event, eventMenuView, caseReadOnly).f()
                } else if (event.subTypeName == CaseEventSubTypes.Remove.name) {
                    removeEvent(eventMenuView).f()
                }

                Ktx.launch(Ktx.mainDispatcher) {
                    makeViewReadOnly()
                }.f()
            }
        } finally {
            updateLock.Fz()
        }
    }

    internal fun addEvent(eventData: CustomEvent, eventMenuView: EventMenuView?, readOnly: Boolean) = Ktx.launch {
        // Must run before removeEvent, while the old row's fields can still be read.
        updateMissingFieldValues(eventMenuView, eventData)

        removeEvent(eventMenuView).f()

        val eventMenu = eventControl.eventMenu.find {
            it.name == eventData.eventTypeName
        }

        if (eventMenu == null) {
            return@launch
        }

        // Clears every selected entry with this name before updateEventMenu adds it back, so the
        // selection holds it once.
        removeSelectedEventMenu(eventMenu)
        updateEventMenu(eventData, eventMenu, readOnly)
        addNewEventMenuView(eventMenu).f()
    }

    /**
     * For old fields A and B and new field A, the old A is dropped and eventData ends with the new
     * A plus the old B.
     */
    private fun updateMissingFieldValues(eventMenuView: EventMenuView?, eventData: CustomEvent) {
        // Add the old field values that the new event data fields don't have
        eventMenuView?.eventMenu?.let { oldEventMenu ->
            eventData.fields.forEach {
                oldEventMenu.fields.removeAll { field ->
                    field.name == it.name
                }
            }
            eventData.fields.addAll(oldEventMenu.fields)
        }
    }

    private fun updateEventMenu(eventData: CustomEvent, eventMenu: EventMenu, readOnly: Boolean) {
        // The last value of a TimeStamp field is preferred over createdTime as the event time used
        // for sorting.
        val timeStamp = eventData.fields.find { it.name == "TimeStamp" }?.values?.lastOrNull()
        if (timeStamp != null) {
            eventMenu.dateTime = timeStamp
        } else {
            eventMenu.dateTime = eventData.createdTime
        }
        eventMenu.fields = eventData.fields
        eventMenu.createdTime = eventData.createdTime
        eventMenu.lastModifiedByDeviceId = eventData.createdByDeviceId
        eventMenu.childDisplayName = eventData.childDisplayName
        eventControl.getSelectedEventMenu().add(eventMenu)
        eventMenu.createdByDeviceId = eventData.createdByDeviceId
        eventMenu.isReadOnly = readOnly
        // Events that come in from outside are not new, so their rows neither scroll into view nor
        // send data again.
        eventMenu.newEvent = false
    }

    private fun removeSelectedEventMenu(eventMenu: EventMenu) {
        val iterator = eventControl.selectedEventMenu.listIterator()
        while (iterator.hasNext()) {
            val oldEventMenu = iterator.next()
            if (oldEventMenu.name.equals(eventMenu.name)) {
                iterator.remove()
            }
        }
    }

    private fun addNewEventMenuView(eventMenu: EventMenu) = Ktx.launch(Ktx.mainDispatcher) {
        val eventMenuView = addEventMenu(eventMenu)
        // Only a new event with no controls is sent at once when its row is created.
        if (eventMenu.controls.isEmpty() && eventMenu.newEvent) {
            eventMenuView.sendEventData()
        }
    }

    internal fun removeEvent(eventMenuView: EventMenuView?) = Ktx.launch(Ktx.mainDispatcher) {
        if (eventMenuView == null) {
            return@launch
        }
        // Calls invokeDeleteListener on the row first, then removes its entries from the model,
        // the layout and eventMenuViews.
        eventMenuView.invokeDeleteListener()
        removeSelectedEventMenu(eventMenuView.eventMenu)
        linearLayoutEventHolder.removeView(eventMenuView)
        eventMenuViews.remove(eventMenuView)
    }

    /**
     * Passing false stores the flag, but makeViewReadOnly does not make existing rows or the
     * button editable again.
     */
    fun setView(readOnly: Boolean) {
        eventControl.isReadOnly = readOnly
        makeViewReadOnly()
    }
}
