/*
 * Shows a workflow destination control's selected destinations as wrapping chips and syncs them as
 * a field value. Callers set control, caseViewInterface and visibilityFilter, then call setupView.
 * On a background coroutine, setupView seeds selectedDestinations once from the destinations the
 * filter accepts, reports them to caseViewInterface and, while the case is not open, sends them as
 * a default value. A click passes a DestinationFilter built from the selection to
 * caseViewInterface. A read-only control ignores clicks and sends nothing unless forced.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.gd.model.workflow.Destination
import com.gd.model.workflow.DestinationControl
import com.gd.model.workflow.DestinationFilter
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.appScope
import com.garvira.android.app.eNetMessenger.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DestinationControlView : LinearLayout {

    lateinit var caseViewInterface: ICaseView
    lateinit var control: DestinationControl
    var adapter: DestinationAdapter? = null
    /**
     * Applied to each destination's visibility during default seeding; only a result equal to true
     * selects the destination.
     */
    var visibilityFilter: ((Any?) -> Any?)? = null

    var lastEventId: Long? = null

    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_FLAGS) :
            super(context, attrs, defStyleAttr) {
        // setupView runs here only if control is already set; otherwise the caller must call it
        // after assigning control.
        if (::control.isInitialized) setupView()
    }


    fun setupView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.view_case_destination, this, true)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.alignItems = AlignItems.STRETCH
        recyclerView!!.setLayoutManager(layoutManager)

        appScope.launch {

            withContext(Dispatchers.IO) {
                // default values are applied only once per control
                if (control.isDefaultUpdated) return@withContext
                // The flag is set before waiting for the filter, so a second setupView on the same
                // control skips seeding.
                control.isDefaultUpdated = true

                // Polls every 50 ms on the IO dispatcher and never ends if visibilityFilter is
                // never assigned.
                while (visibilityFilter == null) {
                    delay(50)
                }
                // selected entries are new objects holding only the device id
                control.destinations.forEach { d ->
                    visibilityFilter?.let {
                        // The result is Any?, so null or any non-Boolean value leaves the
                        // destination unselected.
                        if (it(d.visibility) == true) {
                            control.selectedDestinations.add(Destination().apply {
                                deviceId = d.deviceId

                            })
                        }
                    }
                }

                // Passes the seeded list to caseViewInterface.
                caseViewInterface.getSelectedDestinations(control.selectedDestinations)

                // The default value is sent only while the case is not open yet.
                if (!caseViewInterface.isCaseOpen) {
                    sendFieldValue(true)
                }
            }
            // Also runs when seeding was skipped. The adapter holds the same list object as
            // control.selectedDestinations, not a copy.
            adapter =
                DestinationAdapter().apply { destinations = control.selectedDestinations }
            // setAdapter touches the view hierarchy, so it is moved to the main thread.
            appScope.launch(Dispatchers.Main) {
                recyclerView.setAdapter(adapter)
            }
        }

        isClickable = true
        setOnClickListener {
            caseViewInterface.applyDestinationFilter(DestinationFilter(control.selectedDestinations, control.name.toString()))
        }

        // Runs after the click listener is set, so a read-only control has that listener removed
        // again.
        if (::control.isInitialized) updateReadOnlyState()
    }

    /**
     * Only disables interaction; a control that is not read-only is left as it is.
     */
    fun updateReadOnlyState() {
        if (control.isReadOnly) {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener(null)
            setOnTouchListener(null)
        }
    }

    val controlName: String? get() = control.name

    /**
     * Destinations without a device id are skipped.
     */
    fun getDeviceIds(): List<Int> {
        val list = ArrayList<Int>()
        control.selectedDestinations.forEach { d ->
            d.deviceId?.let { deviceId -> list.add(deviceId) }
    }
        return list
    }

    /**
     * force sends even for a read-only control; isDefault marks the event as a default value.
     */
    fun sendFieldValue(isDefault: Boolean = false, force: Boolean = false) {
        if (control.isReadOnly && !force) return

        val event = FieldValueEvent().apply {
            type = "FieldValue"
            subType = "Set"
            fieldName = control.name
            default = isDefault
        }

        // Each device id becomes a string value, so ids 4 and 9 give the values "4" and "9".
        control.selectedDestinations.forEach { d ->
            d.deviceId?.let { deviceId -> event.fieldValues.add(deviceId.toString()) }
        }

        caseViewInterface.startSync(listOf(event), true)
    }

    fun setView(readOnlyFlag: Boolean) {
        // Once the control is read-only, setView cannot make it editable again.
        if (control.isReadOnly) return

        control.isReadOnly = readOnlyFlag
        updateReadOnlyState()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // all touch events are handled by this view, not by its children
        return true
    }

    companion object {
        /**
         * A default style attribute of 0 applies no theme default style.
         */
        const val DEFAULT_FLAGS = 0
    }
}
