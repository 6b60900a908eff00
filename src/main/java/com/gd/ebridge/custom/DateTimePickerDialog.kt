/*
 * Wraps a Material date picker around a reusable selectedDate. An earlier selection preselects the
 * picker, and a confirmed pick is written back into selectedDate and passed to
 * dateSelectedListener.
 */
package com.gd.ebridge.custom

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone

class DateTimePickerDialog {

    var selectedDate: Calendar? = null
    var dateSelectedListener:((calendar: Calendar)->Unit)? = null

    fun show(fragmentManager:FragmentManager){
        var builder = MaterialDatePicker.Builder.datePicker()
        // The picker opens on the current selection; with none set it uses its own default.
        selectedDate?.let { builder =  builder.setSelection(it.timeInMillis) }
        val picker = builder.build()
        picker.addOnPositiveButtonClickListener {
            // An existing selectedDate is changed in place, so a Calendar the caller assigned is
            // the one that is updated.
            val calendar = selectedDate ?: Calendar.getInstance()
            // The picker reports the pick as UTC milliseconds, so year, month and day are read in
            // UTC and copied onto the calendar, leaving its time-of-day fields unchanged.
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = it }
            calendar.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
            selectedDate = calendar
            dateSelectedListener?.invoke(calendar)
        }
        picker.show(fragmentManager, "datePicker")
    }
}
