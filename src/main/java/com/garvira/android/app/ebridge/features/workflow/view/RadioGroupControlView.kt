/*
 * Presents a workflow radio-button group as a dropdown spinner. The chosen index lives in
 * control.selectedRadioButton, where -1 means nothing is chosen, and setValue copies it into the
 * shown text. Values come in from the parent event menu's stored fields or from server FieldValue
 * events. User picks go out through sendSaveEvent, which either writes the field into the parent
 * menu's field list and has the parent send it, or emits a plain FieldValue Set event. A button
 * whose tracking action is "Start" first runs GPS setup, an ETA lookup and the start of tracking
 * before the save.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.signalrhub.SignalrServiceHub
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.EventMenu
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.RadioButton
import com.garvira.android.app.ebridge.features.workflow.models.RadioButtonGroupControl
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class RadioGroupControlView : MaterialBetterSpinner {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        control: RadioButtonGroupControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        // Both lateinit fields are assigned before initView, because initView reads control
        // straight away and later listeners use caseViewInterface.
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    /**
     * True when any button starts tracking; createMaterialSpinner reads it to decide whether to
     * register the stop-tracking listener, so the loop in initView must set it first.
     */
    private var isTracking: Boolean = false
    private lateinit var control: RadioButtonGroupControl
    private lateinit var caseViewInterface: ICaseView
    private var onDataChangeListener: CaseControlHelper.OnDataChangeListener? = null
    /**
     * Set through getEventMenu; initializeTracking uses it to resolve the event menu for an
     * on-arrival createEvent, and if it is unset that menu stays null.
     */
    private var performGetEventMenu: ((subType: String?) -> EventMenu?)? = null

    private fun initView() {
        for (radioButton in control.radioButtons) {
            val action = radioButton.onChecked?.tracking?.action
            // Only the exact action string "Start" marks a button as tracking; other actions leave
            // both flags untouched.
            if (action == "Start") {
                radioButton.isTracking = true
                isTracking = true
            }

            // Filled only once, from isChecked at first init, so a null isChecked records false
            // and later changes to isChecked do not alter it.
            if (radioButton.defaultChecked == null) {
                radioButton.apply {
                    defaultChecked = isChecked == true
                }
            }
        }

        // Order matters: the spinner first picks an index from isChecked, then updateValue
        // overrides it from the parent menu's stored fields, and only then does the new-event
        // check run.
        createMaterialSpinner()
        updateValue()
        updateRadioButtonList()
    }

    private fun updateRadioButtonList() {
        val eventMenu = control.parentView
        // Applies only with no selection and a new parent event; the first control shows the first
        // button's text and opens the dropdown but keeps index -1, so dismissing without a pick
        // saves the first option.
        if (control.selectedRadioButton == -1 && eventMenu != null && eventMenu.isNewEvent) {
            val isFirstControl = control.isFirstControl
            if (isFirstControl) {
                control.selectedRadioButton = -1
                setText(control.radioButtons[0].text, false)
                showDropDown()
            }
        }
    }

    private fun createMaterialSpinner() {
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        // 4 dp is converted to pixels for the left and right margins only.
        val left = Utils.dpToPx(4, context)
        val right = Utils.dpToPx(4, context)
        lp.setMargins(left, 0, right, 0)
        layoutParams = lp
        setFloatingLabelText(control.label)
        setFloatingLabel(FLOATING_LABEL_HIGHLIGHT)
        setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
        setHideUnderline(false)
        setFloatingLabelAlwaysShown(true)
        setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        setHintTextColor(Utils.getTypedValueOfResource(android.R.attr.textColorHint, context).data)

        // fill in values
        val entries = arrayListOf<String>()
        // The first checked button wins, because later ones are skipped once the index leaves -1;
        // with buttons A, B, C where B and C are checked, the index becomes 1.
        control.radioButtons.forEachIndexed { i, radioButton ->
            entries.add("${radioButton.text}")
            if (radioButton.isChecked == true && control.selectedRadioButton == -1) {
                control.selectedRadioButton = i
            }
        }
        setValue()
        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, entries))
        // set the listener for the event, when the item is clicked
        onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                control.selectedRadioButton = i
                // The listener is told before the save coroutine starts, and the save itself
                // finishes asynchronously.
                onDataChangeListener?.onDataChanged()
                sendSaveEvent(control.radioButtons[i])
            }

        // set listeners
        setOnDismissListener {
            // remove focus from all controls
            clearFocus()
            // Dismissing with nothing chosen saves the first button and records index 0, so a
            // dismissed control always ends with a value.
            if (control.selectedRadioButton == -1) {
                // set first option
                sendSaveEvent(control.radioButtons[0])
                control.selectedRadioButton = 0
            }
        }

        // subscribe to delete event
        control.parentView?.let {
            // On parent deletion the listener is notified first, then the control's own state is
            // reset.
            it.setOnDeleteListener {
                onDataChangeListener?.onDeleted()
                control.reset()
            }
        }

        // subscribe to tracking events
        if (isTracking) {
            // Registered only when some button is tracking, so non-tracking groups never stop
            // tracking.
            control.parentView?.let {
                it.setOnStopTrackingListener {
                    caseViewInterface.stopTracking()
                }
            }
        }
    }

    fun setOnDataChangeListener(onDataChangeListener: CaseControlHelper.OnDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener
    }

    private fun makeViewReadOnly(): Job {
        return Ktx.launch(Ktx.mainDispatcher) {
            // Runs on the main dispatcher and awaits the parent's permission; with no parent the
            // control counts as editable, and either flag alone makes it read-only.
            val canEdit = control.parentView?.canEditEvent()?.await() ?: true
            if (control.isReadOnly || !canEdit) {
                Utils.makeViewReadOnly(this@RadioGroupControlView)
            }
        }
    }

    /**
     * Exceptions thrown by the base filtering are swallowed, so typing into the spinner cannot
     * crash the view.
     */
    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        try {
            super.performFiltering(text, keyCode)
        } catch (ex: Exception) {
            // filtering errors are ignored
        }
    }

    // create and fill the gxtEvent object and send it
    private fun sendSaveEvent(radioButton: RadioButton): Job {
        return Ktx.launch {
            // do not save readonly controls
            if (control.isReadOnly) { return@launch }

            // Tracking is awaited first, so the ETA field is already in the parent's field list
            // before that list is sent.
            if (radioButton.isTracking) {
                initializeTracking(radioButton).await()
            }

            if (control.parentView != null) {
                // call parent view save function
                createCustomSaveEvent(radioButton).await()
            } else {
                // emit default event
                val fieldValueEvent = FieldValueEvent()
                // The fallback event carries the control name and the button text, with a null
                // text sent as an empty string.
                fieldValueEvent.type = CaseEventTypes.FieldValue.name
                fieldValueEvent.subType = CaseEventSubTypes.Set.name
                fieldValueEvent.fieldName = control.name
                fieldValueEvent.fieldValues.add(radioButton.text ?: "")
                caseViewInterface.sendEventData(fieldValueEvent)
            }
        }
    }

    // initialize gps and tracking
    private fun initializeTracking(radioButton: RadioButton): Deferred<Unit> {
        // Every early exit stops GPS again, so GPS is left running only after tracking has
        // started.
        return Ktx.async {
            // initialize GPS
            Ktx.launch(Ktx.mainDispatcher) { caseViewInterface.initializeGps() }.join()

            val tracking = radioButton.onChecked?.tracking ?: run { caseViewInterface.stopGps(); return@async }

            // get destination object
            val fieldValue = tracking.deviceId ?: run { caseViewInterface.stopGps(); return@async }
            // deviceId is a string that is parsed to a Long to look up the destination.
            val destination = caseViewInterface.getDestination(fieldValue.toLong()).await()

            if (destination == null) { caseViewInterface.stopGps(); return@async }

            // calculate estimated time of arrival
            delay(50)
            // Polls every 50 ms until either coordinate is non-zero; a reading of exactly 0,0
            // counts as no fix.
            while (true) {
                val currentLocation = caseViewInterface.getCurrentGpsCoordinates()
                if (currentLocation.latitude > 0 || currentLocation.latitude < 0/*non-zero means we have gps*/ ||
                    currentLocation.longitude > 0 || currentLocation.longitude < 0) {
                    // get ETA (Estimated time of arrival)
                    val fromLatitude = currentLocation.latitude.toString()
                    val fromLongitude = currentLocation.longitude.toString()
                    val toLatitude = destination.latitude ?: run { caseViewInterface.stopGps(); return@async }
                    val toLongitude = destination.longitude ?: run { caseViewInterface.stopGps(); return@async }
                    destination.eta = SignalrServiceHub
                        .getEta(fromLatitude, fromLongitude, toLatitude, toLongitude)
                    break
                }

                delay(50)
            }

            // The ETA string is parsed as a float, multiplied by 1000 and rounded, for example
            // "90.5" becomes 90500, which is added to the current epoch milliseconds; a missing or
            // unparsable ETA gives 0, so the shown time is now.
            var seconds = destination.eta?.toFloatOrNull()?.times(1000)?.roundToInt() ?: 0
            var time = Date().time + seconds
            val etaTimeField = tracking.etaControl
            val time2 = Utils.epochToString(time, "HH:mm")

            // get cell controls list
            val fields = control.parentView?.getEventMenu()?.fields
            val field = fields
                ?.firstOrNull { fl ->
                fl.name == etaTimeField
            }

            // With no parent field list nothing is stored; otherwise an existing ETA field has its
            // values replaced, or a new field with the single formatted time is appended.
            if (field == null) {
                if (fields != null) {
                    val newField = CustomEvent.Field()
                    newField.name = etaTimeField
                    newField.values.add(time2)
                    fields.add(newField)
                }
            } else {
                field.values.clear()
                field.values.add(time2)
            }

            // The parent is notified with the ETA field name only after the field value is in
            // place.
            control.parentView?.notifyEtaUpdate(etaTimeField)

            // stop GPS
            caseViewInterface.stopGps()

            // start tracking
            val onArrived = tracking.onArrived
            // A createEvent gets its event menu resolved by subtype before tracking starts, and a
            // missing onArrived is replaced by an empty OnArrived.
            val createEvent = onArrived?.createEvent
            if (createEvent != null) {
                val eventMenu = performGetEventMenu?.invoke(createEvent.subType)
                createEvent.eventMenu = eventMenu
            }
            caseViewInterface.startTracking(destination, onArrived ?: OnArrived())
        }
    }

    // call parent save function
    private fun createCustomSaveEvent(radioButton: RadioButton): Deferred<Job?> {
        return Ktx.async {
            // Get cell controls list
            val cellControls = control.parentView?.getEventMenu()?.fields
            // getEventMenu is called again here, and the menu's notificationValue is set to the
            // chosen button's text.
            control.parentView?.getEventMenu()?.notificationValue = radioButton.text
            // Clear editable field before update
            removeOldRadioButtonEvents(radioButton, cellControls).await()
            // Search for existing entry
            val field = cellControls?.firstOrNull { fl ->
                fl.name == control.name
            }

            // Same replace-or-append rule as the ETA field, keyed by control.name and storing a
            // null text as an empty string.
            if (field == null) {
                if (cellControls != null) {
                    val newField = CustomEvent.Field()
                    newField.name = control.name
                    newField.values.add(radioButton.text ?: "")
                    cellControls.add(newField)
                }
            } else {
                field.values.clear()
                field.values.add(radioButton.text ?: "")
            }

            // The Deferred resolves to the parent's sendEventData result, or null when there is no
            // parent.
            control
                .parentView
                ?.sendEventData()
        }
    }

    // search for old value of the current field and delete it
    private fun removeOldRadioButtonEvents(radioButton: RadioButton, cellControls: MutableList<CustomEvent.Field>?): Deferred<Unit> {
        return Ktx.async {// clear all old radiobuttons (all except the selected one)
            for (rdBtn in control.radioButtons) {
                // Buttons are compared by name; for each other button only the first field with
                // that name is removed.
                if (radioButton.name != rdBtn.name) {
                    val eventField = cellControls
                        ?.firstOrNull {
                            it.name == rdBtn.name
                        }
                    if (eventField != null) cellControls?.remove(eventField)
                }
            }
        }
    }

    // return field name for which this event belongs
    fun getControlName(): String {
        return control.name
    }

    // set the function for getting event menu
    fun getEventMenu(performGetEventMenu: (subType: String?) -> EventMenu?) {
        // Only stores the callback; the lookup happens later, in initializeTracking.
        this.performGetEventMenu = performGetEventMenu
    }

    // set value from server to this control
    fun updateValue(fieldValueEvent: FieldValueEvent, readOnly: Boolean) {
        // Only the last value counts, so an empty fieldValues list matches nothing. If several buttons
        // share that text, the last one wins. With no match, the previous selection is kept.
        if (fieldValueEvent.fieldName != control.name) return // event is for another control
        // The read-only flag is applied even when no button text matches the value.
        control.isReadOnly = readOnly
        control.radioButtons.forEachIndexed { i, radioButton ->
            if (fieldValueEvent.fieldValues.lastOrNull() == "${radioButton.text}") {
                control.selectedRadioButton = i
            }
        }
        // Only the shown text and the editability change here; no save event is sent back.
        setValue()
        makeViewReadOnly()
    }

    // get value from control parent
    fun updateValue() {
        // Without a parent or an event menu, the state set by createMaterialSpinner is left as it
        // is.
        val parentView = control.parentView ?: return
        val eventMenu = parentView.getEventMenu() ?: return
        control.isReadOnly = eventMenu.isReadOnly
        val cellControls = eventMenu.fields
        val cellControl = cellControls.firstOrNull { cell -> cell.name == control.name }
        // find control event and set value
        // check the corresponding values of the current control
        control.radioButtons.forEachIndexed { i, radioButton ->
            radioButton.isChecked = cellControl?.values?.contains(radioButton.text)
            // With no stored field, isChecked becomes null; the last matching button sets the
            // index, and no match keeps the previous index.
            if (radioButton.isChecked == true) {
                control.selectedRadioButton = i
            }
        }
        setValue()
        makeViewReadOnly()
    }

    // set value
    private fun setValue() {
        // The bounds check makes index -1 or an out-of-range index leave the current text
        // unchanged.
        if (control.selectedRadioButton >= 0 && control.selectedRadioButton < control.radioButtons.size) {
            val radioButton = control.radioButtons[control.selectedRadioButton]
            setText(radioButton.text, false)
        }
    }

    // set the readonly flag
    fun setView(readOnly: Boolean) {
        // Unlike updateValue, this changes only the read-only state and never the selection.
        control.isReadOnly = readOnly
        makeViewReadOnly()
    }
    // get value
    fun getValue(): String {
        // if this control has no value
        if (control.selectedRadioButton == -1) return ""
        // if control has value
        return control.radioButtons[control.selectedRadioButton].text ?: ""
    }

    /**
     * The empty override means the base class's text-change handling is never called.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // not needed
    }
}
