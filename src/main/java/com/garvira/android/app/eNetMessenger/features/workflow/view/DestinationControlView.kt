/*
 * Shows a case form's destination control as a wrapping row of chips and keeps its selected
 * destinations in step with saved field values, defaults and the destination picker. Construction
 * inflates the layout and starts a UI coroutine that resolves the selection before the adapter is
 * attached. A click hands the current selection to the picker through ICaseView. Resolution loads
 * saved values, falls back to visible defaults, or compares the picker's result with the old
 * selection, and each kept change is sent as a FieldValue Set event. control.selectedDestinations
 * is the list every step reads and rewrites.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.Destination
import com.garvira.android.app.eNetMessenger.features.workflow.models.DestinationControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.Visibility
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class DestinationControlView: LinearLayout {
    /**
     * Both fields are assigned before initView because it and its click listener read control and
     * caseViewInterface.
     */
    constructor(context: Context, control: DestinationControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0 ) : super(context, attrs, defStyleAttr) {
        // On a fresh instance control has not been assigned, so this guard skips initView and the
        // view stays empty; only the other constructor builds content.
        if (::control.isInitialized) initView()
    }

    private lateinit var caseViewInterface: ICaseView
    private lateinit var control: DestinationControl
    /**
     * Set only through checkVisibility; while null, updateDefaultValues preselects nothing, so it
     * must be supplied before the default path runs.
     */
    private var performIsVisible: ((visibility: Visibility) -> Boolean)? = null

    /**
     * Stays null until the coroutine in addChips finishes, so an earlier updateView skips the chip
     * refresh.
     */
    private var adapter: DestinationAdapter? = null

    /**
     * Sets the chips view
     */
    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.view_case_destination, this, true)
        val chipsView: RecyclerView = contentView.findViewById(R.id.recyclerView)
        addChips(chipsView)
        isClickable = true
        // The filter carries this control's name, which getSelectedDestinations later matches to
        // know the picker returned for this control.
        setOnClickListener {
            caseViewInterface.showDestinationFragment(
                DestinationFilter(
                    control.selectedDestinations,
                    control.name.toString()
                )
            )
        }
        // Runs after the listener is set, so a read-only control has it removed again.
        makeViewReadOnly()
    }

    /**
     * Adds destination chips view
     */
    private fun addChips(view: RecyclerView) {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.STRETCH
        view.layoutManager = layoutManager
        // The adapter is attached only after the selection is resolved, so the first chips shown
        // already reflect saved, default or picked values.
        launch(UI) {
            getSelectedDestinations().await()
            adapter = DestinationAdapter(control.selectedDestinations)
            view.adapter = adapter
        }
    }

    /**
     * @Return false if the destinations are not updated
     */
    private fun getSelectedDestinations(): Deferred<Boolean> = async {
        val destinationFilter = caseViewInterface.getDestinationFilter()
        // No pending filter and an empty selection loads saved or default values; a filter for
        // this control means the picker returned, so its result is compared and the filter cleared
        // so it is handled once; any other state changes nothing and yields false.
        when {
            destinationFilter == null && control.selectedDestinations.isEmpty() ->
                updateValues().await()
            destinationFilter?.controlName == control.name -> {
                val result = getDestinations().await()
                caseViewInterface.clearDestinationFilter()
                control.wasDestinationUpdated = true
                result
            }
            else -> false
        }
    }

    /**
     * Update destinations from the selected destination fragment
     * @Return true if the selection changed
     */
    private fun getDestinations(): Deferred<Boolean> = async {
        // The old contents are copied because the same list is passed to getSelectedDestination,
        // and the comparison below needs the state before that call.
        val existingDestinations = ArrayList<Destination>()
        existingDestinations.addAll(control.selectedDestinations)
        caseViewInterface.getSelectedDestination(control.selectedDestinations).await()
        if (existingDestinations.size != control.selectedDestinations.size) {
            sendSaveEvent().await()
            true
        }
        else {
            // With equal sizes each old deviceId must still appear: old [1, 2] and new [1, 3] miss
            // 2, so isEqual turns false, the save event is sent and true is returned.
            var isEqual = true
            for (dest in existingDestinations) {
                isEqual = control.selectedDestinations.any { it.deviceId == dest.deviceId }
                if (!isEqual) break
            }
            if (!isEqual) sendSaveEvent().await()
            !isEqual
        }
    }

    /**
     * @Return False if saved values are used
     * @Return True if default values are used
     * Checks if saved values exists.
     * If not exists, checks the default values
     */
    private fun updateValues(): Deferred<Boolean> = async {
        val fieldValueEvent = getFieldValues().await()
        when {
            fieldValueEvent.fieldValues.isNotEmpty() -> {
                updateSelectedValues(fieldValueEvent).await()
                false
            }
            // With no saved values, a destination already updated or an isCaseOpen of true or null
            // applies the empty values, which clears the selection; only a case known not to be
            // open gets defaults.
            control.wasDestinationUpdated || fieldValueEvent.isCaseOpen != false -> {
                updateSelectedValues(fieldValueEvent).await()
                false
            }
            else -> updateDefaultValues().await()
        }
    }

    /**
     * gets values from field event
     */
    private fun getFieldValues() = async {
        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.controlNames.add(control.name.toString())
        // The same event object is returned, and callers read its fieldValues and isCaseOpen after
        // this await.
        caseViewInterface.getEventData(fieldValueEvent).await()
        fieldValueEvent
    }

    /**
     * Update values to the control
     */
    private fun updateSelectedValues(fieldValueEvent: FieldValueEvent) = async(UI) {
        // Runs on the UI dispatcher. Each value is parsed with toInt, so a non-numeric value
        // throws NumberFormatException.
        control.selectedDestinations.clear()
        fieldValueEvent.fieldValues.forEach {
            control.selectedDestinations.add(Destination().apply { deviceId = it.toInt() })
        }
        caseViewInterface.updateAndGetSelectedDestinations(
            control.selectedDestinations
        ).await()
    }

    /**
     * updates default destinations to control
     * @Return true
     */
    private fun updateDefaultValues(): Deferred<Boolean> = async {
        // A destination is chosen only when performIsVisible exists and returns true for its
        // visibility; its deviceId is copied into the selection, which is then saved with default
        // set to true.
        control.destinations.forEach { d ->
            val visibility = performIsVisible?.invoke(d.visibility)
            if (visibility == true) {
                control.selectedDestinations.add(Destination().apply { deviceId = d.deviceId })
            }
        }
        caseViewInterface.updateAndGetSelectedDestinations(
            control.selectedDestinations
        ).await()
        sendSaveEvent(true).await()
        true
    }

    fun getControlName(): String? {
        return control.name
    }

    /**
     * Destinations without a deviceId are left out, so the result can be shorter than the
     * selection.
     */
    fun getDeviceIds(): List<Int> {
        val devices = mutableListOf<Int>()
        control.selectedDestinations.forEach {
            val deviceId = it.deviceId
            if(deviceId != null) devices.add(deviceId)
        }
        return devices
    }

    /**
     * Sends save event if the control is editable.
     */
    private fun sendSaveEvent(isDefault: Boolean = false): Deferred<Unit> = async {
        // A read-only control sends nothing and the Deferred completes at once.
        if(control.isReadOnly) return@async
        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.fieldName = control.name
        fieldValueEvent.default = isDefault
        control.selectedDestinations.forEach {
            // As in getDeviceIds, a destination without a deviceId is skipped.
            it.deviceId?.let { deviceId -> fieldValueEvent.fieldValues.add(deviceId.toString()) }
        }
        // sendEventData is not awaited, so awaiting this Deferred covers only building and handing
        // over the event.
        caseViewInterface.sendEventData(fieldValueEvent)
    }

    /**
     * Returning true routes every touch to this layout instead of the chip list, so a tap anywhere
     * reaches the click listener set in initView.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Applies the read-only state, then re-resolves the selection; when that yields false and the
     * case is open, saved values are reloaded and the control marked updated, so later
     * updateValues calls never fall back to defaults.
     */
    fun updateView(caseReadOnly: Boolean = false) = launch(UI) {
        control.isReadOnly = caseReadOnly
        makeViewReadOnly()
        val selectedDestinations = getSelectedDestinations().await()
        if(!selectedDestinations) {
            val event = getFieldValues().await()
            if (event.isCaseOpen == true) {
                control.wasDestinationUpdated = true
                updateSelectedValues(event).await()
            }
        }
        adapter?.dataChange(control.selectedDestinations)
    }

    private fun makeViewReadOnly() {
        // Only disables interaction; when the control is editable the existing click handling is
        // left as it is.
        if(!control.isReadOnly) return
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        setOnClickListener(null)
        setOnTouchListener(null)
    }

    /**
     * Stores the rule updateDefaultValues uses to decide which destinations count as visible.
     */
    fun checkVisibility(performCheckVisibility: (visibility: Visibility) -> Boolean) {
        performIsVisible = performCheckVisibility
    }
}
