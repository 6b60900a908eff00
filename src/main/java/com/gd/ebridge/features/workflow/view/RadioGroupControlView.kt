/*
 * Renders a workflow radio-button control as a vertical layout, with an optional label above a
 * MultiLineRadioGroup, and turns the user's choice into a saved value. A click or a dialog pick
 * goes to startTrackingWithConfirm for tracking options, or straight to selectRadioButton.
 * selectRadioButton stores the index in control.selectedRadioButton, notifies dataChangeListener
 * and calls sendSaveEvent. sendSaveEvent writes the value into the event menu's fields, or sends a
 * FieldValue event through caseViewInterface.startSync. Tracking options first wait for GPS and
 * run initializeTracking, which computes an ETA and starts tracking. control.selectedRadioButton,
 * with -1 for no selection, is the shared state, and syncSelectionState mirrors it onto the
 * widgets.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.gd.ebridge.custom.MultiLineRadioGroup
import com.gd.ebridge.features.signalrhub.SignalrServiceHub
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.helpers.dpToPx
import com.gd.model.workflow.EventMenu
import com.gd.model.workflow.OnArrived
import com.gd.model.workflow.RadioButton
import com.gd.model.workflow.RadioButtonGroupControl
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.formatEpochTime
import com.gd.utils.logInfo
import com.gd.utils.logDebug
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.*
import java.util.Date
import kotlin.math.roundToInt

class RadioGroupControlView : LinearLayout {

    /**
     * Widgets in the same order as control.radioButtons, so one index addresses both lists;
     * buildView clears and refills it.
     */
    val radioButtonViews = arrayListOf<android.widget.RadioButton>()
    /**
     * Reset to null on every button click; nothing else in this class reads it.
     */
    var lastEventId: Long? = null
    /**
     * Called by initializeTracking with an event name, and its result is cast to EventMenu?. Any
     * other non-null type throws ClassCastException there.
     */
    var eventMenuResolver: ((Any?) -> Any?)? = null
    /**
     * The SupervisorJob keeps one failed save coroutine from cancelling the others.
     * onDetachedFromWindow cancels the whole scope, so coroutines launched after detach do not
     * run.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    

    /**
     * Holds the destination picker shown at the end of buildView.
     */
    var dialog: AlertDialog? = null
    /**
     * Set when any option's tracking has a start action, and cleared by the delete listener. It
     * gates the destination dialog and the stop-tracking listener.
     */
    private var hasTracking: Boolean = false
    /**
     * deviceId of the last tracking option found in buildView. startTrackingWithConfirm compares
     * it with caseViewInterface.trackedDeviceId.
     */
    private var trackingDeviceId: Int? = null

    /**
     * Only the first constructor sets it. With the attribute constructor it stays unset, buildView
     * returns after setting orientation, and any method that reads control throws
     * UninitializedPropertyAccessException.
     */
    lateinit var control: RadioButtonGroupControl

    lateinit var caseViewInterface: ICaseView
    var eventMenuView: EventMenuView? = null
    var dataChangeListener: CaseControlHelper.OnDataChangeListener? = null

    constructor(
        context: Context,
        control: RadioButtonGroupControl,
        caseViewInterface: ICaseView,
        eventMenuView: EventMenuView?,
        dataChangeListener: CaseControlHelper.OnDataChangeListener?
    ) : super(context) {
        // All four fields must be assigned before buildView, because buildView reads every one of
        // them.
        this.control = control
        this.caseViewInterface = caseViewInterface
        this.eventMenuView = eventMenuView
        this.dataChangeListener = dataChangeListener
        buildView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        buildView()
    }


    /**
     * Runs inside the save coroutine, before the value is saved. A missing onChecked, tracking,
     * deviceId or destination ends it silently. It does not check option.isTracking.
     */
    private suspend fun initializeTracking(option: RadioButton) {
        logInfo(this::class.java, "Preparing Tracking")

        val onChecked = option.onChecked ?: return
        val tracking = onChecked.tracking ?: return
        val destinationId = tracking.deviceId ?: return
        val destination = caseViewInterface.findDestinationById(destinationId.toLong()) ?: return

        logInfo(this::class.java, "Getting current coordinates for initial ETA")

        // Poll the current location every 50 ms for up to 10 seconds
        var timeout = 10000
        var currentLocation: Location? = null
        while (true) {
            delay(50L)
            timeout -= 50
            currentLocation = caseViewInterface.currentLocation

            // The loop ends once either coordinate is non-zero or the 10 000 ms budget runs out,
            // which is at most 200 polls of 50 ms each.
            if((currentLocation?.latitude ?: 0.0) != 0.0 || (currentLocation?.longitude ?: 0.0) != 0.0 || timeout <= 0){
                break
            }
        }

        // These are null only when no Location object arrived before the timeout.
        val latitude = currentLocation?.latitude?.toString()
        val longitude = currentLocation?.longitude?.toString()

        val destinationLatitude = destination.latitude
        val destinationLongitude = destination.longitude

        // Returning here also skips the ETA field, stopGps and startTracking.
        if (destinationLatitude == null || destinationLongitude == null) {
            logInfo(this::class.java, "Cannot get ETA and initialize tracking, destination coordinates are null.")
            return
        }

        logDebug(this::class.java, "Got coordinates Current: $latitude:$longitude, Destination: $destinationLatitude:$destinationLongitude")

        // Without a location the ETA request is skipped, but destination.eta keeps its previous
        // value and every step below still runs.
        if (latitude.isNullOrBlank() || longitude.isNullOrBlank()) {
            logInfo(this::class.java, "Could not get GPS location for tracking")
        } else {
            destination.eta = withContext(Dispatchers.IO) { SignalrServiceHub.getEtaSimple(latitude, longitude, destinationLatitude, destinationLongitude) }
        }

        val now = Date().time
        // The ETA is read as seconds. For example, "90.4" becomes 90400 ms added to now. A null or
        // unparsable ETA falls back to now, so the field then shows the current time.
        val eta = destination.eta?.toFloatOrNull()?.let {
            now + (it * 1000).roundToInt()
        } ?: now


        logInfo(this::class.java, "Eta to destination: $eta")
        
        val formattedEta = formatEpochTime(eta, "HH:mm", null)

        val etaFieldName = tracking.etaControl
        val fields = eventMenuView?.fields
        // An existing ETA field is cleared and refilled rather than appended to, so repeated runs
        // leave exactly one value.
        val etaField = fields?.find { it.name == etaFieldName }
        if (etaField == null) {
            logInfo(this::class.java, "Adding ETA field value")

            fields?.add(CustomEvent.Field().apply {
                name = etaFieldName
                values.add(formattedEta)
            })
        } else {
            logInfo(this::class.java, "Updating ETA filed value")

            etaField.values.clear()
            etaField.values.add(formattedEta)
        }

        logDebug(this::class.java, "Update ETA control with its initial value")

        eventMenuView?.eventControlListener?.onEventCreated(etaFieldName)

        logInfo(this::class.java, "Stopping GPS, no longer needed")

        caseViewInterface.stopGps()
        
        // When no OnArrived is configured, a fresh one is used, so tracking still starts with the
        // values filled in below.
        val arrived = tracking.onArrived ?: OnArrived()

        if (arrived.createEvent != null) {
            // Events whose subType starts with EmsArrived are looked up by subType; all others are
            // looked up by name.
            val eventName = arrived.createEvent.let {
                if (it?.subType?.startsWith("EmsArrived") == true) it?.subType
                else it?.name
            }

            arrived.createEvent?.eventMenu = eventMenuResolver?.invoke(eventName) as EventMenu?
        }

        arrived.updateEventName = eventMenuView?.eventMenu?.name
        arrived.updateEventEtaControl = tracking.etaControl
        // Falls back to 60 when the tracking config has no interval.
        arrived.eventUpdateInterval = tracking.eventUpdateInterval ?: 60
        arrived.objectId = eventMenuView?.objectId

        logInfo(this::class.java, "Sending request to start tracking service")

        // The scope may already be cancelled by onDetachedFromWindow; in that case tracking is not
        // started.
        if (scope.isActive) {
            caseViewInterface.startTracking(destination, arrived)
        }
    }


    /**
     * The read-only check stops a save only when both flags are false. selectRadioButton always
     * passes prepareTracking = true, so its calls get past this check.
     */
    fun sendSaveEvent(option: RadioButton, prepareTracking: Boolean = false, isPreviousValue: Boolean = false) {
        if (control.isReadOnly && !prepareTracking && !isPreviousValue) {
            logInfo(this::class.java, "Control read only")
            return
        }

        // A tracking option is saved once caseViewInterface calls the GPS listener back; any other
        // option is saved at once.
        val save: () -> Unit = {
            scope.launch {
                // Because selectRadioButton always sets prepareTracking, initializeTracking runs
                // for every selection. Options without tracking config leave it at its first null
                // checks.
                if (prepareTracking) {
                    // Prepare tracking, get ETA and start normal tracking
                    initializeTracking(option)
                }

                logInfo(this::class.java, "Save event for tracking")

                // Two save paths. With an event menu, the value is written into its fields and
                // sent by sendEventData. Without one, a standalone FieldValue/Set event goes to
                // startSync.
                if (eventMenuView != null) {
                    val fields = eventMenuView?.fields
                    eventMenuView?.eventMenu?.notificationValue = option.text
                    // Drops fields named after the unchosen options, so only the chosen option's
                    // state remains. For example, with options A and B, choosing A removes any
                    // field named B.
                    control.radioButtons.forEach { radioButton ->
                        if (option.name != radioButton.name) {
                            val field = fields?.find { it.name == radioButton.name }
                            field?.let {
                                fields?.remove(it)
                            }
                        }
                    }
                    // The control's own field holds the chosen option's text. It is replaced
                    // rather than appended to, so it always has a single value.
                    val controlField = fields?.find { it.name == control.name }
                    if (controlField == null) {
                        fields?.add(CustomEvent.Field().apply {
                            name = control.name
                            values.add(option.text ?: "")
                        })
                    } else {
                        controlField.values.clear()
                        controlField.values.add(option.text ?: "")
                    }

                    eventMenuView?.sendEventData(forceSent = isPreviousValue)
                    // Reports a null error for this control after each save.
                    dataChangeListener?.onError(controlName, null)
                } else {
                    val event = FieldValueEvent().apply {
                        type ="FieldValue"
                        subType = "Set"
                        fieldName = control.name
                        // default carries isPreviousValue, which marks a value applied from the
                        // initial state rather than picked by the user.
                        default = isPreviousValue
                        fieldValues.add(option.text ?: "")
                    }
                    caseViewInterface.startSync(listOf(event), true)
                    dataChangeListener?.onError(controlName, null)
                }
            }
        }
        // initializeGps receives save as a callback. The ETA and the save happen only when
        // caseViewInterface invokes it.
        if (option.isTracking) {
            logInfo(this::class.java, "Starting GPS")
            caseViewInterface.initializeGps(save)
        } else save()
    }

    

    /**
     * Margins are 4 dp left, right and bottom, with no top margin, for every radio button.
     */
    private fun getRadioGroupLayoutParam(): RadioGroup.LayoutParams {
        val params = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            dpToPx(4, resources),
            dpToPx(0, resources),
            dpToPx(4, resources),
            dpToPx(4, resources)
        )
        return params
    }

    /**
     * Builds wrap-content LinearLayout params; the margins are given in dp and converted with
     * GdUtils.dpToPx.
     */
    private fun createMarginParams(
        leftMarginDp: Int,
        topMarginDp: Int,
        rightMarginDp: Int,
        bottomMarginDp: Int
    )
            : LayoutParams {
        val lp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(
            GdUtils.dpToPx(leftMarginDp, resources),
            GdUtils.dpToPx(topMarginDp, resources),
            GdUtils.dpToPx(rightMarginDp, resources),
            GdUtils.dpToPx(bottomMarginDp, resources)
        )
        return lp
    }

    /**
     * The order matters. It flags tracking options, adds the label, builds the buttons (which may
     * apply initial checks), may auto-start single-destination tracking, registers listeners, adds
     * the group, restores the selection from the event fields, and finally may show the
     * destination dialog.
     */
    private fun buildView() {
        orientation = VERTICAL
        if (!::control.isInitialized) return
        val radioButtonGroupControl = control

        radioButtonGroupControl.radioButtons.forEach { option ->
            if (option.onChecked != null) {
                val tracking = option.onChecked?.tracking
                if (tracking?.trackingStartAction() == true) {
                    option.isTracking = true
                    hasTracking = true
                    trackingDeviceId = option.onChecked?.tracking?.deviceId
                }
            }

            // The initial checked state is recorded only once. The stop-tracking listener later
            // sets it to false.
            if (option.defaultChecked == null) {
                option.defaultChecked = option.isChecked == true
            }
        }

        val label = radioButtonGroupControl.label
        if (!label.isNullOrBlank()) {

            val labelTextView = TextView(context)
            labelTextView.text = label
            labelTextView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.MaterialPrimaryText
                )
            )
            labelTextView.layoutParams = createMarginParams(4, 8, 8, 4)
            labelTextView.gravity = Gravity.START

            addView(labelTextView)
        }

        val radioGroup = MultiLineRadioGroup(context, null)
        radioGroup.layoutParams = createMarginParams(0, 0, 0, 8)
        radioGroup.orientation = HORIZONTAL

        // Clearing keeps radioButtonViews index-aligned with control.radioButtons.
        radioButtonViews.clear()
        radioButtonGroupControl.radioButtons.forEachIndexed { index, option ->
            val radioButton = android.widget.RadioButton(context)
            radioButton.layoutParams = getRadioGroupLayoutParam()
            radioButton.setPadding(
                radioButton.paddingLeft,
                radioButton.paddingTop,
                GdUtils.dpToPx(8, resources),
                radioButton.paddingBottom
            )
            radioButton.text = option.text
            radioButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.MaterialPrimaryText
                )
            )
            radioButton.textSize = 16f

            // The handler captures index, which is the position shared by control.radioButtons and
            // radioButtonViews.
            radioButton.setOnClickListener {
                lastEventId = null
                if (option.isTracking) {
                    startTrackingWithConfirm(index)
                } else {
                    selectRadioButton(index, false)
                }
            }

            radioGroup.addView(radioButton)
            radioButtonViews.add(radioButton)

            // An initially checked option is applied only when nothing is selected yet and the
            // case is not open yet. It is then sent as a previous value or forced send.
            if (option.isChecked == true && radioButtonGroupControl.selectedRadioButton == -1) {
                if (!caseViewInterface.isCaseOpen) {
                    radioButton.isChecked = true

                    if (option.isTracking) {
                        // forceEventSend reaches sendSaveEvent as isPreviousValue, which then
                        // forces sendEventData even for a read-only control.
                        startTrackingWithConfirm(index, forceEventSend = true)
                    } else {
                        selectRadioButton(index, true)
                    }
                }
            }
        }

        // Start tracking for newly created event and single destination selected
        if (eventMenuView?.isNewEvent() == true && hasTracking && radioButtonGroupControl.radioButtons.size == 1 && radioButtonGroupControl.selectedRadioButton == -1) {
            logInfo(this::class.java, "Single tracking destination starting tracking")

            // Index 0 is the only option here.
            startTrackingWithConfirm(0, forceEventSend = true)
        }

        syncSelectionState()

        // Deleting the event clears the tracking flags and the selection, so syncSelectionState
        // unchecks every widget.
        eventMenuView?.setOnDeleteListener {
            hasTracking = false
            trackingDeviceId = null
            control.selectedRadioButton = -1
            syncSelectionState()
        }

        if (hasTracking) {
            // Clearing defaultChecked stops the stopped option from counting as initially chosen;
            // the selection is then reset.
            eventMenuView?.setOnStopTrackingListener {
                if (control.selectedRadioButton != -1) {
                    control.radioButtons[control.selectedRadioButton].defaultChecked = false
                }
                control.selectedRadioButton = -1
                syncSelectionState()
            }
        }

        // The label was added earlier, so it sits above the group.
        addView(radioGroup)

        val eventMenu = eventMenuView?.eventMenu
        if (eventMenu != null) {
            // Read-only state comes from the event menu before the selection is restored.
            radioButtonGroupControl.isReadOnly = eventMenu.isReadOnly

            val fields = eventMenuView?.fields
            if (fields != null) {
                // An option counts as checked when the field's values contain its text. If several
                // options match, the last match sets the index. With no field, every isChecked
                // becomes null.
                val field = fields.find { it.name == radioButtonGroupControl.name }
                radioButtonGroupControl.radioButtons.forEachIndexed { index, radioButton ->
                    radioButton.isChecked = field?.values?.contains(radioButton.text)
                    if (radioButton.isChecked == true) {
                        radioButtonGroupControl.selectedRadioButton = index
                    }
                }
                syncSelectionState()
            }
        }

        // Single destination not started for newly created event. Set control to first option not selected
        if (radioButtonGroupControl.selectedRadioButton == -1 && eventMenuView?.isNewEvent() == true && radioButtonGroupControl.isFirstControl) {
            radioButtonGroupControl.selectedRadioButton = -1
        }

        // Don't display selection dialog if there is no tracking destinations
        if (!hasTracking || radioButtonGroupControl.radioButtons.size <= 1) {
            return
        }

        // Already selected tracking, nothing else to do
        if (radioButtonGroupControl.selectedRadioButton != -1) {
            return
        }

        // Existing events only show the dialog on the device that created them
        if (eventMenuView?.isNewEvent() != true) {
            val existingEventMenu = eventMenuView?.eventMenu ?: return
            if (existingEventMenu.createdByDeviceId != caseViewInterface.currentUserDeviceId.toLong()) {
                return
            }
        }

        logInfo(this::class.java, "Multiple tracking destination display dialog")

        // The dialog works on a copy. indexOf maps a pick back to its position; if two options
        // compare equal, it returns the first.
        val items = arrayListOf(*radioButtonGroupControl.radioButtons.toTypedArray())
        val adapter = ArrayAdapter(context, R.layout.view_simple_list_item_1, items)

        val builder = MaterialAlertDialogBuilder(context)
                .setTitle(eventMenuView?.eventMenu?.text + " ${radioButtonGroupControl.label}")
                .setAdapter(adapter) { dialog, i ->
                val item: RadioButton = items[i]
                val index = radioButtonGroupControl.radioButtons.indexOf(item)

                if (item.isTracking) {
                    startTrackingWithConfirm(index)
                } else {
                    selectRadioButton(index, false)
                }
            }

        // The dialog cannot be cancelled, so the user has to pick a destination.
        builder.setCancelable(false)

        dialog = builder.show()
    }
    

    
    /**
     * Only ever disables. Nothing in this class re-enables the view or its buttons.
     */
    fun updateEnabledState() {
        // A null result from canEdit counts as editable.
        val isReadOnly = eventMenuView?.canEdit()?.not() == true

        if (control.isReadOnly || isReadOnly) {
            isEnabled = false

            radioButtonViews.forEach { radioButton ->
                radioButton.isEnabled = false
            }
        }
    }


    /**
     * An out-of-range index, including -1, unchecks every widget. An in-range index checks only
     * that one widget and does not uncheck the others. It then reports the current value and
     * reapplies the enabled state.
     */
    fun syncSelectionState() {
        if (control.selectedRadioButton < 0
            || control.selectedRadioButton >= control.radioButtons.size) {
            radioButtonViews.forEach { radioButton ->
                radioButton.isChecked = false
            }
        } else {
            radioButtonViews.getOrNull(control.selectedRadioButton)?.isChecked = true
        }

        dataChangeListener?.onDataChanged(controlName, getValue(), null)
        updateEnabledState()
    }
    
    /**
     * option is an index into control.radioButtons. With no active tracking it selects
     * immediately. For a different device it asks first; for the same device it restarts tracking.
     * Both of those paths call setEditable(false) before selecting.
     */
    fun startTrackingWithConfirm(option: Int, forceEventSend: Boolean = false) {
        val existingTrackingDeviceId = caseViewInterface.trackedDeviceId

        if(existingTrackingDeviceId == null){
            logInfo(this::class.java, "No tracking active")

            selectRadioButton(option, forceEventSend)
            return
        }

        // start tracking with different destination, ask to confirm
        if(existingTrackingDeviceId != trackingDeviceId){
            logInfo(this::class.java, "Existing tracking for another destination asking if want to stop")

            MaterialAlertDialogBuilder(context)
                    .setTitle("Stop existing tracking?")
                    .setPositiveButton(R.string.yes) { _, _ ->
                        caseViewInterface.setEditable(false)
                        selectRadioButton(option, forceEventSend)
                    }
                    .setNegativeButton(R.string.no) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                    .show()
        }else{
            logInfo(this::class.java, "Existing tracking for same destination stopping and starting again")

            caseViewInterface.setEditable(false)
            selectRadioButton(option, forceEventSend)
        }
    }
    
    val controlName: String? get() {
        return control.name
    }
    
    fun getValue(): String? {
        // -1 gives null. Any other out-of-range index throws IndexOutOfBoundsException.
        return if (control.selectedRadioButton == -1) null else control.radioButtons[control.selectedRadioButton].text
    }
    
    /**
     * Picking the current position again returns early, so it triggers no duplicate save.
     * Otherwise it stores the index, notifies, sends notifications, and only then starts the save,
     * which may still wait for GPS.
     */
    fun selectRadioButton(position: Int, isPreviousValue: Boolean) {
        if (control.selectedRadioButton == position) {
            return
        }

        logInfo(this::class.java, "${control.type} ${control.name} selected item: $position")

        control.selectedRadioButton = position

        dataChangeListener?.onDataChanged(controlName, getValue(), null)
        dataChangeListener?.sendNotifications()

        sendSaveEvent(control.radioButtons[position], true, isPreviousValue)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancels any pending GPS polling, ETA request or save coroutine launched by this view.
        scope.cancel()
    }

    /**
     * Once the control is read-only, this method cannot clear it. Passing false only leaves the
     * current enabled state unchanged.
     */
    fun setView(readOnly: Boolean) {
        if (control.isReadOnly) {
            return
        }
        control.isReadOnly = readOnly
        updateEnabledState()
    }
}
