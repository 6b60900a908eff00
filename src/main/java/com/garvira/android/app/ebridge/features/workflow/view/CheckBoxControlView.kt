/*
 * A checkbox bound to a CheckBoxControl model mirrors the model's selectedValue and reports user
 * toggles as FieldValue/Set events through ICaseView. The model constructor stores the control and
 * interface before calling initView, so only that path sets the label. updateValue applies an
 * incoming event that names the same field, rebinding the checked state and read-only mode, while
 * setView changes only read-only mode.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.CheckBoxControl
import com.garvira.android.app.ebridge.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

class CheckBoxControlView : AppCompatCheckBox {
    private lateinit var control: CheckBoxControl
    private lateinit var caseViewInterface: ICaseView

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(
        context: Context,
        checkBoxControl: CheckBoxControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        this.control = checkBoxControl
        this.caseViewInterface = caseViewInterface
        initView()
    }

    private fun initView() {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        minHeight = Utils.dpToPx(48, context)
        // The check lets the XML constructor run without a model, which would otherwise throw on
        // the lateinit access.
        if (::control.isInitialized)
            text = control.text
    }

    /**
     * Runs through Ktx.launch, so the event is sent asynchronously; a read-only control sends
     * nothing.
     */
    private fun sendSaveEvent() = Ktx.launch {
        if (control.isReadOnly)
            return@launch

        val event = FieldValueEvent()

        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.fieldName = control.name
        event.fieldValues.add(control.selectedValue.toString())

        caseViewInterface.sendEventData(event)
    }

    private fun setNewValue() {
        // The listener is detached first so setting isChecked from the model does not fire a save
        // event back to the case.
        setOnCheckedChangeListener(null)
        isChecked = control.selectedValue ?: false
        setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                control.selectedValue = isChecked
                sendSaveEvent()
            }
        })
    }

    private fun makeViewReadOnly() {
        if (!control.isReadOnly)
            return

        Utils.makeViewReadOnly(this)
    }

    public fun getControlName(): String {
        return control.name
    }

    fun updateValue(event: FieldValueEvent, readOnly: Boolean) {
        // Events for other fields are ignored, so one event can be offered to every control.
        if (event.fieldName != control.name)
            return
        control.isReadOnly = readOnly
        // Only the first value is read; toBoolean gives true for "true" in any case and false for
        // anything else, such as "1".
        control.selectedValue = event.fieldValues[0].toBoolean()
        setNewValue()
        makeViewReadOnly()
    }

    public fun setView(readOnly: Boolean) {
        control.isReadOnly = readOnly
        makeViewReadOnly()
    }
}
