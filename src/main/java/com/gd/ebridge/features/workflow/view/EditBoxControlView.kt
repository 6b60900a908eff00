/*
 * Shows one EditBoxControl as a Material text field and keeps the control model's fieldValue in
 * step with what the user types. Each text change commits the text to the model and restarts a
 * five-second timer. That timer, or losing focus, can also save the value, but only when it
 * differs from lastSavedValue and no active expression drives the field. Values coming back from
 * FieldValueEvents, the event menu or ETA updates flow in through setValue and setText. Saving
 * goes through the EventMenuView's field list when one is present, and otherwise as a FieldValue
 * event synced by the case view.
 */
package com.gd.ebridge.features.workflow.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.gd.ebridge.features.workflow.helpers.CaseControlCallback
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.helpers.TextChangeWatcher
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.utils.animateBackgroundColor
import com.gd.model.workflow.EditBoxControl
import com.gd.model.workflow.WeightControl
import com.gd.model.workflow.event.CustomEvent
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.appScope
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view is only built in code with its model and helpers, so it has no XML-inflation
 * constructor, and the lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
class EditBoxControlView(
    context: Context,
    val control: EditBoxControl,
    private val caseControlHelper: CaseControlHelper,
    private val eventMenuView: EventMenuView?,
    private val dataChangeListener: CaseControlHelper.OnDataChangeListener
) : TextInputLayout(context, null, 0), View.OnFocusChangeListener {


    private val textInputLayout: TextInputLayout
    private val textInputEditText: TextInputEditText
    /**
     * Resolved once in init and never re-evaluated, so a later change to the required rule is not
     * picked up by this view.
     */
    private val isRequired: Boolean

    // Value of the last save, used to skip saving an unchanged value
    var lastSavedValue: String?

    // Local id of the last applied field value event
    private var lastEventLocalId: Long? = null

    init {
        // A GONE control counts as valid in isValueValid, because that check only applies to
        // visible controls.
        if (!control.visible) this.visibility = View.GONE
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true returns this view itself, so the inner TextInputLayout
        // and edit text are looked up inside it.
        val view = inflater.inflate(R.layout.view_case_edit_box, this, true)
        textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)!!
        textInputLayout.hint = control.label
        textInputEditText = view.findViewById<TextInputEditText>(R.id.textInputEditText)!!
        // With state saving off, the edit text does not restore its own text, so the shown text
        // always comes from control.fieldValue.
        textInputEditText.isSaveEnabled = false
        setupDoneAction(textInputEditText)
        // This runs after setupDoneAction has set a plain text raw type, so a numeric input type
        // overrides it.
        if (control.inputType == "Numeric") textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        setText(control.fieldValue)

        // A null value is stored as "", so committing an untouched empty field compares equal and
        // does not trigger a save.
        lastSavedValue = if (control.fieldValue == null) "" else control.fieldValue
        if (eventMenuView != null) {
            setView(eventMenuView.eventMenu.isReadOnly)
            val field = eventMenuView.fields.find { it.name == control.name }
            // This runs before the text watcher is attached, so putting the event menu's first
            // value into the field does not start a commit or the save timer.
            setValue(field?.values)

            if (control.fieldValue == null && control.isFirstControl) {
                if (eventMenuView.isNewEvent()) {
                    textInputEditText.requestFocus()
                    // The keyboard is requested on the main thread 50 ms after focus is requested,
                    // and the case view scrolls this control into sight.
                    appScope.launch(Dispatchers.Main) {
                        delay(50)
                        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(textInputEditText, 0)
                    }
                    caseControlHelper.caseView.scrollToView(this)
                }

                // The stored cursor position is only restored if the request above actually gave
                // the field focus.
                if (textInputEditText.isFocused) {
                    textInputEditText.setSelection(control.selectionPosition)
                }
            }
        }

        textInputEditText.onFocusChangeListener = this
        textInputEditText.addTextChangedListener(object : TextChangeWatcher() {

            private var timer: Timer = Timer()

            override fun afterTextChanged(s: Editable) {
                // Every edit copies the text into the model right away, but passes apply false, so
                // no save happens here.
                commitValue(textInputEditText, false, false)

                timer.cancel()
                timer.purge()

                // re-schedule timer here.
                // otherwise, IllegalStateException of task being cancelled
                // is thrown
                timer = Timer()
                // Each edit cancels the pending task. For example, typing "ab" and then pausing
                // leads to a single commit with apply true, 5000 ms after the "b".
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so post moves the commit onto
                        // the view's UI thread.
                        post { commitValue(textInputEditText, false, true) }
                    }
                }, 5000L)
            }
        })

        eventMenuView?.setOnDeleteListener {
            // Clearing the text fires the text watcher, which writes "" into the model.
            appScope.launch(Dispatchers.Main) { setText("") }
        }

        // The required rule is only resolved when it has a default. Otherwise the field is not
        // required.
        isRequired = if (control.required?.default != null) caseControlHelper.caseEventGenerator.resolveIntVisibility(control.required!!, caseControlHelper.caseView.caseId) else false
        updateErrorState(false)
        applyReadOnlyState()

        // For an editable field with an expression, keyboard suggestions are turned off while the
        // existing input type is kept.
        if (getExpression() != null && !control.isReadOnly) textInputEditText.setRawInputType(textInputEditText.inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
    }

    fun getControlLabel(): String? {
        return control.label
    }

    val controlName: String? get() {
        return control.name
    }

    fun getExpression(): String? {
        return control.expression
    }

    fun getValue(): String? {
        return control.fieldValue
    }

    /**
     * After init, setting text fires the text watcher, which commits the text to the model and
     * restarts the save timer.
     */
    private fun setText(text: String?) {
        textInputEditText.setText(text)
        if (hasActiveExpression().not()) dataChangeListener.onDataChanged(controlName, getValue(), null)
    }

    private fun setValue(values: List<String>?) {
        // When the user is editing this field, the incoming value is dropped so that it does not
        // overwrite their typing.
        if (textInputEditText.hasFocus() && control.isReadOnly.not()) return

        if (control.isReadOnly) caseControlHelper.caseView.clearFocus()

        // Only the first value is used, and an empty or null list gives null. The cursor goes to
        // the end, so "12.5" gives position 4.
        control.fieldValue = values?.firstOrNull()
        control.selectionPosition = control.fieldValue?.length ?: 0
        setText(control.fieldValue)
        // Marking the incoming value as saved stops the next commit from saving it straight back.
        lastSavedValue = control.fieldValue ?: ""
    }

    private fun setupDoneAction(textInputEditText: TextInputEditText?) {
        textInputEditText?.imeOptions = EditorInfo.IME_ACTION_DONE
        textInputEditText?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // Pressing Done hides the keyboard and clears focus. Losing focus calls onFocusChange,
        // which commits and may save.
        textInputEditText?.setOnEditorActionListener { view, action, _ ->
            if (action != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
            true
        }
    }

    fun hasActiveExpression(): Boolean {
        // For example, the expression "a+b" with evaluateOnDemandOnly false is active, while a
        // blank or on-demand-only expression is not.
        return getExpression().isNullOrBlank().not() && control.evaluateOnDemandOnly.not()
    }

    fun applyReadOnlyState() {
        // This only ever disables the field. Nothing here turns interaction back on once it is
        // off.
        if (control.isReadOnly || eventMenuView?.canEdit() == false) {
            Utils.disableViewInteraction(textInputEditText, true)
            if (control.enableLinks) {
                textInputEditText.isFocusable = false
                textInputEditText.setOnClickListener {
                    // The first web address in the value opens in a browser.
                    val url = control.fieldValue?.let { Patterns.WEB_URL.matcher(it) }?.takeIf { it.find() }?.group()
                        ?: return@setOnClickListener
                    val uri = Uri.parse(if (url.contains("://")) url else "https://$url")
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                }
            }
        }
    }

    fun notifyEtaUpdate(controlName: String?) {
        // Updates for other controls are ignored. A matching update shows the first value of that
        // field from the event menu.
        if (control.name != controlName) {
            return
        }

        val field = eventMenuView?.fields?.find { it.name == controlName }
        if (field != null) {
            appScope.launch(Dispatchers.Main) {
                setText(field.values.firstOrNull())
            }
        }
    }

    fun isValueValid(fieldName: String?): Boolean {
        // A required, visible control is valid when fieldName names a different control (ignoring
        // case) or its own value is not blank. A null fieldName always checks this control's
        // value.
        return if (visibility == View.VISIBLE && isRequired) {
            (fieldName != null && !fieldName.equals(controlName, ignoreCase = true)) || control.fieldValue.isNullOrBlank().not()
        } else true
    }

    fun sendOnChangedEvent() {
        // Builds the onChanged notifications for this control through the case event generator and
        // hands them to launchSync.
        caseControlHelper.caseView.launchSync(caseControlHelper.caseEventGenerator.createNotificationEvents(caseControlHelper.caseView.caseId, control.onChanged?.getNotifications(), control.name, false, CaseControlCallback(caseControlHelper, 2)), true)
    }

    fun onFieldValueEvent(event: FieldValueEvent, isReadOnly: Boolean, shouldSave: Boolean) {
        if (event.fieldName == control.name) {
            // Events are de-duplicated by localId, so the same event delivered twice is only
            // applied once.
            if (lastEventLocalId == null || lastEventLocalId != event.localId) {
                lastEventLocalId = event.localId
                // Read-only state is set before the value, so a field that just became read-only
                // accepts the incoming value even while focused.
                setView(isReadOnly)
                setValue(event.fieldValues)

                if (shouldSave) {
                    appScope.launch {
                        sendSaveEvent(true)
                    }
                }

                // Events not yet opened get a short highlight on the background.
                if (event.isUnopenedEvent) {
                    animateBackgroundColor(R.color.transparent, R.color.lightBlue_20, 10)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun commitValue(v: View, hasFocus: Boolean, apply: Boolean) {
        // Gaining focus only refreshes the error state. Typing and losing focus copy the text into
        // the model, with null stored as "".
        if (hasFocus.not()) {
            val text = (v as TextInputEditText).text?.toString()
            control.fieldValue = if (text.isNullOrEmpty()) "" else text
            control.selectionPosition = v.selectionStart
            logInfo(this.javaClass, "Value updated in " + control.type + " " + control.name + ".", null)

            // lastSavedValue is updated before the save coroutine runs, so a second commit in the
            // meantime does not save the same value twice.
            if (apply && lastSavedValue != control.fieldValue && hasActiveExpression().not()) {
                appScope.launch {
                    sendSaveEvent(false)
                }

                lastSavedValue = control.fieldValue
                sendOnChangedEvent()
            }

            if (hasActiveExpression().not()) dataChangeListener.onDataChanged(controlName, getValue(), null)
        }

        updateErrorState(hasFocus)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        commitValue(v, hasFocus, true)
        // The cursor is only shown while the field has focus.
        this.textInputEditText.isCursorVisible = hasFocus
    }

    fun setExpressionText(text: String) {
        // Focus is cleared first, so the focus-loss commit runs on the old text. The new text then
        // reaches the model through the text watcher.
        textInputEditText.clearFocus()
        textInputEditText.setText(text)
    }

    fun setView(isReadOnly: Boolean) {
        // Read-only is sticky: once the control is read-only, passing false does not make it
        // editable again.
        if (!control.isReadOnly) control.isReadOnly = isReadOnly
        applyReadOnlyState()
    }

    private fun updateErrorState(hasFocus: Boolean) {
        // A required field with a blank value shows the required message. Otherwise a
        // WeightControl shows its unit message only while focused, and any other control hides
        // errors.
        if (isRequired && control.fieldValue.isNullOrBlank()) {
            textInputLayout.error = "Field is required!"
        } else {
            when (control) {
                is WeightControl -> {
                    textInputLayout.error = "Weight MUST be entered in kilograms!"
                    textInputLayout.isErrorEnabled = hasFocus
                }

                else -> textInputLayout.isErrorEnabled = false
            }
        }
    }

    suspend fun sendSaveEvent(force: Boolean) {
        // With an event menu, this control's field gets exactly one value ("" for null). A missing
        // field is added first, then the whole field list is sent.
        if (eventMenuView != null) {
            val fieldList = eventMenuView.fields
            val field = fieldList.find { it.name == control.name }

            if (field == null) {
                val newField = CustomEvent.Field()
                newField.name = control.name
                newField.values.add(control.fieldValue ?: "")
                fieldList.add(newField)
            } else {
                field.values.clear()
                field.values.add(control.fieldValue ?: "")
            }

            eventMenuView.sendEventData(force)
            dataChangeListener.onError(controlName, null)
        } else {
            // Without an event menu, a read-only control sends only when the call forces it or
            // the control has an expression.
            if (control.isReadOnly.not() || force || getExpression() != null) {
                val event = FieldValueEvent()
                event.type = "FieldValue"
                event.subType = "Set"
                event.fieldName = control.name
                event.fieldValues.add(control.fieldValue.toString())
                caseControlHelper.caseView.startSync(listOf(event), true)
                dataChangeListener.onError(controlName, null)
            }
        }
    }
}
