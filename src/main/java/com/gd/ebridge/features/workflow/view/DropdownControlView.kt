/*
 * Presents a workflow DropdownControl as a material spinner. The current choice lives in
 * dropdownControl.selectedItem, with -1 meaning none, and is reported through the
 * OnDataChangeListener. initializeView marks tracking items, applies initial or stored selections
 * and wires the click, dismiss, delete and stop-tracking listeners. A pick goes through
 * selectTrackingItem, which may ask before replacing another device's tracking, then through
 * selectItem and maybeStartTracking. For tracking items, the callback given to
 * caseView.initializeGps launches a main-thread coroutine that computes an initial ETA, starts
 * tracking, and then saves the selection either into the event menu's fields or as a standalone
 * FieldValue event.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper.OnDataChangeListener
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.DropdownControl
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.Item
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.formatEpochTime
import com.gd.utils.systemTimeZone
import com.gd.utils.logDebug
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

import java.util.Date

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DropdownControlView : MaterialBetterSpinner {
    lateinit var dropdownControl: DropdownControl
    /**
     * Runs tracking setup on the main thread. SupervisorJob keeps one failed launch from
     * cancelling the scope, and onDetachedFromWindow cancels the scope so pending work stops with
     * the view.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Set in initializeView when any item has a tracking start action, and cleared only by the
     * event menu delete listener. It gates the single-item auto-select, the stop-tracking listener
     * and opening the list on first controls.
     */
    @JvmField
    var hasTracking = false
    /**
     * Device id of the last tracking item found in initializeView. selectTrackingItem compares it
     * with the case's tracked device to decide whether to ask before switching.
     */
    var trackingDeviceId: Int? = null
    var lastEventId: Long? = null
    private lateinit var caseView: ICaseView
    private var eventMenuView: EventMenuView? = null
    private var dataChangeListener: OnDataChangeListener? = null
    /**
     * Given an arrival event's subType, returns an object that initializeTracking casts to
     * EventMenu. When unset, the arrival event's menu becomes null.
     */
    var eventMenuProvider: ((Any?) -> Any?)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (this::dropdownControl.isInitialized && this::caseView.isInitialized) {
            initializeView()
        }
    }

    constructor(
        context: Context,
        control: DropdownControl,
        caseViewInterface: ICaseView,
        eventMenuView: EventMenuView?,
        dataChangeListener: OnDataChangeListener?
    ) : super(context) {
        this.dropdownControl = control
        this.caseView = caseViewInterface
        this.eventMenuView = eventMenuView
        this.dataChangeListener = dataChangeListener
        initializeView()
    }

    val controlName: String?
        get() = dropdownControl.name

    val value: String?
        get() {
            // -1 means nothing is selected, so the listener gets null. This includes a first
            // control that only shows its first item's text.
            val selectedItem = dropdownControl.selectedItem
            if (selectedItem == -1) return null
            val items = dropdownControl.items
            return items[dropdownControl.selectedItem].text
        }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text changes are ignored
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any pending location wait, ETA request or save. A later launch on the cancelled
        // scope does not run its body.
        scope.cancel()
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        try {
            super.performFiltering(text, keyCode)
        } catch (e: Throwable) {
            // Filtering errors are ignored
        }
    }

    private fun initializeView() {
        val dropdownControl = dropdownControl
        // Marks every tracking item; with several, the last one's device id is kept. Items without
        // defaultChecked take it from isSelected, with null counting as false.
        for (item in dropdownControl.items) {
            if (item.onChecked?.tracking?.trackingStartAction() == true) {
                item.isTracking = true
                trackingDeviceId = item.onChecked?.tracking?.deviceId
                hasTracking = true
            }
            if (item.defaultChecked == null) {
                item.defaultChecked = item.isSelected == true
            }
        }
        // Fills the parent's width with 4 dp side margins.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(Utils.dpToPx(4, context), 0, Utils.dpToPx(4, context), 0)
        layoutParams = params
        this.floatingLabelText = dropdownControl.label
        this.setFloatingLabel(MaterialAutoCompleteTextView.FLOATING_LABEL_HIGHLIGHT)
        this.setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
        this.setHideUnderline(false)
        this.setFloatingLabelAlwaysShown(true)
        this.setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        this.setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        this.setHintTextColor(Utils.resolveHintColor(context).data)
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // Labels are added in item order, so an adapter position equals an index into
        // dropdownControl.items, which the click listener relies on.
        val strings: MutableList<String> = ArrayList()
        for ((index, item) in dropdownControl.items.withIndex()) {
            strings.add(item.text.toString())
            // Only the first selected item is applied, because selecting it sets selectedItem.
            // While the case is open, nothing is applied. If a tracking item opens the stop
            // dialog, selectedItem stays -1 and a later selected item can still apply.
            if (item.isSelected == true && dropdownControl.selectedItem == -1) {
                if (!caseView.isCaseOpen) {
                    if (item.isTracking) selectTrackingItem(index, true) else selectItem(index, true)
                }
            }
        }
        // Selects with notifyChange false, so any resulting save calls sendEventData with
        // forceSent false.
        if (eventMenuView != null && eventMenuView!!.isNewEvent() && hasTracking && dropdownControl.items.size == 1 && dropdownControl.selectedItem == -1) {
            // Only one item in select list and it is start tracking so we select it by default
            selectTrackingItem(0, false)
        }
        // Shows the current selection and reports it to the listener even when nothing changed.
        updateText()
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            context,
            android.R.layout.simple_dropdown_item_1line, strings
        )
        this.setAdapter(adapter)
        // Tracking items go through the device check first; both paths end in selectItem with
        // notifyChange true.
        this.setOnItemClickListener { _, _, position, _ ->
            if (dropdownControl.items[position].isTracking) selectTrackingItem(position, true) else selectItem(position, true)
        }
        this.setOnDismissListener { caseView.clearFocus() }
        // When the event is deleted, the control forgets its tracking state and selection, and
        // updateText reports a null value.
        eventMenuView?.setOnDeleteListener {
            hasTracking = false
            trackingDeviceId = null
            dropdownControl.selectedItem = -1
            updateText()
        }
        // Registered only if a tracking item existed at setup. It clears the selection but keeps
        // hasTracking and trackingDeviceId.
        if (hasTracking && eventMenuView != null) {
            eventMenuView?.setOnStopTrackingListener {
                dropdownControl.selectedItem = -1
                updateText()
            }
        }
        // Stored field values override any earlier selection. No selectItem call is made here, so
        // this path neither starts tracking nor saves.
        eventMenuView?.let { view ->
            dropdownControl.isReadOnly = view.eventMenu.isReadOnly
            // Each item whose text is in the field's values becomes selected, and the last match
            // sets selectedItem. With no field, isSelected becomes null for every item and
            // selectedItem keeps its prior value.
            val field = view.fields.find { it.name == dropdownControl.name }
            for ((index, item) in dropdownControl.items.withIndex()) {
                item.isSelected = field?.values?.contains(item.text)
                if (item.isSelected == true) {
                    dropdownControl.selectedItem = index
                }
            }
            updateText()
            refreshReadOnlyState()
        }
        // The first item's text is shown but selectedItem stays -1, so value remains null until
        // the user picks. The list opens unless the only item is a tracking item.
        if (dropdownControl.selectedItem == -1 && eventMenuView != null && eventMenuView!!.isNewEvent() && dropdownControl.isFirstControl) {
            // We have no selected item on first control in a new event so we show the first item
            // and the menu selection.
            dropdownControl.selectedItem = -1
            this.setText(dropdownControl.items[0].text, false)
            if (!hasTracking || dropdownControl.items.size > 1) {
                this.showDropDown()
            }
        }
    }

    fun refreshReadOnlyState() {
        // Without an event menu, editing is allowed unless the control is read-only. This method
        // only disables interaction; nothing here turns it back on.
        val shouldAllowEdit = eventMenuView?.canEdit() ?: true
        if (dropdownControl.isReadOnly || !shouldAllowEdit) Utils.disableViewInteraction(this, false)
    }

    fun setView(readOnly: Boolean) {
        // A read-only control stays read-only. Passing false keeps an editable control editable,
        // though refreshReadOnlyState may still disable it if the event menu forbids editing.
        if (dropdownControl.isReadOnly) return
        dropdownControl.isReadOnly = readOnly
        refreshReadOnlyState()
    }

    fun updateText() {
        // Any index outside the items, including -1, clears the text. Passing false to setText
        // shows the label without running the dropdown filter.
        if (dropdownControl.selectedItem > -1 &&
            dropdownControl.selectedItem < dropdownControl.items.size
        ) {
            setText(dropdownControl.items[dropdownControl.selectedItem].text, false)
        } else {
            setText("")
        }
        if (dataChangeListener != null) {
            dataChangeListener!!.onDataChanged(controlName, value, null)
        }
    }

    private fun selectTrackingItem(position: Int, notifyChange: Boolean) {
        // With the case tracking device 7 and this control holding 9, a dialog opens and selection
        // waits for Yes. With 7 and 7, the case is made non-editable and the item is selected at
        // once. With no tracked device, the item is selected directly.
        val currentTrackedDeviceId = caseView.trackedDeviceId
        // While the dialog is open, selectedItem is unchanged, so initializeView's loop may still
        // apply a later selected item.
        if (currentTrackedDeviceId != null && currentTrackedDeviceId != trackingDeviceId) {
            var dialogBuilder: MaterialAlertDialogBuilder? = null
            context?.let { dlgContext ->
                dialogBuilder = MaterialAlertDialogBuilder(dlgContext)
                dialogBuilder?.setPositiveButton(R.string.yes) { _, _ ->
                    caseView.setEditable(false)
                    selectItem(position, notifyChange)
                }
                dialogBuilder?.setNegativeButton(R.string.no, ChoiceDialogListener(1))
                dialogBuilder?.setMessage("Stop existing tracking?")
                dialogBuilder?.show()
            }
        } else {
            if (currentTrackedDeviceId != null && currentTrackedDeviceId == trackingDeviceId) {
                caseView.setEditable(false)
            }
            selectItem(position, notifyChange)
        }
    }

    private fun selectItem(selectPosition: Int, notifyChange: Boolean) {
        val dropdownControl = dropdownControl
        // Returning here skips notification and tracking, so picking the current item again never
        // restarts tracking.
        if (dropdownControl.selectedItem == selectPosition) {
            // Already selected so ignore
            return
        }
        logInfo(javaClass, "${dropdownControl.type} ${dropdownControl.name} selected position: $selectPosition")
        dropdownControl.selectedItem = selectPosition
        if (dataChangeListener != null) {
            dataChangeListener!!.onDataChanged(controlName, value, null)
            dataChangeListener!!.sendNotifications()
        }
        // notifyChange is passed through to the save, where it becomes sendEventData's forceSent.
        maybeStartTracking(dropdownControl.items[selectPosition], notifyChange = notifyChange)
    }

    fun maybeStartTracking(
        selectedItem: Item,
        calledFromSave: Boolean = false,
        notifyChange: Boolean = false
    ) {
        // Tracking starts only for tracking items, and on a read-only control only when
        // calledFromSave is true. calledFromSave also becomes the standalone event's default flag.
        if (((!dropdownControl.isReadOnly) || calledFromSave) && selectedItem.isTracking) {
            logInfo(javaClass, "Starting GPS")
            caseView.initializeGps {
                // initializeTracking finishes before saveEvent starts, which can take over ten
                // seconds with the location wait and ETA request. saveEvent runs even when
                // initializeTracking returns early.
                scope.launch {
                    initializeTracking(selectedItem)
                    saveEvent(this, selectedItem, calledFromSave, notifyChange)
                }
            }
        }
    }

    private suspend fun initializeTracking(selectedItem: Item) {
        // Returns without tracking when the item has no tracking config, no device id or no
        // matching destination.
        val tracking = selectedItem.onChecked?.tracking ?: return
        val destinationId = tracking.deviceId ?: return
        val destination = caseView.findDestinationById(destinationId.toLong()) ?: return
        // Wait for up to 10 seconds for a valid location to be available
        var availableWaitTime = 10000
        var currentLocation: Location? = null
        logInfo(javaClass, "Getting current coordinates for initial ETA")
        // Polls every 50 ms, at most 200 times (10000 / 50). A reading counts once latitude or
        // longitude is non-zero, and a null location counts as 0,0. On timeout, currentLocation
        // holds the last reading, possibly null.
        while (availableWaitTime > 0) {
            delay(50)
            availableWaitTime -= 50
            currentLocation = caseView.currentLocation
            if ((currentLocation?.latitude ?: 0.0) != 0.0 || (currentLocation?.longitude ?: 0.0) != 0.0) {
                break
            }
        }
        val srcLat = currentLocation?.latitude?.toString()
        val srcLng = currentLocation?.longitude?.toString()
        val destLat = destination.latitude
        val destLng = destination.longitude
        // Without destination coordinates, nothing after this runs, including stopGps and
        // startTracking.
        if (destLat != null && destLng != null) {
            logDebug(javaClass, "Got coordinates Current: $srcLat:$srcLng, Destination: $destLat:$destLng")
            // The ETA request runs on the IO dispatcher because the scope is on the main thread.
            // With no location, destination.eta keeps whatever value it already had.
            if (!(srcLat.isNullOrBlank() || srcLng.isNullOrBlank())) {
                // Update destination with initial eta
                destination.eta = withContext(Dispatchers.IO) {
                    SignalrServiceHub.getEtaSimple(
                        srcLat,
                        srcLng,
                        destLat,
                        destLng
                    )
                }
            } else {
                logInfo(javaClass, "Could not get GPS location for tracking")
            }
            // Set initial ETA value on view
            val nowDate = Date()
            // eta is read as seconds. For example, "90" gives 90000 ms, added to now; at 14:00:00
            // that formats as 14:01. A missing or unparsable eta gives 0, so the current time is
            // shown.
            val travelTime = ((destination.eta?.toFloatOrNull() ?: 0.0f) * 1000).roundToInt()
            val eta = nowDate.time + travelTime
            logInfo(javaClass, "Eta to destination: $eta")
            val formattedEta = formatEpochTime(
                eta,
                "HH:mm",
                systemTimeZone
            )
            val fieldsList = eventMenuView?.fields
            // The ETA field always ends up with one value. Without an event menu, fieldsList is
            // null and the new field is not stored anywhere.
            var etaField = fieldsList?.find { it.name == tracking.etaControl }
            if (etaField == null) {
                // Create new field since none exists
                etaField = CustomEvent.Field()
                etaField.name = tracking.etaControl
                etaField.values.add(formattedEta)
                fieldsList?.add(etaField)
            } else {
                // Existing field so just update value
                etaField.values.clear()
                etaField.values.add(formattedEta)
            }
            logDebug(javaClass, "Update ETA control with its initial value")
            eventMenuView?.eventControlListener?.onEventCreated(tracking.etaControl)

            // Done getting initial place info so disconnect from GPS service
            logInfo(javaClass, "Stopping GPS, no longer needed")
            caseView.stopGps()

            // Kick off tracking
            var onArrived = tracking.onArrived
            // The arrival event's menu is looked up by its subType through eventMenuProvider.
            if (onArrived?.createEvent != null) {
                onArrived.createEvent?.eventMenu =
                    this.eventMenuProvider?.invoke(onArrived.createEvent?.subType) as EventMenu?
            }
            if (onArrived == null) {
                onArrived = OnArrived()
            }
            // These link the arrival back to this event menu, its ETA control and object.
            onArrived.updateEventName = eventMenuView?.eventMenu?.name
            onArrived.updateEventEtaControl = tracking.etaControl
            onArrived.objectId = eventMenuView?.objectId

            // Skips starting tracking if the view was detached and the scope cancelled after the
            // last suspension.
            if (scope.isActive) {
                logInfo(javaClass, "Sending request to start tracking service")
                caseView.startTracking(destination, onArrived)
            }
        }
    }

    private suspend fun saveEvent(
        scope: CoroutineScope,
        selectedItem: Item,
        setDefault: Boolean,
        notifyChange: Boolean
    ) {
        // The scope parameter only supplies the class used as the log tag.
        logInfo(scope::class.java, "Save event for tracking")
        if (eventMenuView != null) {
            eventMenuView?.apply {
                val fields = fields
                eventMenu?.notificationValue = selectedItem.text
                // Fields named after other items, matched by item name, are dropped, so only the
                // selected item's state remains.
                dropdownControl.let { control ->
                    control.items.forEach { item ->
                        if (selectedItem.name != item.name) {
                            // Make sure we don't have fields for the other items
                            val toRemove = fields?.find { it.name == item.name }
                            if (toRemove != null) {
                                fields?.remove(toRemove)
                            }
                        }
                    }
                    // The control's field is left with a single value, the selected item's text or
                    // an empty string.
                    var field = fields?.find { it.name == control.name }
                    if (field == null) {
                        // Create new field since none exists
                        field = CustomEvent.Field()
                        field.name = control.name
                        field.values.add(selectedItem.text.orEmpty())
                        fields?.add(field)
                    } else {
                        // Existing field so just update value
                        field.values.clear()
                        field.values.add(selectedItem.text.orEmpty())
                    }
                    // Save/send event
                    sendEventData(forceSent = notifyChange)
                    // Reports a null error for this control once the event has been sent.
                    dataChangeListener?.onError(controlName, null)
                }
            }
        } else {
            // Create standalone event for syncing
            val fieldValueEvent = FieldValueEvent()
            fieldValueEvent.type = "FieldValue"
            fieldValueEvent.subType = "Set"
            fieldValueEvent.fieldName = dropdownControl.name
            fieldValueEvent.default = setDefault
            fieldValueEvent.fieldValues.add(selectedItem.text.orEmpty())
            // Save/send events
            caseView.startSync(listOf(fieldValueEvent), true)
            dataChangeListener?.onError(controlName, null)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
