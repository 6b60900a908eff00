/*
 * A button that shows one date/time field of a workflow case, opens a date/time dialog on click
 * and stores the picked moment back into the control as a UTC string. Both fields are set only by
 * the three-argument constructor; the other constructor leaves them unset, which setValue checks
 * before reading the control. A confirmed pick flows through handleDateChange, which updates the
 * button text and, when the stored value changes and the control is writable, sends a
 * FieldValue/Set event to the case view. updateValue takes incoming events for this field and
 * applies them the same way without sending.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.DateTimePickerControl
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment

import java.util.Date

class DateTimePickerControlView : AppCompatButton, View.OnClickListener {

    private lateinit var control: DateTimePickerControl
    private lateinit var caseViewInterface: ICaseView

    constructor(context: Context, control: DateTimePickerControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * setValue is joined so the button text is set before the layout params are applied; the 10
     * margins are in pixels.
     */
    private fun initView() = Ktx.launch(Ktx.mainDispatcher) {
        this@DateTimePickerControlView.run {
            setBackgroundColor(ContextCompat.getColor(context, R.color.GdPrimaryLightBlue))
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setOnClickListener(this@DateTimePickerControlView)
            setValue().join()
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = 10
            layoutParams.bottomMargin = 10
            this@DateTimePickerControlView.layoutParams = layoutParams
        }

    }

    override fun onClick(p0: View?) {
        newDateTimePicker()
    }

    private fun newDateTimePicker() = Ktx.launch(Ktx.mainDispatcher) {

        var dateTimeFragment = SwitchDateTimeDialogFragment.k(
            "Date/Time",
            "OK",
            "Cancel"
        );

        dateTimeFragment.Bi()
        // On confirm the picked date is kept in currentDate, then handleDateChange formats and may
        // save it; cancel does nothing.
        dateTimeFragment.a(object : SwitchDateTimeDialogFragment.b {
            override fun onPositiveButtonClick(date: Date) {
                control.currentDate = date
                handleDateChange(date)
            }

            override fun onNegativeButtonClick(date: Date) {}
        })

        // The stored UTC value is parsed with the same pattern used when saving; when it yields no
        // date, that step is skipped.
        Utils.getDateTime(
            control.fieldValue,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Utils.UTC_TIMEZONE
        )?.let {
            dateTimeFragment.a(it)
        }

        dateTimeFragment.a(caseViewInterface.supportFragmentManager, "date_time_picker")
    }

    /**
     * The display text uses the device time zone, while the stored value is always UTC in the
     * "yyyy-MM-dd'T'HH:mm:ss'Z'" form.
     */
    fun handleDateChange(date: Date) = Ktx.launch(Ktx.mainDispatcher) {
        val dateTimeDisplay =
            Utils.getDateTimeString("MMM dd',' yyyy HH:mm:ss", date, Utils.CURRENT_TIMEZONE)
        text = dateTimeDisplay
        val dateTimeValue =
            Utils.getDateTimeString("yyyy-MM-dd'T'HH:mm:ss'Z'", date, Utils.UTC_TIMEZONE)
        // Picking a time that formats to the same UTC string sends no event, so reconfirming an
        // unchanged value is silent.
        if (dateTimeValue != control.fieldValue) {
            control.run {
                fieldValue = dateTimeValue
                sendSaveEvent()
            }
        }
    }

    private fun sendSaveEvent() = Ktx.launch {
        // Read-only controls still change their field value and text locally but never send the
        // event.
        if (control.isReadOnly) return@launch

        val fieldValueEvent = FieldValueEvent()
        fieldValueEvent.type = CaseEventTypes.FieldValue.name
        fieldValueEvent.subType = CaseEventSubTypes.Set.name
        fieldValueEvent.fieldName = control.name
        fieldValueEvent.fieldValues.add(control.fieldValue.toString())
        caseViewInterface.sendEventData(fieldValueEvent)
    }

    private fun makeViewReadOnly() {
        if (!control.isReadOnly) return
        Utils.makeViewReadOnly(this)
    }

    fun getControlName(): String? {
        return control.name
    }

    /**
     * Returns now minus currentDate in whole seconds, truncated: a difference of 90500 ms gives
     * 90. A past date gives a positive count. It returns -1 when no date is set.
     */
    fun getValueInSeconds(): Long {
        control.currentDate?.let {
            val diffInMills = Date().time - it.time
            return diffInMills / 1000
        }
        return -1
    }

    fun updateValue(event: FieldValueEvent, isReadOnly: Boolean) {
        // Events for other fields are ignored, so every control view can receive the same event.
        if (event.fieldName != control.name) return
        control.isReadOnly = isReadOnly
        // Only the first value is used, and it must be a String; an empty list or another type
        // throws here.
        control.fieldValue = event.fieldValues[0] as String
        // setValue is launched but not awaited, so the read-only step below can run before the
        // text is updated.
        setValue()
        makeViewReadOnly()
    }

    private fun setValue() = Ktx.launch(Ktx.mainDispatcher) {
        // The default label is also shown when control was never assigned, as with the
        // attribute-set constructor.
        if (!::control.isInitialized || control.fieldValue.isNullOrEmpty()) {
            text = context.getText(R.string.date_time_picker_button_label)
        } else {
            // currentDate is refreshed from the stored string, so getValueInSeconds follows values
            // set by events too.
            control.currentDate =
                Utils.getDateTime(control.fieldValue, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
            val currentDateString =
                Utils.getUtcToLocalDateTimeString(
                    control.fieldValue,
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    "MMM dd',' yyyy HH:mm:ss"
                )
            text = currentDateString
        }
    }

    /**
     * Passing false only clears the flag; a view already made read-only is not restored here.
     */
    fun setView(setReadOnly: Boolean) {
        control.isReadOnly = setReadOnly
        makeViewReadOnly()
    }
}
