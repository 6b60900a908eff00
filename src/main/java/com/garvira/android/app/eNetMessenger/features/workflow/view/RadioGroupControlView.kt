/*
 * Shows a RadioButtonGroupControl's options as a single-choice dropdown built on
 * MaterialBetterSpinner, and keeps the chosen option as an index in control.selectedRadioButton,
 * where -1 means nothing is chosen. updateView is the entry point. It sets the read-only flag and
 * may first load the stored choice from the case's event data. It then either fully configures the
 * spinner or only refreshes the shown text. Choosing an item notifies the data-change listener and
 * saves the choice, either into the parent view's custom event fields or as a FieldValueEvent,
 * depending on whether control.parentView is set, and loading branches on parentView the same way.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.RadioButton
import com.garvira.android.app.eNetMessenger.features.workflow.models.RadioButtonGroupControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

/**
 * In read-only mode the listeners and the adapter are removed, so the control only displays its
 * text.
 */
class RadioGroupControlView : MaterialBetterSpinner {
    /**
     * Holds the options, the selected index, the read-only flag and the optional parent view. Only
     * the three-argument constructor sets it.
     */
    private lateinit var control: RadioButtonGroupControl
    /**
     * Used to scroll this view into place and to send and query event data.
     */
    private lateinit var caseViewInterface: ICaseView
    /**
     * Optional; told when the user picks an item and when the parent view reports a delete.
     */
    private var onDataChangeListener: CaseControlHelper.OnDataChangeListener? = null

    constructor(context: Context) : this(context, null)

    /**
     * The fields are assigned before initView, since initView and the coroutines it starts read
     * them.
     */
    constructor(context: Context, control: RadioButtonGroupControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface

        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // Views built by the context or attribute constructors have no control, and reading the
        // lateinit field would throw, so setup is skipped.
        if (!::control.isInitialized) return
        // Keeps the control's own read-only flag and does not force a reload.
        updateView(false, control.isReadOnly)
    }

    private fun createMaterialSpinner() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(Utils.dpToPx(4, context), 0, Utils.dpToPx(4, this.context), 0)
        this.layoutParams = params

        this.floatingLabelText = control.label
        this.setFloatingLabel(2)
        this.setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
        this.setHideUnderline(false)
        this.setFloatingLabelAlwaysShown(true)
        this.setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
        this.setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
        this.setHintTextColor(Utils.getTypedValueOfResource(android.R.attr.textColorHint,context).data)

        val primaryItems: MutableList<String> = mutableListOf()

