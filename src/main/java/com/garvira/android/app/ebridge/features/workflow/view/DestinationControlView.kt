/*
 * Displays a case's destination field as a wrapping row of chips and keeps the control's selected
 * destinations in step with the case. When the case is not open, default selections are picked
 * once from each destination's visibility. That happens after checkVisibility has supplied a
 * predicate, and the defaults are then saved as a default field-value event. Incoming field-value
 * events for this control's name replace the selection when it differs, and they are sent back as
 * a save when they carry new destinations. A click opens the destination picker unless the control
 * is read-only, in which case click and touch handling are removed.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.Destination
import com.garvira.android.app.ebridge.features.workflow.models.DestinationControl
import com.garvira.android.app.ebridge.features.workflow.models.Visibility
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

import kotlinx.coroutines.delay

class DestinationControlView : LinearLayout {

    private lateinit var caseViewInterface: ICaseView
    private lateinit var control: DestinationControl
    internal var adapter: DestinationAdapter? = null
    private var performIsVisible: ((Visibility?) -> Boolean)? = null


    /**
     * Only this constructor sets control and caseViewInterface, both of which initView needs.
     */
    constructor(context: Context, control: DestinationControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        if (::control.isInitialized) initView()
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_case_destination, this, true)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        addChips(recyclerView)
        isClickable = true
        setOnClickListener {
            caseViewInterface.showDestinationFragment(
                DestinationFilter(
                control.selectedDestinations,
                control.name.toString()
            )
            )
        }
        // This runs after the click listener is set, so that a read-only control removes that
        // listener again.
        makeViewReadOnly()
    }

    private fun addChips(recyclerView: RecyclerView) {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.ps()

        recyclerView.layoutManager = layoutManager
        // The adapter is built after the defaults are applied, so the first bind already shows
        // them. Only the adapter assignment is moved onto the main dispatcher.
        Ktx.launch {
            if (!caseViewInterface.isCaseOpen) {
                updateDefaultValues().await()
            }
            // The adapter shares the control's selectedDestinations list, so later changes made to
            // that list show up on the next bind.
            adapter = DestinationAdapter(control.selectedDestinations)
            Ktx.launch(Ktx.mainDispatcher) { recyclerView.adapter = adapter }
        }
    }

    internal fun updateDefaultValues() = Ktx.async {
        // The flag is set before any waiting, so defaults are applied at most once for each
        // control, even if this is called again while the first call is still running.
        if (control.isDefaultUpdated) {
            return@async
        }
        control.isDefaultUpdated = true
        // Wait until the visibility check has been supplied
        while (performIsVisible == null) {
            delay(50)
        }
        for (destination in control.destinations) {
            if (performIsVisible?.invoke(destination.visibility) == true) {
                // Only the deviceId is carried into the new Destination.
                control.selectedDestinations.add(Destination().apply { deviceId = destination.deviceId })
            }
        }
        caseViewInterface.updateAndGetSelectedDestinations(control.selectedDestinations).await()
        sendSaveEvent(isDefault = true).await()
    }

    private fun sendSaveEvent(isDefault: Boolean = false) = Ktx.async {
        // Read-only controls never send a save event.
        if (control.isReadOnly) {
            return@async
        }
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name
        event.isDefault = isDefault
        for (item in control.selectedDestinations) {
            // Destinations without a deviceId are left out. For example, ids 3, null and 7 give
            // the field values "3" and "7".
            item.deviceId?.let { event.fieldValues.add(it.toString()) }
        }
        caseViewInterface.sendEventData(event)
    }

    val controlName: String
        get() = control.name

    val deviceIds: List<Int>
        get() {
            val destinations = mutableListOf<Int>()
            for (dest in control.selectedDestinations) {
                val deviceId = dest.deviceId
                if (deviceId != null) {
                    destinations.add(deviceId)
                }
            }
            return destinations
        }

    private fun makeViewReadOnly() {
        if (!control.isReadOnly) {
            return
        }
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        setOnClickListener(null)
        setOnTouchListener(null)
    }

    fun checkVisibility(performCheckVisibility: (Visibility?) -> Boolean) {
        this.performIsVisible = performCheckVisibility
    }

    fun updateValue(event: FieldValueEvent, readOnly: Boolean) {
        val fieldName = event.fieldName
        // Events that name another field are ignored.
        if (fieldName != control.name) {
            return
        }
        control.isReadOnly = readOnly
        control.wasDestinationUpdated = true
        populateDestinations(event)
        makeViewReadOnly()
    }

    private fun populateDestinations(event: FieldValueEvent) {
        val value = mutableListOf<Int>()
        for (item in event.fieldValues) {
            // Values that do not parse as an Int are skipped, so "5", "x" and "9" yield [5, 9].
            item.toIntOrNull()?.let { value.add(it) }
        }
        val updateValue = caseViewInterface.getPopulatedDestinations(value)
        // The selection, the save and the redraw happen only when the populated list differs from
        // the current one.
        if (Utils.destinationsChanged(updateValue, control.selectedDestinations)) {
            control.selectedDestinations.clear()
            control.selectedDestinations.addAll(updateValue)
            if (event.newDestinations) {
                sendSaveEvent()
            }
            // The adapter can still be null if addChips has not finished. In that case it picks up
            // this selection when it is created, because it reads control.selectedDestinations.
            adapter?.dataChange(control.selectedDestinations)
        }
    }

    fun setView(readOnly: Boolean) {
        control.isReadOnly = readOnly
        makeViewReadOnly()
    }

    // Children never get touch events; the whole view handles the click
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
