/*
 * Binds a checkbox to a CheckBoxControl model: it loads the saved value through ICaseView, shows
 * it, and sends each user change back as a FieldValue/Set event. Each constructor calls initView;
 * when a model is present, initView starts updateView on the UI context. updateView fetches the
 * stored value when needed, then rewires the change listener and applies read-only state.
 * selectedValue and isReadOnly on the model are shared with the background coroutines.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.support.v7.widget.AppCompatCheckBox
import android.util.AttributeSet
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.CheckBoxControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.FieldValueEvent
import com.garvira.android.app.eNetMessenger.helpers.Utils

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class CheckBoxControlView : AppCompatCheckBox {

    private lateinit var control: CheckBoxControl
    private lateinit var caseViewInterface: ICaseView

    constructor(context: Context, checkBoxControl: CheckBoxControl, caseViewInterface: ICaseView) : super(context) {
        this.control = checkBoxControl
        this.caseViewInterface = caseViewInterface

        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleTerm: Int = 0) : super(context, attrs, defStyleTerm) {
        initView()
    }


    private fun initView() {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        minHeight = Utils.dpToPx(48, context)
        // The attribute-only constructor leaves control unset, so only layout and height are
        // applied.
        if (!::control.isInitialized) return
        text = control.text
        updateView(caseReadOnly = control.isReadOnly)
    }

    /**
     * Sends a request naming this control and waits until getEventData has filled fieldValues. It
     * then parses the first entry, so "true" gives true and any other string false; an empty
     * result leaves selectedValue as it was.
     */
    internal fun getValueFromDatabase(): Deferred<Unit> = async {
        val event = FieldValueEvent()
        event.type = CaseEventTypes.FieldValue.name
        event.subType = CaseEventSubTypes.Set.name
        event.controlNames.add("${control.name}")

        val taskGetSavedValue = caseViewInterface.getEventData(event)
        taskGetSavedValue.await()

        if (event.fieldValues.size > 0) {
            control.selectedValue = (event.fieldValues[0] as String).toBoolean()
        }
    }

    /**
     * Unlike the request, the save event uses fieldName and carries the value as text, for example
     * "false".
     */
    internal fun sendSaveEvent(): Job = launch() {
                if (control.isReadOnly)
                    return@launch

                val event = FieldValueEvent()
                event.type = CaseEventTypes.FieldValue.name
                event.subType = CaseEventSubTypes.Set.name
                event.fieldName = control.name
                event.fieldValues.add("${control.selectedValue}")
                caseViewInterface.sendEventData(event)
            }

    fun updateView(forceUpdate: Boolean = false, caseReadOnly: Boolean = false): Job = launch(UI) {
            control.isReadOnly = caseReadOnly

            // Null means nothing has been loaded yet; forceUpdate reloads even a cached value.
            if (control.selectedValue == null || forceUpdate)
                getValueFromDatabase().await()

            // Clearing the listener first keeps the programmatic isChecked change from sending a
            // save event.
            setOnCheckedChangeListener(null)
            isChecked = control.selectedValue ?: false
            setOnCheckedChangeListener { _, isChecked ->
                control.selectedValue = isChecked // set inner state
                sendSaveEvent()
            }

            // This runs last so that, when read-only, it removes the listener just installed.
            makeViewReadOnly()
        }

    internal fun makeViewReadOnly() {
        // Editable controls keep their listeners; nothing here restores them once removed.
        if(!control.isReadOnly) return

        isFocusable = false
        isClickable = false
        isFocusableInTouchMode = false
        setOnKeyListener(null)
        setOnCheckedChangeListener(null)
        setOnTouchListener(null)
    }

    fun getControlName(): String? {
        return control.name
    }
}