        control.radioButtons.forEachIndexed { index, radioBtn ->
            primaryItems.add(radioBtn.text.toString())
            // A checked option becomes the selection only while none is set, so the first checked
            // one wins: with B and C checked and selection -1, index 1 is kept and C is ignored.
            if (radioBtn.isChecked == true)
                if (control.selectedRadioButton == -1)
                    control.selectedRadioButton = index
        }

        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, primaryItems))

        // The list position equals the option index, since items were added in option order.
        setOnItemClickListener { _, _, index, _ ->
            control.selectedRadioButton = index
            onDataChangeListener?.onDataChanged()

            sendSaveEvent(control.radioButtons[index])
        }

        // Closing the list without a choice saves option 0, the one updateRadioButtonList shows
        // for a new event. This step expects at least one option, or the index 0 access throws.
        setOnDismissListener {
            clearFocus()

            if (control.selectedRadioButton == -1) {
                sendSaveEvent(control.radioButtons[0])
                control.selectedRadioButton = 0
            }
        }

        // A delete on the parent is passed to the listener as onDeleted.
        control.parentView?.setOnDeleteListener {
            onDataChangeListener?.onDeleted()
        }

        updateRadioButtonList()

        makeViewReadOnly()
    }

    fun setOnDataChangeListener(onDataChangeListener: CaseControlHelper.OnDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener
    }

    private fun makeViewReadOnly() {
        if(control.isReadOnly)  {
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false

            setOnTouchListener(null)
            onItemClickListener = null
            setOnDismissListener(null)
            // With no adapter the dropdown has no items to show.
            setAdapter(null)
        }
    }

    private fun updateRadioButtonList() = launch(UI) {
        // For a new event the selection is cleared and option 0 is shown with the list open, so
        // the user either picks an item or the dismiss listener saves option 0.
        if (control.parentView?.isNewEvent == true) {
            // Suspends for 150 ms without blocking the UI thread before the view is touched.
            delay(150)
            control.selectedRadioButton = -1
            caseViewInterface.scrollToView(this@RadioGroupControlView)

            // The false argument sets the text without running the adapter filter.
            setText(control.radioButtons[0].text, false)
            showDropDown()

            makeViewReadOnly()
        } else {
            // With no selection the shown text is left as it is.
            if (control.selectedRadioButton != -1)
                setText(control.radioButtons[control.selectedRadioButton].text, false)

            makeViewReadOnly()
        }
    }

    /**
     * Because super is not called, none of the parent's text-change handling runs.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Keeps the MaterialAutoCompleteEditText from assigning input to the AutoCompleteTextView when dropped down.
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        try {
            super.performFiltering(text, keyCode)
        } catch (ex: Exception) {
            // Exceptions thrown while filtering are ignored.
        }
    }

    /**
     * Runs on a background coroutine and saves nothing for a read-only control.
     */
    private fun sendSaveEvent(selectedRadioBtn: RadioButton) = launch {
        if (control.isReadOnly)
            return@launch

        if (control.parentView != null) {
            // CustomEvent Fire
            createCustomSaveEvent(selectedRadioBtn).await()
        } else {
            // FieldValue Event Fire
            val event = FieldValueEvent()
            event.type = CaseEventTypes.FieldValue.name
            event.subType = CaseEventSubTypes.Set.name
            event.fieldName = control.name
            // A null option text is stored as an empty string.
            event.fieldValues.add(selectedRadioBtn.text ?: "")

            caseViewInterface.sendEventData(event)
        }
    }

    /**
     * Writes the choice into the parent's event menu fields and then asks the parent to send them.
     * Fields named after the other options are removed first, and that step is awaited so the
     * update below works on the trimmed list. Example: options named r1 and r2, control name g,
     * fields [r2, g=[B]]; choosing r1 with text A leaves [g=[A]]. If the menu is null, fields is
     * null and each list step does nothing.
     */
    private fun createCustomSaveEvent(selectedRadioBtn: RadioButton) = async {
        val currentCaseEvent = control.parentView?.eventMenu
        val fields = currentCaseEvent?.fields

        currentCaseEvent?.setNotificationValue(selectedRadioBtn.text)

        removeOldRadioButtonEvents(selectedRadioBtn, fields).await()

        val field = fields?.firstOrNull { it.name == control.name }
        if (field == null) {
            // Create New Field
            val newField = CustomEvent.Field()
            newField.name = control.name
            newField.values.add(selectedRadioBtn.text ?: "")
            fields?.add(newField)
        } else {
            // Set Values for Existing Field
            field.values.clear()
            field.values.add(selectedRadioBtn.text ?: "")
        }

        control.parentView?.sendEventData()
    }

    /**
     * For each option whose name differs from the chosen one, removes the first field with that
     * option's name. An option that shares the chosen name is kept, and at most one field per name
     * is removed.
     */
    private fun removeOldRadioButtonEvents(
        selectedRadioBtn: RadioButton,
        fields: MutableList<CustomEvent.Field>?
    ) = async {
        control.radioButtons.forEach { radioBtn ->
            if (selectedRadioBtn.name != radioBtn.name) {
                val field = fields?.firstOrNull {
                    it.name == radioBtn.name
                }
                if (field != null)
                    fields?.remove(field)
            }
        }
    }

    /**
     * Without resetValue the spinner is fully rebuilt; with it only the shown text is refreshed.
     * Stored data is loaded first when no option is selected or a reset is asked for, unless the
     * parent marks a new event; a null parent counts as not new.
     */
    fun updateView(resetValue: Boolean = false, isReadOnly: Boolean = false) {
        launch(UI) {
            control.isReadOnly = isReadOnly

            if (control.selectedRadioButton == -1 || resetValue)
                if (control.parentView?.isNewEvent != true) {
                    getValueFromDatabase().await()
                }

            if (resetValue)
                updateRadioButtonList()
            else
                createMaterialSpinner()
        }
    }

    /**
     * Uses the same parentView split as sendSaveEvent: custom event fields when a parent exists,
     * field value events otherwise.
     */
    private fun getValueFromDatabase() = async {
        if (control.parentView != null) {
            getCustomEventFromDatabase().await()
        } else {
            getFieldValueEventFromDatabase().await()
        }
    }

    /**
     * Results are read back from customEvent itself after each awaited getEventData call.
     */
    private fun getCustomEventFromDatabase() = async {
        // First query by the control name, then by the radio button names. If both return nothing the user
        // selects a value.

        // Query by control name
        val customEvent = CustomEvent()
        customEvent.type = CaseEventTypes.Custom.name
        customEvent.subType = CaseEventSubTypes.Set.name
        customEvent.eventTypeName = control.parentView?.eventMenu?.name
        customEvent.fieldNames.add(control.name.toString())
        caseViewInterface.getEventData(customEvent).await()

        // If we have results then we use them and update radio button group to display data
        if (customEvent.fields.isNotEmpty()) {
            val currentField = customEvent.fields.firstOrNull {
                it.name == control.name
            }

            control.radioButtons.forEachIndexed { index, radioBtn ->
                radioBtn.isChecked = currentField?.values?.contains(radioBtn.text)
                if (radioBtn.isChecked == true)
                    control.selectedRadioButton = index
            }
        } else {

            // Reuses the same query object, now with the option names in place of the control
            // name.
            customEvent.fieldNames.clear()
            control.radioButtons.forEach {
                customEvent.fieldNames.add(it.name.toString())
            }

            caseViewInterface.getEventData(customEvent).await()

            // If neither query finds anything, selectedRadioButton keeps its earlier value.
            if (customEvent.fields.isNotEmpty()) {
                control.radioButtons.forEachIndexed { index, radioBtn ->
                    val field = customEvent.fields.firstOrNull {
                        it.name == radioBtn.name
                    }
                    // Here an option counts as chosen when any field carries its name, whatever
                    // that field's values are.
                    radioBtn.isChecked = field != null
                    if (radioBtn.isChecked == true) {
                        control.selectedRadioButton = index
                    }
                }
            }
        }
    }

    /**
     * Same two-step lookup as the custom path, with results read back from fieldValue after each
     * awaited query.
     */
    private fun getFieldValueEventFromDatabase() = async {
        // First query by the control name, then by the radio button names. If both return nothing the user
        // selects a value.

        // Query by control name
        val fieldValue = FieldValueEvent()
        fieldValue.type = CaseEventTypes.FieldValue.name
        fieldValue.subType = CaseEventSubTypes.Set.name
        fieldValue.controlNames.add(control.name.toString())
        caseViewInterface.getEventData(fieldValue).await()

        // If we have results then we use them and update radio button group to display data
        if (fieldValue.fieldValues.isNotEmpty()) {
            control.radioButtons.forEachIndexed { index, radioBtn ->
                if (fieldValue.fieldValues.first() == radioBtn.text.toString())
                    control.selectedRadioButton = index
            }
        } else {

            fieldValue.controlNames.clear()
            control.radioButtons.forEach {
                fieldValue.controlNames.add(it.name.toString())
            }

            caseViewInterface.getEventData(fieldValue).await()

            if (fieldValue.fieldValues.isNotEmpty()) {
                control.radioButtons.forEachIndexed { index, radioBtn ->
                    if (fieldValue.selectedFieldName == radioBtn.name.toString())
                        control.selectedRadioButton = index
                }
            }
        }
    }

    /**
     * Throws if no control was set, as any access to the lateinit field does.
     */
    fun getControlName(): String? {
        return control.name
    }
}
