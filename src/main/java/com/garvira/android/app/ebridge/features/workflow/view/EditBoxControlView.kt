/*
 * Shows a workflow EditBoxControl as a text field and keeps the control's fieldValue in step with
 * the editor. Values come in through updateValue and setValue, from the control itself, from the
 * parent event menu's matching field, or from incoming FieldValueEvents. Values go out when the
 * editor loses focus. If the control has a parentView, its event menu field is rewritten and sent
 * through the parent. Otherwise a FieldValueEvent goes through ICaseView. The read-only state is
 * settled asynchronously by combining control.isReadOnly with the parent's canEditEvent answer.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.EditBoxControl
import com.garvira.android.app.ebridge.features.workflow.models.WeightControl
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EditBoxControlView : TextInputLayout, View.OnFocusChangeListener {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // initView reads control's label and input type, so it only runs here if control has
        // already been assigned.
        if (::control.isInitialized) initView()
    }

    constructor(context: Context, control: EditBoxControl, caseViewInterface: ICaseView) : super(context) {
        // Both fields must be set before initView, which reads control and later needs
        // caseViewInterface.
        this.control = control
        this.caseViewInterface = caseViewInterface
        initView()
    }

    private lateinit var textInputLayout: TextInputLayout
    private lateinit var textInputEditText: TextInputEditText
    private var onDataChangeListener: CaseControlHelper.OnDataChangeListener? = null
    private lateinit var control: EditBoxControl
    private lateinit var caseViewInterface: ICaseView

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Because attachToRoot is true, the returned view is this layout, and the children are
        // looked up inside it.
        val view = inflater.inflate(R.layout.view_case_edit_box, this, true)

        textInputLayout = view.findViewById(R.id.textInputLayout)
        textInputLayout.hint = control.label

        textInputEditText = view.findViewById(R.id.textInputEditText)
        // Turning off saved state stops Android from restoring stale text over the value that
        // updateValue takes from control.
        textInputEditText.isSaveEnabled = false

        // Only "Numeric" changes the keyboard, to decimal numbers; any other value keeps the
        // layout's default input type.
        when (control.inputType) {
            "Numeric" -> textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        setupDoneAction(textInputEditText)
        // The text is first set from control.fieldValue, then overridden by the parent's menu
        // field when a parent menu exists.
        updateValue()

        textInputEditText.onFocusChangeListener = this

        control.parentView?.let { parent ->
            parent.setOnDeleteListener {
                // Deleting the parent notifies the listener before the control is reset.
                onDataChangeListener?.onDeleted()
                control.reset()
            }
        }
    }

    // Locks the input when the control is read-only or its event can't be edited
    private fun makeViewReadOnly() = Ktx.launch(Ktx.mainDispatcher) {
        // Without a parent the event counts as editable, so only isReadOnly can lock the field.
        val canEditEvent = control.parentView?.canEditEvent()?.await() ?: true
        if (control.isReadOnly || !canEditEvent) {
            Utils.makeViewReadOnly(textInputEditText)
        }
    }

    private fun setupDoneAction(text: TextInputEditText?) {
        text?.imeOptions = EditorInfo.IME_ACTION_DONE
        text?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissKeyboardAndClearFocus(v)
                true
            } else {
                // Actions other than Done return false so they keep their default handling.
                false
            }
        }
    }

    private fun dismissKeyboardAndClearFocus(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        caseViewInterface.clearFocus()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            // This cast holds because this listener is only attached to textInputEditText.
            val editText = (v as TextInputEditText)
            var str: String? = editText.text.toString()
            if (str.isNullOrEmpty()) {
                str = null
            }
            // Empty text becomes null, but inside a parent it becomes "". Clearing a field whose
            // value is null therefore counts as a change from null to "" and triggers a save.
            if (control.parentView != null && str == null) {
                str = ""
            }
            if (str != control.fieldValue) {
                control.fieldValue = str
                // The saved cursor position is later used by setFocus.
                control.selectionPosition = editText.selectionStart
                sendSaveEvent()
                onDataChangeListener?.onDataChanged()
            }
            if (str.isNullOrBlank()) {
                clearWeightInKgReminder()
                return
            }
        } else {
            // Gaining focus shows the kilograms reminder, but displayWeightInKgReminder does
            // nothing unless the control is a WeightControl.
            displayWeightInKgReminder()
        }
    }

    private fun clearWeightInKgReminder() {
        textInputLayout.isErrorEnabled = false
    }

    private fun displayWeightInKgReminder() {
        if (control !is WeightControl) {
            return
        }

        textInputLayout.isErrorEnabled = true
        textInputLayout.error = "Weight MUST be entered in kilograms!"
    }

    fun setOnDataChangeListener(listener: CaseControlHelper.OnDataChangeListener) {
        onDataChangeListener = listener
    }

    private fun sendSaveEvent() = Ktx.launch {
        if (control.parentView != null) {
            val fields = control.parentView?.eventMenu?.fields
            // Fields are matched by name. A missing field is appended, and an existing one has its
            // values replaced by the single current value. A null value is stored as "".
            val field = fields?.find { it.name == control.name }
            if (field == null) {
                fields?.add(CustomEvent.Field().also {
                    it.name = control.name
                    it.values.add(control.fieldValue ?: "")
                })
            } else {
                field.values.clear()
                field.values.add(control.fieldValue ?: "")
            }
            control.parentView?.sendEventData()
        } else {
            sendFieldValueEvent()
        }
    }


    private fun sendFieldValueEvent() {
        // A read-only control without a parent sends no event.
        if (control.isReadOnly) {
            return
        }
        FieldValueEvent().apply {
            type = CaseEventTypes.FieldValue.name
            subType = CaseEventSubTypes.Set.name
            fieldName = control.name
            fieldValues.add(control.fieldValue ?: "")
        }.also {
            caseViewInterface.sendEventData(it)
        }
    }

    fun getControlName(): String? = control.name

    fun updateValue(event: FieldValueEvent, isReadOnly: Boolean = false) {
        // Events for other field names are ignored, so a caller can pass each event to every
        // control.
        if (event.fieldName != control.name) {
            return
        }

        control.isReadOnly = isReadOnly
        setValue(event.fieldValues)
        makeViewReadOnly()
    }

    private fun updateValue() {
        textInputEditText.setText(control.fieldValue)

        control.parentView?.let { eventMenu ->
            eventMenu.eventMenu?.let { menu ->
                control.isReadOnly = menu.isReadOnly
                // If the menu has no field with this name, setValue(null) clears fieldValue.
                val field = menu.fields.find { it.name == control.name }
                setValue(field?.values)
                setFocus()
                makeViewReadOnly()
            }
        }
    }

    private fun setValue(values: List<String>?) {
        // While the user is typing, incoming values are dropped unless the control is read-only.
        // In that case focus is cleared and the value is overwritten.
        if (textInputEditText.hasFocus()) {
            if (!control.isReadOnly) return
        }

        if (control.isReadOnly) {
            caseViewInterface.clearFocus()
        }

        control.fieldValue = values?.firstOrNull()
        // The cursor goes to the end of the value; for example, "72.5" gives 4.
        control.selectionPosition = control.fieldValue?.length ?: 0
        textInputEditText.setText(control.fieldValue)
    }

    private fun setFocus() {
        // Only the first control inside a parent, with no value yet, is auto-focused. Scrolling
        // and requesting focus happen only for a new event.
        if (control.fieldValue == null && control.parentView != null) {
            if (control.isFirstControl) {
                if (control.parentView?.isNewEvent == true) {
                    caseViewInterface.scrollToView(this@EditBoxControlView)
                    textInputEditText.requestFocus()
                }
                if (textInputEditText.isFocused) {
                    textInputEditText.setSelection(control.selectionPosition)
                }
            }
        }
    }

    fun notifyEtaUpdate(fieldName: String?) {
        if (control.name != fieldName) {
            return
        }
        control.parentView?.let { eventMenu ->
            val field = eventMenu.eventMenu?.fields?.find { it.name == fieldName }
            field?.let {
                Ktx.launch(Ktx.mainDispatcher) {
                    // Only the editor text changes here. control.fieldValue keeps its old value
                    // until the next focus loss compares the two.
                    textInputEditText.setText(it.values.firstOrNull())
                }
            }
        }
    }

    fun setView(isReadOnly: Boolean) {
        control.isReadOnly = isReadOnly
        makeViewReadOnly()
    }

    fun getValue(): String {
        // A null value is reported as "".
        return control.fieldValue ?: ""
    }
}
