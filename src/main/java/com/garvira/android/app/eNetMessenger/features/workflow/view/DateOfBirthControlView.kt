/*
 * A LinearLayout that edits a date-of-birth field as three linked widgets: a date button, an age
 * number and a units dropdown, all backed by a DateOfBirthControl model. When built with a
 * control, it first loads the stored value through ICaseView.getEventData and splits the
 * "date|age|units" string into the model, then inflates the layout and attaches listeners. Picking
 * a date derives the age and units, typing an age discards the date, and choosing units recomputes
 * the age from the date. Changes are written back as the same "date|age|units" string through
 * sendEventData. updateView reloads the stored value and applies read-only mode, which removes the
 * listeners.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.DateOfBirthControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class DateOfBirthControlView: LinearLayout {
    private lateinit var control: DateOfBirthControl
    private lateinit var caseViewInterface: ICaseView
    private var buttonDateTime: AppCompatButton? = null
    private var editTextAge: AppCompatEditText? = null
    private var spinnerUnits: MaterialBetterSpinner? = null
    /**
     * Spinner labels by position: 0 blank, 1 days, 2 weeks, 3 months, 4 years; setAge and
     * calculateAndSetAge index this list by those positions.
     */
    private var units: List<String> = ArrayList<String>()

    val controlName: String?
        get() = control.name

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {

        // When the view is inflated from XML, nothing has set control at this point, so this check
        // is false and no child widgets are built.
        if (::control.isInitialized) initView()
    }

    constructor(context: Context, control: DateOfBirthControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface

        initView()
    }

    /**
     * The stored value must be loaded before setupView runs, so the widgets start out showing
     * saved data.
     */
    private fun initView() = launch(UI) {
        getValueFromDatabase().await()

        setupView()
    }

    /**
     * Runs in the background and fills the model from the first returned value. For example,
     * "2015-03-10|8|Years" sets the date, age 8 and the units; a shorter string leaves the later
     * fields untouched.
     */
    private fun getValueFromDatabase() = async {
        val event = createFieldValueEvent()
        caseViewInterface.getEventData(event).await()

        // Parse Event
        if(event.fieldValues.isNotEmpty()) {
            val splitValues = event.fieldValues[0].split("|")
            for((index, value) in splitValues.withIndex()) {
                when(index) {
                    0 -> control.dateOfBirth = if(value.isNullOrBlank()){
                        null
                    } else value
                    // -1 is the "no age" marker used throughout this class; text that is not a
                    // number maps to it.
                    1 -> control.age = value.toIntOrNull() ?: -1
                    2 -> control.units = value
                }
            }
        }
    }

    /**
     * The control name goes in controlNames so that getEventData knows which field's stored values
     * to put in fieldValues.
     */
    private fun createFieldValueEvent(): FieldValueEvent {
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.controlNames.add(control.name.toString())

        return event
    }

    private fun setupView() {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With attachToRoot set to true, the children are added to this layout, and the returned
        // view is this layout itself.
        val currentView = li.inflate(R.layout.view_case_date_of_birth, this, true)

        setupButtonDateTime(currentView)
        setupEditTextAge(currentView)
        setupSpinnerUnits(currentView)

        // Runs last because read-only mode removes the listeners that the setup calls just
        // attached.
        makeViewReadOnly()
    }

    private fun setupButtonDateTime(view: View) {
        buttonDateTime = view.findViewById(R.id.buttonDateTime)
        setDateOfBirthButtonText()

        buttonDateTime?.setOnClickListener { datePicker() }
    }

    private fun setDateOfBirthButtonText() {
        val dateOfBirth = control.dateOfBirth
        // "(null)" is the marker that the Clear button stores, so it is treated the same as a
        // missing date.
        if(dateOfBirth == null || "(null)" == dateOfBirth || dateOfBirth.isBlank()) {
            buttonDateTime?.text = resources.getString(R.string.select_date_of_birth)
            return
        }

        launch(UI) {
            val b = buttonDateTime ?: return@launch
            // Converts the stored form to the display form, for example "2015-03-10" becomes "Mar
            // 10, 2015".
            val localDateTime = Utils.getLocalDateTimeString(dateOfBirth, "yyyy-MM-dd", "MMM dd',' yyyy")

            b.text = localDateTime
        }
    }

    private fun datePicker() = launch(UI) {
        if (control.isReadOnly) return@launch

        val calendar = Calendar.getInstance()
        // The dialog opens on the stored date; if that date does not parse, it opens on a date
        // built from control.defaultYear.
        val dateOfBirth = Utils.getDateTime(control.dateOfBirth, "yyyy-MM-dd", Utils.CURRENT_TIMEZONE)
        if (dateOfBirth != null) {
            calendar.time = dateOfBirth
        } else {
            calendar.time = Utils.getDateByYear(control.defaultYear)
        }

        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
        // adjustment is needed.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePicker =
            DatePickerDialog(context, DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                launch(UI) {
                    val calendar = Calendar.getInstance()
                    calendar.set(year, month, day)
                    val date = calendar.time
                    buttonDateTime?.text = Utils.getDateTimeString("MMM dd',' yyyy", date, Utils.CURRENT_TIMEZONE)
                    val dateString = Utils.getDateTimeString("yyyy-MM-dd", date, Utils.CURRENT_TIMEZONE)
                    control.dateOfBirth = dateString
                    // With the default units of -1, setAge picks the largest nonzero unit and
                    // writes both age and units into control before the two fields below read
                    // them.
                    calculateAndSetAge(date).await()
                    editTextAge?.setText(if (control.age != -1) control.age.toString() else "")
                    spinnerUnits?.setText(control.units)

                    createSaveEvent()
                }
            }, year, month, day)
        // The Clear button resets all three parts; the saved value then becomes "(null)||",
        // because age -1 and null units serialize as empty.
        datePicker.setButton(DatePickerDialog.BUTTON_NEUTRAL,
            "Clear",
            object :DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    dialog!!.dismiss()

                    editTextAge?.setText("")
                    spinnerUnits?.setText("")
                    buttonDateTime?.text = resources.getString(R.string.select_date_of_birth)
                    control.age = -1
                    control.dateOfBirth = "(null)"
                    control.units = null
                    createSaveEvent()
                }
            })
        datePicker.setCancelable(true)
        datePicker.show()

    }

    private fun setupEditTextAge(view: View) {
        editTextAge = view.findViewById(R.id.editTextAge)
        when(control.inputType) {
            "Numeric" -> {
                editTextAge?.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }

        // Once the age changes, the date would disagree with it, so the date is dropped. The value
        // is saved only if units are already chosen; empty text becomes -1.
        editTextAge?.setOnFocusChangeListener { v, hasFocus ->
            // Detect when focus is lost
            if ( !hasFocus ){
                // Check for new age value
                val newValue = editTextAge?.text.toString().toIntOrNull() ?: -1
                if (newValue != control.age) {
                    control.dateOfBirth = null
                    buttonDateTime?.text = resources.getText(R.string.select_date_of_birth)
                    control.age = newValue
                    if(!control.units.isNullOrEmpty()) {
                        createSaveEvent()
                    }
                }
            }
        }

        setEditTextAgeText()
    }

    /**
     * At -1 the field is left as it is, so an empty age shows as blank.
     */
    private fun setEditTextAgeText() {
        if (control.age != -1) {
            editTextAge?.setText(control.age.toString())
        }
    }

    private fun setupSpinnerUnits(view: View) {
        spinnerUnits = view.findViewById(R.id.spinnerUnits)
        spinnerUnits?.setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        spinnerUnits?.setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        units = getUnitSpinnerData()
        // The adapter is backed by the same units list, so a spinner position is a valid index
        // into units.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, units)
        spinnerUnits?.setAdapter(adapter)
        spinnerUnits?.setOnItemClickListener { parent, view, position, id ->
            launch(UI) {
                control.units = units[position]
                // With no date, choosing units keeps the typed age and only normalizes "(null)"
                // back to null.
                if (control.dateOfBirth == null || "(null)" == control.dateOfBirth) {
                    buttonDateTime?.text = resources.getString(R.string.select_date_of_birth)
                    control.dateOfBirth = null
                } else {
                    val date = Utils.getDateTime(control.dateOfBirth!!, "yyyy-MM-dd", Utils.CURRENT_TIMEZONE)
                    // The spinner position picks the unit. For example, a date 400 days ago with
                    // position 3 gives 400/365*12 ≈ 13.15, so the age is 13 months.
                    control.age = calculateAndSetAge(date, position).await()
                    editTextAge?.setText(control.age.toString())
                }

                // The value is saved only when an age exists, so choosing units alone never sends
                // a value.
                if (control.age != -1) {
                    createSaveEvent()
                }
            }
        }

        spinnerUnits?.setText(control.units)
    }

    /**
     * Runs without the UI dispatcher; it reads only the model, never the widgets. The field is
     * identified here by fieldName, not by controlNames.
     */
    internal fun createSaveEvent() = launch {
        if (control.isReadOnly) return@launch

        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name

        val date = control.dateOfBirth ?: ""
        val age = if(control.age != -1) control.age.toString() else ""
        val units = control.units ?: ""

        // For example, "2015-03-10|8|Years", or "|12|Weeks" after an age was typed without a date.
        event.fieldValues.add("$date|$age|$units")

        caseViewInterface.sendEventData(event)
    }

    private fun getUnitSpinnerData(): List<String> {
        val units = ArrayList<String>()

        units.add("")
        units.add(resources.getString(R.string.days_text))
        units.add(resources.getString(R.string.weeks_text))
        units.add(resources.getString(R.string.months_text))
        units.add(resources.getString(R.string.years_text))

        return units
    }

    /**
     * The age is measured from the current time. For example, a birthdate 10 days ago gives
     * age=10.0, years≈0.027, months≈0.33 and weeks=1, and setAge then picks 1 week.
     */
    internal fun calculateAndSetAge(birthdate: Date?, units: Int = -1) = async {
        if(birthdate == null)
            return@async control.age

        val now = Date()
        // Converts milliseconds to whole seconds; the remainder is dropped before the float
        // division into days.
        val difference = (now.time - birthdate.time) / 1000
        val age = difference / 60f / 60f / 24f
        val years = age / 365f
        val months = years * 12f
        val weeks = (age / 7f).toInt()
        // A units value of -1 means the unit is chosen automatically and written into control; an
        // explicit position only returns the number.
        if(units == -1) {
            return@async setAge(age, weeks, months.toInt(), years.toInt())
        }

        // Positions of the units spinner: 1 days, 2 weeks, 3 months, 4 years
        when(units) {
            1 -> {
                return@async age.toInt()
            }
            2 -> {
                return@async weeks
            }
            3 -> {
                return@async months.toInt()
            }
            4 -> {
                return@async years.toInt()
            }
        }

        // Position 0, the blank entry, and any unlisted position leave the current age unchanged.
        return@async control.age
    }

    /**
     * Checks from years down to days and keeps the first positive one, updating both control.age
     * and control.units. A date less than a day ago gives age 0 in days; a date at or after now
     * gives -1 with blank units.
     */
    private fun setAge(daysSinceDob: Float = 0f, weeksSinceDob: Int = 0, monthsSinceDob: Int = 0, yearsSinceDob: Int = 0): Int {
        when {
            yearsSinceDob > 0 -> {
                control.age = yearsSinceDob
                control.units = units[4]
            }
            monthsSinceDob > 0 -> {
                control.age = monthsSinceDob
                control.units = units[3]
            }
            weeksSinceDob > 0 -> {
                control.age = weeksSinceDob
                control.units = units[2]
            }
            daysSinceDob > 0 -> {
                control.age = daysSinceDob.toInt()
                control.units = units[1]
            }
            else -> {
                control.age = -1
                control.units = units[0]
            }
        }

        return control.age
    }

    /**
     * The read-only flag is set before reloading, so createSaveEvent stops sending as soon as this
     * runs.
     */
    fun updateView(caseReadOnly: Boolean = false) = launch(UI) {
        control.isReadOnly = caseReadOnly

        getValueFromDatabase().await()
        setDateOfBirthButtonText()
        setEditTextAgeText()
        spinnerUnits?.setText(control.units)

        makeViewReadOnly()
    }

    /**
     * Removes every input path (listeners, soft keyboard on API 21+, paste via GdUtils.removePaste
     * and the spinner adapter) so the model cannot change from the UI.
     */
    private fun makeViewReadOnly() {
        if (!control.isReadOnly)
            return

        // Make View Read only if specified
        buttonDateTime?.isEnabled = false
        buttonDateTime?.isClickable = false
        buttonDateTime?.setOnClickListener(null)

        editTextAge?.isClickable = false
        editTextAge?.onFocusChangeListener = null
        editTextAge?.setOnKeyListener(null)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editTextAge?.setShowSoftInputOnFocus(false)
        }
        editTextAge?.customSelectionActionModeCallback = GdUtils.removePaste

        spinnerUnits?.isClickable = false
        spinnerUnits?.isFocusable = false
        spinnerUnits?.isFocusableInTouchMode = false
        spinnerUnits?.setOnTouchListener(null)
        spinnerUnits?.setOnItemClickListener(null)
        spinnerUnits?.setOnDismissListener(null)
        spinnerUnits?.setAdapter(null)
    }
}
