/*
 * A custom LinearLayout that edits a DateOfBirthControl either as a date of birth from a date
 * picker or as an age with a unit picked from a spinner. Picking a date derives the age and unit
 * through calculateAndSetAge, typing an age drops the date, and choosing a unit recomputes the age
 * from a stored date. Each change is packed by createSaveEvent into one "dob|age|unit" string sent
 * through ICaseView, and updateValue parses the same format back into the model and views. Nearly
 * every method reads control, so it must be assigned before setupView runs; UI work is launched
 * through Ktx on its main dispatcher.
 */
package com.garvira.android.app.ebridge.features.workflow.view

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
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.DateOfBirthControl
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import java.util.Calendar
import java.util.Date

class DateOfBirthControlView : LinearLayout {

    private lateinit var control: DateOfBirthControl
    private lateinit var caseViewInterface: ICaseView
    private var buttonDateTime: AppCompatButton? = null
    private var editTextAge: AppCompatEditText? = null
    private var spinnerUnits: MaterialBetterSpinner? = null
    private var units: List<String> = ArrayList()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // initView leads to code that reads control, and reading an unassigned lateinit throws, so
        // inflation happens only when the model is already set.
        if (::control.isInitialized) initView()
    }

    constructor(context: Context, control: DateOfBirthControl, caseViewInterface: ICaseView)
            : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    /**
     * The child views are created inside this coroutine, so the view fields stay null until it
     * runs, which is why they are nullable and reached with ?.
     */
    private fun initView() = Ktx.launch(Ktx.mainDispatcher) {
        setupView()
    }

    private fun setupView() {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_case_date_of_birth, this, true)

        // The read-only step comes last so it applies to views that have already been found.
        setupButtonDateTime(view)
        setupEditTextAge(view)
        setupSpinnerUnits(view)
        makeViewReadOnly()
    }

    private fun setupButtonDateTime(view: View) {
        buttonDateTime = view.findViewById(R.id.buttonDateTime)
        setDateOfBirthButtonText()
        buttonDateTime?.setOnClickListener { datePicker() }
    }

    private fun setDateOfBirthButtonText() {
        val dob = control.dateOfBirth
        // "(null)" is the marker the Clear button stores, and it is treated the same as having no
        // date.
        if (dob != null && "(null)" != dob && !dob.isNullOrBlank()) {
            Ktx.launch(Ktx.mainDispatcher) {
                // The stored value uses the yyyy-MM-dd pattern, and the display pattern quotes the
                // comma so that it is output literally.
                buttonDateTime?.text = Utils.getLocalDateTimeString(dob, "yyyy-MM-dd",
                        "MMM dd',' yyyy")
            }
        } else buttonDateTime?.text = resources.getString(R.string.select_date_of_birth)
    }

    private fun datePicker() = Ktx.launch(Ktx.mainDispatcher) {
        // The picker never opens on a read-only control.
        if (control.isReadOnly == true) return@launch

        val c = Calendar.getInstance()
        val date = Utils.getDateTime(control.dateOfBirth, "yyyy-MM-dd",
            Utils.CURRENT_TIMEZONE)
        // If the stored date is missing or cannot be parsed, the picker starts in the control's
        // default year.
        if (date != null) c.time = date
        else c.time = Utils.getDateByYear(control.defaultYear)

        val y = c.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, and so is DatePickerDialog, so the value is passed through
        // unchanged.
        val m = c.get(Calendar.MONTH)
        val d = c.get(Calendar.DAY_OF_MONTH)

        val dpd = DatePickerDialog(context, { _, year, month, day ->
            Ktx.launch(Ktx.mainDispatcher) {
                val c1 = Calendar.getInstance()
                // Only the date fields change, so the current time of day carries over into dt.
                c1.set(year, month, day)
                val dt = c1.time
                buttonDateTime?.text = Utils.getDateTimeString("MMM dd',' yyyy", dt,
                    Utils.CURRENT_TIMEZONE)
                control.dateOfBirth = Utils.getDateTimeString("yyyy-MM-dd", dt,
                    Utils.CURRENT_TIMEZONE)
                // This waits for the age, because setAge writes control.age and control.units,
                // which the next two lines show.
                calculateAndSetAge(dt).await()
                editTextAge?.setText(if (control.age != -1) control.age.toString() else "")
                spinnerUnits?.setText(control.units)
                createSaveEvent()
            }
        }, y, m, d)

        dpd.setButton(DatePickerDialog.BUTTON_NEUTRAL, "Clear") { dialog, _ ->
            dialog.dismiss()
            editTextAge?.setText("")
            spinnerUnits?.setText("")
            buttonDateTime?.text = resources.getString(R.string.select_date_of_birth)
            // After Clear, the saved value is "(null)||", because an age of -1 and null units both
            // serialize as empty.
            control.let { it.age = -1; it.dateOfBirth = "(null)"; it.units = null }
            createSaveEvent()
        }

        dpd.setCancelable(true)
        dpd.show()
    }

    private fun setupEditTextAge(view: View) {
        editTextAge = view.findViewById(R.id.editTextAge)
        // Turning off state saving stops Android from restoring stale text, so the field always
        // shows the model's age.
        editTextAge?.isSaveEnabled = false
        if (control.inputType == "Numeric") editTextAge?.inputType =
            InputType.TYPE_CLASS_NUMBER

        editTextAge?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Empty or non-numeric text becomes -1, the model's value for "no age".
                val age = (editTextAge?.text).toString().toIntOrNull() ?: -1
                if (age != control.age) {
                    // A typed age no longer matches any date, so the date is dropped; the event is
                    // sent only once a unit exists, since an age alone is incomplete.
                    control.let { it.dateOfBirth = null; it.age = age }
                    buttonDateTime?.text = resources.getText(R.string.select_date_of_birth)
                    if (!control.units.isNullOrEmpty()) createSaveEvent()
                    caseViewInterface.clearFocus()
                }
            }
        }

        setEditTextAgeText()
    }

    private fun setEditTextAgeText() {
        if (control.age != -1) editTextAge?.setText(control.age.toString())
        else editTextAge?.setText("")
    }

    private fun setupSpinnerUnits(view: View) {
        spinnerUnits = view.findViewById(R.id.spinnerUnits)
        spinnerUnits?.setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        spinnerUnits?.setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        // Index 0 is the blank choice, and indexes 1 to 4 match the unit codes used by
        // calculateAndSetAge.
        units = getUnitSpinnerData()
        val adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, units)
        spinnerUnits?.setAdapter(adapter)

        spinnerUnits?.setOnItemClickListener { _, _, pos, _ ->
            Ktx.launch(Ktx.mainDispatcher) {
                control.units = units[pos]

                // With a usable date, the age is recomputed in the chosen unit; for example, about
                // 400 days with pos 2 gives 57 weeks. Without a date, the typed age is kept.
                if (!control.dateOfBirth.isNullOrBlank() && control.dateOfBirth != "(null)") {
                    val date = Utils.getDateTime(control.dateOfBirth!!, "yyyy-MM-dd",
                        Utils.CURRENT_TIMEZONE)
                    control.age = calculateAndSetAge(date, pos).await()
                    editTextAge?.setText(control.age.toString())
                } else { buttonDateTime?.text = resources.getString(R.string.select_date_of_birth); control.dateOfBirth = null }
                // Nothing is saved until an age exists.
                if (control.age != -1) createSaveEvent()
            }
        }

        spinnerUnits?.setText(control.units)
    }

    /**
     * The event is launched without the main dispatcher. An example payload is "2020-03-05|3|"
     * followed by the years label.
     */
    internal fun createSaveEvent() = Ktx.launch {
        if (control.isReadOnly == true) return@launch

        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name

        val dob = control.dateOfBirth ?: ""
        val age = if (control.age != -1) control.age.toString() else ""
        val unit = control.units ?: ""
        event.fieldValues.add("$dob|$age|$unit")
        caseViewInterface.sendEventData(event)
    }

    private fun getUnitSpinnerData(): List<String> {
        val data = ArrayList<String>()
        // The order matters, because spinner positions double as unit codes.
        data.add("")
        data.add(resources.getString(R.string.days_text))
        data.add(resources.getString(R.string.weeks_text))
        data.add(resources.getString(R.string.months_text))
        data.add(resources.getString(R.string.years_text))
        return data
    }

    // units is the spinner index (1 days .. 4 years); -1 picks the largest non-zero unit
    internal fun calculateAndSetAge(dateOfBirth: Date?, units: Int = -1) = Ktx.async {
        if (dateOfBirth == null) {
            // Without a date, the current age is kept.
            return@async control.age
        }

        val now = Date()

        // Milliseconds are converted to fractional days. For 400 days, years come to about 1.096,
        // months to about 13.15 (years times 12, using a 365-day year) and weeks to 57.
        val deltaInDays = ((now.time - dateOfBirth.time) / 1000 / 60F / 60F / 24F)
        val deltaInYears: Float = deltaInDays / 365
        val deltaInMonths: Float = deltaInYears * 12
        val deltaInWeeks: Int = (deltaInDays / 7).toInt()

        // The automatic path lets setAge choose the unit and write both age and units into the
        // model; 400 days becomes 1 year.
        if (units == -1) return@async setAge(deltaInDays, deltaInWeeks, deltaInMonths.toInt(),
            deltaInYears.toInt())
        return@async when (units) {
            // With an explicit unit, only the number is returned, and the caller assigns
            // control.age itself.
            0 -> control.age
            1 -> deltaInDays.toInt()
            2 -> deltaInWeeks
            3 -> deltaInMonths.toInt()
            4 -> deltaInYears.toInt()
            else -> control.age
        }
    }

    /**
     * setAge checks years, then months, then weeks, then days, and uses the first positive one; 20
     * days gives 2 weeks. A date later than now makes every delta non-positive, giving -1 and the
     * blank unit.
     */
    private fun setAge(deltaInDays: Float = 0F, deltaInWeeks: Int = 0, deltaInMonths: Int = 0,
                       deltaInYears: Int = 0): Int {
        when {
            deltaInYears > 0 -> { control.age = deltaInYears; control.units = units[4] }
            deltaInMonths > 0 -> { control.age = deltaInMonths; control.units = units[3] }
            deltaInWeeks > 0 -> { control.age = deltaInWeeks; control.units = units[2] }
            deltaInDays > 0 -> { control.age = deltaInDays.toInt(); control.units = units[1] }
            else -> { control.age = -1; control.units = units[0] }
        }

        return control.age
    }

    private fun makeViewReadOnly() {
        // A null flag counts as editable.
        if (control.isReadOnly != true) return

        Utils.makeViewReadOnly(buttonDateTime)
        Utils.makeViewReadOnly(editTextAge)
        Utils.makeViewReadOnly(spinnerUnits)
    }

    fun getControlName(): String? {
        return control.name
    }

    fun updateValue(event: FieldValueEvent, readOnly: Boolean) {
        // Events for other fields are ignored.
        if (event.fieldName != control.name) return
        control.isReadOnly = readOnly
        // Only the first value is read. Missing trailing parts leave those model fields unchanged,
        // parts past the third are ignored, and "2020-03-05||" sets the date, an age of -1 and
        // empty units.
        val values = event.fieldValues[0].split("|")
        values.forEachIndexed { index, s ->
            when (index) {
                0 -> control.dateOfBirth = if (s.isBlank()) null else s
                1 -> control.age = s.toIntOrNull() ?: -1
                2 -> control.units = s
            }
        }

        // The views are refreshed from the updated model before the read-only state is applied.
        setDateOfBirthButtonText()
        setEditTextAgeText()
        spinnerUnits?.setText(control.units)
        makeViewReadOnly()
    }

    fun setView(readOnly: Boolean) {
        // The flag is stored first, because makeViewReadOnly reads it from control.
        control.isReadOnly = readOnly
        makeViewReadOnly()
    }
}
