/*
 * Shows a date-time field of a workflow case as a button (with an optional label above it) that
 * opens a picker dialog, and keeps the field's value as a UTC "yyyy-MM-dd'T'HH:mm:ss'Z'" string in
 * `control.fieldValue`. Values come from two directions: the dialog (`onClick`) and incoming
 * `FieldValueEvent`s (`onFieldValueEvent`). Both write the value, refresh the button text and
 * `control.currentDate` through `setValue`, and may push a "FieldValue"/"Set" event through
 * `sendSaveEvent`. `control`, `onDataChangeListener` and `caseViewInterface` are lateinit and must
 * be assigned before `initView`'s coroutine runs, because building the button already calls
 * `setValue`, which notifies the listener.
 */
package com.gd.ebridge.features.workflow.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.gd.ebridge.custom.DateTimePickerDialog
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.model.workflow.DateTimePickerControl
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.appScope
import com.gd.utils.getDateTime
import com.gd.utils.getDateTimeString
import com.gd.utils.getUtcToLocalDateTimeString
import com.gd.utils.utcTimeZone
import com.garvira.android.app.eNetMessenger.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ViewConstructor")
class DateTimePickerControlView : LinearLayout, View.OnClickListener {
    /**
     * Null until `initView`'s coroutine builds it, so `setValue` and `disableViewInteraction` can
     * be reached before any button exists.
     */
    private var pickerButton: AppCompatButton? = null
    lateinit var control: DateTimePickerControl
    lateinit var onDataChangeListener: CaseControlHelper.OnDataChangeListener
    lateinit var caseViewInterface: ICaseView
    /**
     * Holds the `localId` of the last event applied, so an event repeated straight after itself is
     * ignored; it is only compared with the most recent one.
     */
    private var lastLocalId: Long? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Only this constructor builds the UI; the `Context`-only constructor leaves the view
        // empty.
        initView()
    }

    constructor(context: Context) : super(context)

    val controlName: String? get() {
        return control.name
    }

    fun getValue(): String? {
        return control.fieldValue
    }

    /**
     * Gives the seconds elapsed since `currentDate`, truncated; a date 90,500 ms in the past gives
     * "90". It returns "?" when no date has been parsed yet.
     */
    fun getValueInSeconds(): String {

        val curDate = control.currentDate ?: return "?"

        val diff = Date().time - curDate.time
        return (diff / 1000).toString()
    }

    override fun onClick(v: View?) {
        // If the stored value is empty or fails to parse, the dialog gets a null calendar rather
        // than a preset date.
        val date = getDateTime(control.fieldValue, "yyyy-MM-dd'T'HH:mm:ss'Z'", utcTimeZone)
        val dialog = DateTimePickerDialog()
        val calendar: Calendar?
        if (date != null) {
            calendar = Calendar.getInstance()
            calendar.time = date
        } else {
            calendar = null
        }
        dialog.selectedDate = calendar
        // Stores the picked date as a UTC timestamp and saves it
        dialog.dateSelectedListener = { newCalendar ->
            newCalendar?.let { picked ->
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                control.fieldValue = format.format(picked.time)
                setValue(false)
                // Not forced, so a read-only control changes locally but sends no save event.
                sendSaveEvent(false)
            }
        }
        dialog.show(caseViewInterface.dialogHost)
    }

    private fun createButton(pickerView: DateTimePickerControlView) {
        pickerView.pickerButton = AppCompatButton(pickerView.context, null)
        val button = pickerView.pickerButton!!
        button.setBackgroundColor(ContextCompat.getColor(pickerView.context, R.color.GdPrimaryLightBlue))
        button.gravity = Gravity.CENTER
        button.setTextColor(Color.WHITE)
        button.setOnClickListener(pickerView)
        // Runs before the button is added, so the first label already reflects any value set on
        // `control`.
        pickerView.setValue(false)
        val params = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val margins = GdUtils.dpToPx(4, button.resources)
        params.setMargins(margins, margins, margins, margins)
        button.layoutParams = params
        pickerView.addView(pickerView.pickerButton)
    }

    /**
     * Parses `fieldValue` into `currentDate` (barcode values as "MMddyyyy", others as the UTC
     * timestamp format) and then notifies the listener. The notification happens even when the
     * button is still null or the value is empty.
     */
    private fun setValue(byBarCode: Boolean) {

        pickerButton?.let {
            val text = if (control.fieldValue.isNullOrEmpty())
                context.getText(R.string.date_time_picker_button_label)
            else {
                val inputFormat = if (byBarCode) {
                    "MMddyyyy"
                } else {
                    "yyyy-MM-dd'T'HH:mm:ss'Z'"
                }
                control.currentDate = getDateTime(control.fieldValue, inputFormat, utcTimeZone)
                // The label shows the raw field value converted to local time; a parsed barcode
                // date is shown as read, without a zone shift.
                val parsedDate = control.currentDate
                if (byBarCode && parsedDate != null) {
                    getDateTimeString("MMM dd',' yyyy HH:mm:ss", parsedDate, utcTimeZone)
                } else {
                    getUtcToLocalDateTimeString(control.fieldValue, "MMM dd',' yyyy HH:mm:ss")
                }
            }
            it.text = text
        }
        onDataChangeListener.onDataChanged(controlName, getValue(), null)
    }

    fun initView() {
        // Posted to the main thread, so the `isInitialized` check sees `control` as it is when the
        // coroutine runs, not at construction time. If it is still unset then, no label or button
        // is ever built.
        appScope.launch(Dispatchers.Main) {
            this@DateTimePickerControlView.orientation = VERTICAL
            if (!this@DateTimePickerControlView::control.isInitialized) return@launch
            control.label?.let { label ->
                val tv = TextView(context).apply {
                    // Only the label is hidden here; the button stays visible.
                    if (!control.visible)
                        visibility = View.GONE
                    text = label
                    setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
                    layoutParams = LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        val margins = GdUtils.dpToPx(4, resources)
                        setMargins(margins, margins, margins, margins)
                    }
                }
                addView(tv)
            }
            createButton(this@DateTimePickerControlView)
        }
    }

    fun onFieldValueEvent(
        event: FieldValueEvent,
        isReadOnly: Boolean,
        save: Boolean,
        byBarCode: Boolean
    ) {

        event.let {

            if (it.fieldName != control.name)
                return

            // A null `localId` never matches, because `lastLocalId` is reset to null and the check
            // requires non-null.
            if (lastLocalId != null && lastLocalId == it.localId)
                return

            lastLocalId = it.localId
            // Applied before `setValue` and the save, so `save = true` still sends, because that
            // path forces past the read-only check.
            control.isReadOnly = isReadOnly
            control.fieldValue = it.fieldValues.firstOrNull()

            setValue(byBarCode)
            if (save) {
                sendSaveEvent(true)
            }

            if (control.isReadOnly) {
                Utils.disableViewInteraction(pickerButton, false)
            }
            if (it.isUnopenedEvent) {
                animateBackgroundColor(
                    R.color.transparent,
                    R.color.lightBlue_20,
                    10
                )
            }
        }
    }

    /**
     * `force` bypasses the read-only check; after syncing the event it calls `onError` for this
     * control with null.
     */
    private fun sendSaveEvent(force: Boolean) {
        appScope.launch {
            if (control.isReadOnly && !force) return@launch
            val event = FieldValueEvent().apply {
                type = "FieldValue"
                subType = "Set"
                fieldName = control.name
                fieldValues.add(control.fieldValue.toString())
            }
            caseViewInterface.startSync(listOf(event), true)
            onDataChangeListener.onError(controlName, null)
        }
    }

    fun setView(isReadOnly: Boolean) {
        if (control.isReadOnly) return // once read-only, the control cannot be set back to writable
        control.isReadOnly = isReadOnly
        if (control.isReadOnly) {
            Utils.disableViewInteraction(pickerButton, false)
        }
    }

}
