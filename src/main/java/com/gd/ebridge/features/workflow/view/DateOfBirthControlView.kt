/*
 * Shows a date-of-birth workflow field as a date button, an age text box and a unit drop-down, all
 * backed by one DateOfBirthControl. Once control is set, inflateLayout builds the three views and
 * fills them from the model. Picking a date derives the age and the largest fitting unit, typing
 * an age drops the date, and choosing a unit recomputes the age from any stored date. Each change
 * that leaves a usable value launches a FieldValue Set event. Its value is the date|age|units text
 * from getValue, passed to caseViewInterface.startSync.
 */
package com.gd.ebridge.features.workflow.view

import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.helpers.Utils
import com.gd.model.workflow.DateOfBirthControl
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.defaultScope
import com.gd.utils.getDateTime
import com.gd.utils.getDateTimeString
import com.gd.utils.getLocalDateTimeString
import com.gd.utils.systemTimeZone
import com.garvira.android.app.eNetMessenger.R
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

class DateOfBirthControlView : LinearLayout {

    lateinit var control: DateOfBirthControl
    /**
     * The three views stay null until inflateLayout finds them, so the null-safe calls made before
     * that do nothing.
     */
    var dateButton: AppCompatButton? = null
    var ageEditText: AppCompatEditText? = null
    var unitSpinner: MaterialBetterSpinner? = null
    /**
     * This list is empty until setupSpinnerUnits fills it, and calculateAge with mode -1 indexes
     * up to 4, so it would throw before then.
     */
    var unitItems: List<String> = ArrayList()
    lateinit var caseViewInterface: ICaseView
    lateinit var onDataChangeListener: CaseControlHelper.OnDataChangeListener
    var lastEventId: Long? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This check always fails during construction, because control can only be assigned
        // afterwards. Callers must set control and then call inflateLayout themselves.
        if (::control.isInitialized) inflateLayout()
    }

    private fun getUnitSpinnerData(): List<String> = arrayListOf<String>().apply {
        // Index 0 is the blank unit and 1 to 4 are days, weeks, months and years. This is the same
        // numbering calculateAge uses for its mode and the spinner uses for its positions.
        add("")
        add(resources.getString(R.string.days_text))
        add(resources.getString(R.string.weeks_text))
        add(resources.getString(R.string.months_text))
        add(resources.getString(R.string.years_text))
    }

    fun inflateLayout() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // The layout is attached to this view. The three setups run before applyReadOnly so
            // that it disables views that have already been found.
            val view = inflate(R.layout.view_case_date_of_birth, this@DateOfBirthControlView, true)
            setupButtonDateTime(view)
            setupEditTextAge(view)
            setupSpinnerUnits(view)
            applyReadOnly()
        }
    }

    private fun setupButtonDateTime(view: View) {
        dateButton = view.findViewById(R.id.buttonDateTime)
        updateDateButton()
        dateButton?.setOnClickListener { showDatePicker() }
    }

    private fun setupEditTextAge(view: View) {
        ageEditText = view.findViewById(R.id.editTextAge)
        // Saved state is not restored into this field, so its text always comes from control
        // through updateAgeText.
        ageEditText?.isSaveEnabled = false
        if (control.inputType == "Numeric")
            ageEditText?.inputType = InputType.TYPE_CLASS_NUMBER
        // A typed age is committed only when the field loses focus, not on each keystroke.
        ageEditText?.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) onAgeEdited() }
        updateAgeText()
    }

    private fun setupSpinnerUnits(view: View) {
        unitSpinner = view.findViewById(R.id.spinnerUnits)
        unitSpinner?.setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        unitSpinner?.setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        unitItems = getUnitSpinnerData()
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, unitItems)
        unitSpinner?.setAdapter(adapter)
        unitSpinner?.setOnItemClickListener { _, _, position, _ -> onUnitSelected(position) }
        // This shows the stored unit text directly without selecting an adapter position.
        unitSpinner?.setText(control.units)
    }

    private fun showDatePicker() {
        if (control.isReadOnly) return
        val calendar = Calendar.getInstance()
        // The dialog opens on the stored date when it parses, otherwise on today with the year
        // replaced by defaultYear if one is set.
        val date = getDateTime(control.dateOfBirth, "yyyy-MM-dd", systemTimeZone)
        if (date != null) calendar.time = date
        else control.defaultYear?.let { calendar.set(Calendar.YEAR, it) }
        DatePickerDialog(context, { _, year, month, day ->
            val picked = Calendar.getInstance().apply { set(year, month, day) }.time
            dateButton?.text = getDateTimeString("MMM dd',' yyyy", picked, systemTimeZone)
            control.dateOfBirth = getDateTimeString("yyyy-MM-dd", picked, systemTimeZone)
            // Mode -1 writes both age and unit into control, so the two lines after it read the
            // new values and the return value is not needed.
            calculateAge(picked, -1)
            ageEditText?.setText(if (control.age != -1) control.age.toString() else "")
            unitSpinner?.setText(control.units)
            createSaveEvent(false)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear") { dialog, _ ->
                dialog.dismiss()
                ageEditText?.setText("")
                unitSpinner?.setText("")
                dateButton?.text = resources.getString(R.string.select_date_of_birth)
                control.age = -1
                // Clearing stores the literal text (null) rather than null. updateDateButton and
                // onUnitSelected treat it as no date, and getValue sends it as (null)||.
                control.dateOfBirth = "(null)"
                control.units = null
                createSaveEvent(false)
            }
            setCancelable(true)
            show()
        }
    }

    /** A typed age no longer matches the stored date, so the date is dropped. */
    private fun onAgeEdited() {
        val age = ageEditText?.text.toString().toIntOrNull() ?: -1
        // An empty or non-numeric entry becomes -1. If it equals the stored age, nothing changes
        // and no event is sent.
        if (age == control.age) return
        // Here the date becomes null, unlike with the Clear button, so getValue sends an empty
        // date part.
        control.dateOfBirth = null
        control.age = age
        dateButton?.text = resources.getString(R.string.select_date_of_birth)
        // A typed age is saved only once a non-empty unit has been chosen.
        if (!control.units.isNullOrEmpty()) createSaveEvent(false)
        caseViewInterface.clearFocus()
    }

    private fun onUnitSelected(position: Int) {
        control.units = unitItems[position]
        if (control.dateOfBirth != null && control.dateOfBirth != "(null)") {
            // The spinner position doubles as the calculateAge mode. For example, a date 100 days
            // ago with weeks at position 2 gives 14. Position 0 falls to the else branch and keeps
            // the current age.
            control.age = calculateAge(getDateTime(control.dateOfBirth, "yyyy-MM-dd", systemTimeZone), position)
            ageEditText?.setText(control.age.toString())
        } else {
            dateButton?.text = resources.getString(R.string.select_date_of_birth)
        }
        // An age of -1 means no age, so nothing is saved. With no date, picking a unit saves only
        // if an age was typed earlier.
        if (control.age != -1) createSaveEvent(false)
    }

    fun createSaveEvent(forced: Boolean) = defaultScope.launch {
        control.apply {
            // Read-only controls are saved only when forced is true.
            if (isReadOnly && !forced) return@launch
            val event = FieldValueEvent().apply {
                type = "FieldValue"
                subType = "Set"
                fieldName = control.name
                // For example, a date of 2020-03-15 with age 4 in years sends 2020-03-15|4|
                // followed by the years text.
                fieldValues.add(this@DateOfBirthControlView.getValue())
            }
            caseViewInterface.startSync(listOf(event), true)
            // For this control the group argument is always null.
            onDataChangeListener.onError(name, null)
        }
    }

    fun applyReadOnly() {
        if (control.isReadOnly) {
            Utils.disableViewInteraction(dateButton, false)
            Utils.disableViewInteraction(ageEditText, false)
            Utils.disableViewInteraction(unitSpinner, false)
        }
    }

    // mode -1 stores the largest non-zero unit in the control; 1..4 return days, weeks, months or years
    fun calculateAge(value: Date?, mode: Int): Int {
        // With no date the stored age is returned untouched, whatever the mode.
        if (value == null) return control.age
        val birthDate = value.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val now = LocalDate.now()
        // ChronoUnit.between counts whole units only, so a date 10 days ago gives 10 days, 1 week,
        // 0 months and 0 years.
        val days = ChronoUnit.DAYS.between(birthDate, now).toInt()
        val weeks = ChronoUnit.WEEKS.between(birthDate, now).toInt()
        val months = ChronoUnit.MONTHS.between(birthDate, now).toInt()
        val years = ChronoUnit.YEARS.between(birthDate, now).toInt()
        return if (mode == -1) {
            // The first non-zero unit, checked from years down, wins. A date 10 days ago stores
            // age 1 in weeks, and a date 2 years 3 months ago stores 2 in years.
            when {
                years > 0 -> {
                    control.age = years
                    control.units = unitItems[4]
                }
                months > 0 -> {
                    control.age = months
                    control.units = unitItems[3]
                }
                weeks > 0 -> {
                    control.age = weeks
                    control.units = unitItems[2]
                }
                // Today gives 0 days. Only a future date reaches the else branch, which stores -1
                // and the blank unit.
                days >= 0 -> {
                    control.age = days
                    control.units = unitItems[1]
                }
                else -> {
                    control.age = -1
                    control.units = unitItems[0]
                }
            }
            control.age
        } else when(mode) {
            1 -> days
            2 -> weeks
            3 -> months
            4 -> years
            else -> control.age
        }
    }

    fun updateDateButton() {
        control.dateOfBirth.run {
            // Null, blank and the (null) marker all count as no date, and the button shows the
            // select prompt.
            if (!isNullOrBlank() && this != "(null)")
                dateButton?.text = getLocalDateTimeString(this, "MMM dd',' yyyy")
            else
                dateButton?.text = resources.getString(R.string.select_date_of_birth)
        }
    }

    fun updateAgeText() {
        // An age of -1 means no age, so the field is emptied.
        if (control.age != -1) ageEditText?.setText(control.age.toString())
        else ageEditText?.setText("")
    }

    val controlName: String?
        get() = control.name

    fun getValue(): String {
        // A null date becomes an empty part, but the (null) marker left by Clear is sent as it is.
        val date = control.dateOfBirth ?: ""
        val age = if (control.age == -1) "" else control.age.toString()
        val units = control.units ?: ""
        return "$date|$age|$units"
    }

    fun setView(readOnly: Boolean) {
        // A read-only model ignores setView, and applyReadOnly only ever disables the three views.
        if (control.isReadOnly) return
        control.isReadOnly = readOnly
        applyReadOnly()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
