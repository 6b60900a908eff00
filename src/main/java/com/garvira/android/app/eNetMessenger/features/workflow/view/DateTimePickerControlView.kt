/*
 * A button that shows one date/time field of a workflow case, lets the user pick a new value in a
 * dialog, and reports changes back through ICaseView as FieldValue/Set events. The model-based
 * constructor stores the control and interface, then initView styles the button and calls
 * updateView, which applies read-only state, loads the stored value from the database when missing
 * or forced, and sets the label. A click opens the picker preloaded with the stored value.
 * Confirming a date passes it to handleDateChange, which updates the label and calls sendSaveEvent
 * only when the stored string actually changes. Stored values are UTC strings in the
 * "yyyy-MM-dd'T'HH:mm:ss'Z'" pattern, while labels use local time.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.a_2
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateTimePickerControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment

import java.util.Date

import kotlinx.coroutines.experimental.Unconfined
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

class DateTimePickerControlView : AppCompatButton, View.OnClickListener {

    /**
     * Only the three-argument model constructor assigns this, so initView checks isInitialized
     * before touching it.
     */
    private lateinit var control: DateTimePickerControl

    private lateinit var caseViewInterface: ICaseView

    val controlName: String
        get() = control.name

    constructor(context: Context, control: DateTimePickerControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    /**
     * The view-inflation constructors leave control and caseViewInterface unassigned.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() = launch(UI) {
        setBackgroundColor(a_2.e(context, R.color.GdPrimaryLightBlue))
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setOnClickListener(this@DateTimePickerControlView)

        // Skipped for inflated views, where control was never set.
        if (this@DateTimePickerControlView::control.isInitialized) {
            updateView(false, control.isReadOnly)
        }

        //match parent width and set vertical margins
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // LayoutParams margins are in pixels, not dp.
        params.topMargin = 10
        params.bottomMargin = 10
        layoutParams = params
    }

    /**
     * Asks for this control's value with a FieldValue/Set event and waits for the deferred. The
     * result is then read from event.fieldValues rather than from the deferred. Only the first
     * entry is used, and an empty list leaves fieldValue unchanged.
     */
    internal suspend fun getValueFromDatabase() = withContext(Unconfined) {
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.controlNames.add(control.name.toString())

        val deferred = caseViewInterface.getEventData(event)
        deferred.await()
        if (event.fieldValues.isNotEmpty()) {
            control.fieldValue = event.fieldValues[0]
        }
    }

    override fun onClick(view: View?) {
        newDateTimePicker()
    }

    private fun newDateTimePicker() = launch(UI) {
        val dateTimeFragment = SwitchDateTimeDialogFragment.l(
                "Date/Time",
                "OK",
                "Cancel"
        )
        dateTimeFragment.Lb()

        dateTimeFragment.a(object : SwitchDateTimeDialogFragment.b {
            override fun onPositiveButtonClick(date: Date) {
                // currentDate is what the value property measures from.
                control.currentDate = date
                handleDateChange(date)
            }

            override fun onNegativeButtonClick(date: Date) {
              // Do nothing
            }
        })

        val date = Utils.getDateTime(
            control.fieldValue,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Utils.UTC_TIMEZONE
        )
        // If the stored value gives no date, the dialog keeps its own starting date.
        if (date != null) {
            dateTimeFragment.a(date)
        }

        dateTimeFragment.a(caseViewInterface.supportFragmentManager, "date_time_picker")
    }

    internal fun handleDateChange(date: Date) = launch(UI) {
        // display the value in the date time picker button
        val displayValue = Utils.getDateTimeString(
            "MMM dd',' yyyy HH:mm:ss",
            date,
            Utils.CURRENT_TIMEZONE
        )
        text = displayValue

        // store the value in the control and send a save event
        val fieldValue = Utils.getDateTimeString(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            date,
            Utils.UTC_TIMEZONE
        )
        // Do nothing if the value of field has not changed.
        if (fieldValue == control.fieldValue){
            return@launch
        }
        // Set fieldValue and send event
        control.fieldValue = fieldValue
        // This must follow the assignment above, because sendSaveEvent reads control.fieldValue.
        sendSaveEvent()
    }

    /**
     * Read-only controls never send. The event carries the field name and the current UTC string
     * as its only value.
     */
    private fun sendSaveEvent() = launch {
        if (control.isReadOnly){
            return@launch
        }

        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        //add field name and value to the event
        event.fieldName = control.name
        event.fieldValues.add(control.fieldValue.toString())

        caseViewInterface.sendEventData(event)
    }

    /**
     * Read-only state is applied first, so the click listener is removed before any database wait.
     * The value is fetched when it is null or forceUpdate is true, and the label is set only after
     * that, so it reflects the loaded value. A null or empty value shows the default label
     * resource.
     */
    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false) = launch(UI) {
        control.isReadOnly = caseReadOnly
        makeViewReadOnly()
        // Update field value:
        if ((control.fieldValue == null) || forceUpdate) {
            getValueFromDatabase()
        }
        // Update button label:
        if ((control.fieldValue != null)&&(control.fieldValue!!.isNotEmpty())){
            text = Utils.getUtcToLocalDateTimeString(
                control.fieldValue,
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "MMM dd',' yyyy HH:mm:ss"
            )
        }else{
            text = context.getText(R.string.date_time_picker_button_label)
        }
    }

    /**
     * This only locks the button. Passing isReadOnly false later does not restore clickability or
     * the listener.
     */
    private fun makeViewReadOnly(){
        if (!control.isReadOnly) {
            return
        }
        isClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
        setOnClickListener(null)
    }

    /**
     * Milliseconds from the last confirmed date to now, or 0 if nothing was picked in this view.
     * For example, a date picked 5000 ms in the past gives 5000, and a future date gives a
     * negative number.
     */
    val value: Long
        get() {
            val currentDate = control.currentDate
            return if (currentDate != null) {
                Date().time - currentDate.time
            } else 0
        }

}
