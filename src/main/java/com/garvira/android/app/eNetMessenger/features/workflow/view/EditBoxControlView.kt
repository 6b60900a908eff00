/*
 * A text-entry control for one workflow case field that loads its stored value, shows it, and
 * saves a changed value when the box loses focus. The control model holds the state every step
 * shares: fieldValue, selectionPosition and isReadOnly. With a parentView, values are read through
 * a CustomEvent and written into the parent's event menu fields; without one, a FieldValueEvent
 * goes through the ICaseView. Loading runs in updateView on the UI context with the fetch moved to
 * CommonPool, while saving starts in onFocusChange.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.os.Build
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.EditBoxControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.CustomEvent
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.GdUtils

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext

class EditBoxControlView : TextInputLayout, View.OnFocusChangeListener {
    private lateinit var control: EditBoxControl
    private lateinit var caseViewInterface: ICaseView
    private lateinit var textInputEditText: TextInputEditText
    private var onDataChangeListener: CaseControlHelper.OnDataChangeListener? = null
    /**
     * Reads the lateinit control, so calling it before a control is assigned throws.
     */
    val controlName: String? get() { return this.control.name }

    constructor(context: Context, control: EditBoxControl, caseViewInterface: ICaseView) : super(context) {
        this.control = control
        this.caseViewInterface = caseViewInterface

        this.initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {

        // No control is assigned anywhere in this constructor, so the check is false and no child
        // views are built here.
        if (::control.isInitialized) this.initView()
    }

    private fun initView() {
        val layout = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layout.inflate(R.layout.view_case_edit_box, this, true)
        view.findViewById<TextInputLayout>(R.id.textInputLayout)?.hint = this.control.label

        this.textInputEditText = view.findViewById(R.id.textInputEditText)
        // Only the exact string "Numeric" switches to a number keyboard; any other value keeps the
        // layout's input type.
        if (this.control.inputType == "Numeric") {
            this.textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        setupDoneAction(this.textInputEditText)

        // Passes the model's own read-only flag, so updateView stores it back unchanged while it
        // loads the value.
        this.updateView(false, this.control.isReadOnly)

        // Set before makeViewReadOnly, which removes this listener again for read-only controls,
        // so read-only boxes never save on focus loss.
        this.textInputEditText.onFocusChangeListener = this
        this.control.parentView?.setOnDeleteListener{
            onDataChangeListener?.onDeleted()
        }

        makeViewReadOnly()
    }

    /**
     * Empty text becomes null for a standalone control but "" inside a parent view. For example,
     * clearing a standalone box that held "abc" gives null, which differs from "abc" and triggers
     * a save; leaving an empty box whose fieldValue is already null sends nothing.
     */
    override fun onFocusChange(view: View?, isFocused: Boolean) {
        if (!isFocused) {
            var textString: String? = (view as TextInputEditText).text.toString()
            if (textString.isNullOrEmpty()) {
                textString = null
            }
            if (this.control.parentView != null && textString == null) {
                textString = ""
            }
            if (textString != control.fieldValue) {
                control.fieldValue = textString
                // Kept so updateView can restore the cursor after the text is reset.
                control.selectionPosition = view.selectionStart

                sendSaveEvent()
                onDataChangeListener?.onDataChanged()
            }
        }
    }

    fun setOnDataChangeListener(onDataChangeListener: CaseControlHelper.OnDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener
    }

    /**
     * Runs on launch's default context rather than the UI thread.
     */
    private fun sendSaveEvent() = launch {
        if (this@EditBoxControlView.control.parentView != null) {
            val fields = this@EditBoxControlView.control.parentView?.eventMenu?.fields
            // Updates or inserts by control name. A matching field has its values replaced by the
            // single current value, otherwise a new field is appended; a null value is stored as
            // "".
            val item = fields?.find { it.name == this@EditBoxControlView.control.name }
            if (item == null) {
                fields?.add(CustomEvent.Field().apply {
                    name = this@EditBoxControlView.control.name
                    values.add(this@EditBoxControlView.control.fieldValue ?: "")
                })
            }
            else {
                item.values.clear()
                item.values.add(this@EditBoxControlView.control.fieldValue ?: "")
            }
            // The parent sends its whole event menu, not just this field.
            this@EditBoxControlView.control.parentView?.sendEventData()
        }
        else {
            this@EditBoxControlView.sendFieldValueEvent()
        }
    }

    private fun sendFieldValueEvent() {
        // Guards the direct path.
        if (this.control.isReadOnly) return

        val eventData = FieldValueEvent()
        eventData.type = CaseEventTypes.FieldValue.name
        eventData.subType = CaseEventSubTypes.Set.name
        eventData.fieldName = this.control.name
        // On this path fieldValue was set from the text just before; an empty box holds null here.
        eventData.fieldValues.add(this.control.fieldValue ?: "")
        this.caseViewInterface.sendEventData(eventData)
    }

    /**
     * Fetches only when nothing is cached or forced is true, and skips the fetch for a parent
     * whose event is new, since nothing is stored for it yet.
     */
    fun updateView(forced: Boolean = false, isReadOnly: Boolean = false) = launch(UI) {
        this@EditBoxControlView.control.isReadOnly = isReadOnly
        if (this@EditBoxControlView.control.fieldValue == null || forced) {
            if (this@EditBoxControlView.control.parentView == null || this@EditBoxControlView.control.parentView?.isNewEvent == false) {
                getValueFromDatabase()
            }
        }
        this@EditBoxControlView.textInputEditText.setText(this@EditBoxControlView.control.fieldValue)

        val parent = this@EditBoxControlView.control.parentView
        // An empty field in a new parent event is scrolled into view and focused after a 150 ms
        // delay.
        if (this@EditBoxControlView.control.fieldValue == null && parent != null && parent.isNewEvent) {
            delay(150)
            this@EditBoxControlView.caseViewInterface.scrollToView(this@EditBoxControlView)
            textInputEditText.requestFocus()
        }
        if (textInputEditText.isFocused) {
            textInputEditText.setSelection(control.selectionPosition)
        }

        // Applied again because isReadOnly may have changed at the start of this call.
        makeViewReadOnly()
    }

    /**
     * Suspends updateView until the fetch ends, so the setText that follows sees the loaded value.
     */
    private suspend fun getValueFromDatabase() = withContext(CommonPool) {
        if (this.control.parentView != null) {
            getCustomEvent()
        }
        else {
            getFieldValueEvent()
        }
    }

    private suspend fun getCustomEvent() {
        val eventData = CustomEvent()
        eventData.type = CaseEventTypes.Custom.name
        eventData.subType = CaseEventSubTypes.Set.name
        eventData.eventTypeName = this.control.parentView?.eventMenu?.name
        eventData.fieldNames.add(this.control.name.toString())
        // The reply is read from the same eventData object after await.
        this.caseViewInterface.getEventData(eventData).await()

        // An empty reply keeps the current value. A reply with no field of this name sets the
        // value to null. The cursor goes to the end, so "abc" gives position 3.
        if (eventData.fields.isNotEmpty()) {
            control.fieldValue = eventData.fields.find {it.name == this.control.name }?.values?.firstOrNull()
            control.selectionPosition = (control.fieldValue?.length ?: 0)
        }
    }

    private suspend fun getFieldValueEvent() {
        val eventData = FieldValueEvent()
        eventData.type = CaseEventTypes.FieldValue.name
        eventData.subType = CaseEventSubTypes.Set.name
        eventData.controlNames.add(this.control.name.toString())
        this.caseViewInterface.getEventData(eventData).await()

        // As with the custom event, an empty reply leaves fieldValue and the cursor unchanged.
        if (eventData.fieldValues.isNotEmpty()) {
            control.fieldValue = eventData.fieldValues.firstOrNull()
            control.selectionPosition = (control.fieldValue?.length ?: 0)
        }
    }

    /**
     * Pressing Done hides the keyboard and clears focus, which fires onFocusChange and so saves
     * the value; other actions return false and keep their default handling.
     */
    private fun setupDoneAction(editText: TextInputEditText?) {
        editText?.imeOptions = EditorInfo.IME_ACTION_DONE
        editText?.setOnEditorActionListener { view, action, _ ->
            when(action) {
                EditorInfo.IME_ACTION_DONE -> {
                    dismissKeyboardAndClearFocus(view)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }

    private fun dismissKeyboardAndClearFocus(view: View) {
        //  Hide keyboard
        val mgr = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        mgr?.hideSoftInputFromWindow(view.windowToken, 0)

        //  Clear focus
        view.clearFocus()
    }

    /**
     * Works one way only: nothing here turns clicks, the key listener or the focus listener back
     * on if the control later becomes editable.
     */
    private fun makeViewReadOnly() {
        if (!control.isReadOnly) return

        this.textInputEditText.isClickable = false
        this.textInputEditText.setOnKeyListener(null)
        this.textInputEditText.onFocusChangeListener = null

        // showSoftInputOnFocus exists only from API 21, so older devices still show the keyboard
        // on focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.textInputEditText.showSoftInputOnFocus = false
        }
        // Swaps the text-selection action mode callback for the one that GdUtils provides.
        this.textInputEditText.customSelectionActionModeCallback = GdUtils.removePaste
    }
}
