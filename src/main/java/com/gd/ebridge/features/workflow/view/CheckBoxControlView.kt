/*
 * Shows one boolean workflow field as a check box and keeps it in step with its CheckBoxControl
 * model. Once control is assigned, initView sets the label, click handler and stored value. A
 * click writes isChecked back to the model and reports the new Yes or No value to the data-change
 * listener. It then launches a FieldValue Set event that is handed to caseViewInterface.startSync.
 * Read-only controls have interaction disabled and skip the save unless it is forced.
 */
package com.gd.ebridge.features.workflow.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.gd.ebridge.features.workflow.helpers.CaseControlHelper
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.helpers.dpToPx
import com.gd.model.workflow.CheckBoxControl
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.utils.defaultScope
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch

class CheckBoxControlView : AppCompatCheckBox {

    lateinit var control: CheckBoxControl
    lateinit var caseViewInterface: ICaseView
    var onDataChangeListener: CaseControlHelper.OnDataChangeListener? = null
    var lastEventId: Long? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Only the two- and three-argument constructors run initView, so the one-argument constructor
     * leaves layout, minimum height and text size unset.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        minHeight = dpToPx(48, resources)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // During construction control cannot have been assigned yet, so only the size setup runs
        // here. Callers must set control, and caseViewInterface before any click, then call
        // initView again to finish the wiring.
        if (!::control.isInitialized) return
        text = controlText
        setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
        setOnClickListener { handleClick(this) }
        loadValue()
        applyReadOnly()
    }

    fun applyReadOnly() {
        // This only disables; nothing here re-enables interaction if the control later stops being
        // read-only.
        if (control.isReadOnly) Utils.disableViewInteraction(this, false)
    }

    fun sendSaveEvent(forced: Boolean) = defaultScope.launch {
        control.apply {
            // Read-only controls are saved only when forced is true.
            if (isReadOnly && !forced) return@launch
            val event = FieldValueEvent().apply {
                type = "FieldValue"
                subType = "Set"
                fieldName = control.name
                // A null selectedValue is sent as the text null, while true and false are sent as
                // true and false.
                fieldValues.add(selectedValue.toString())
            }
            caseViewInterface.startSync(listOf(event), true)
            onDataChangeListener?.onError(name, group)
        }
    }

    /**
     * A null selection reports No, matching the unchecked state that loadValue shows for null.
     */
    private val yesNoValue: String
        get() = if (control.selectedValue == true) "Yes" else "No"

    val controlName: String?
        get() = control.name

    val controlNotificationText: String?
        get() = control.notificationText

    val controlText: String?
        get() = control.text

    val controlGroupName: String?
        get() = control.group

    fun loadValue() {
        // Null counts as unchecked, and the listener is told the value without any save event
        // being sent.
        isChecked = control.selectedValue ?: false
        onDataChangeListener?.onDataChanged(controlName, yesNoValue, controlGroupName)
    }

    companion object {
        @JvmStatic
        fun handleClick(view: CheckBoxControlView) {
            view.apply {
                // By the time the click listener runs, the check box has already toggled, so
                // isChecked holds the new state.
                control.selectedValue = isChecked
                onDataChangeListener?.onDataChanged(controlName, yesNoValue, controlGroupName)
                // Notifications go out only when the box becomes checked, not when it is cleared.
                if (isChecked) onDataChangeListener?.sendNotifications()
                sendSaveEvent(false)
                logInfo(CheckBoxControlView::class.java, "${control.type} ${control.name} is checked: $isChecked")
            }
        }
    }

    fun setView(readOnly: Boolean) {
        // Once the model is read-only this does nothing, so setView(false) cannot re-enable the
        // view; applyReadOnly also only ever disables.
        if (control.isReadOnly) return
        control.isReadOnly = readOnly
        applyReadOnly()
    }
}
