/*
 * Shows a ButtonControl model as a weighted Android button and keeps its enabled state in step
 * with the case. Construction applies the model's visibility, text and colours, then calls
 * updateView. updateView works on the main dispatcher: when the control disables after a click, it
 * asks the case view whether the button was already clicked, and if so runs the stored click
 * action and greys the button out. It then runs the stored visibility action and disables the
 * button when the case is read-only.
 */
package com.garvira.android.app.ebridge.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.models.ButtonControl
import com.garvira.android.app.ebridge.features.workflow.models.event.ButtonEvent
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.utils.Ktx

import kotlinx.coroutines.Deferred

/**
 * [View] class for [ButtonControl].
 */
class ButtonControlView : Button {
    private lateinit var buttonControl: ButtonControl
    private lateinit var caseViewInterface: ICaseView
    private var performOnClick: (() -> Unit)? = null
    private var performCheckVisibility: (() -> Unit)? = null

    constructor(
        context: Context,
        buttonControl: ButtonControl,
        caseViewInterface: ICaseView
    ) : super(context) {
        this.buttonControl = buttonControl
        this.caseViewInterface = caseViewInterface
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // No model is ever assigned in this constructor, so the check is false and initView is
        // skipped.
        if (::buttonControl.isInitialized) initView()
    }

    /**
     * Initialization of View.
     *
     * @see updateView
     */
    private fun initView() {

        if (!buttonControl.visible) this.visibility = View.GONE

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Weight 1 makes sibling buttons in a LinearLayout share the free space equally.
        params.weight = 1.0F
        params.setMargins(1, 1, 1, 1)

        this.layoutParams = params
        this.text = buttonControl.text
        this.isAllCaps = false
        this.setTextColor(Color.WHITE)
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a parsable
        // colour string.
        this.setBackgroundColor(Color.parseColor(buttonControl.backgroundColor))

        updateView(buttonControl.isReadOnly)
    }

    /**
     * Asks the case view whether this button was already clicked.
     */
    private fun checkIfButtonIsClicked(): Deferred<Boolean> = Ktx.async {
        val event = ButtonEvent()
        event.type = CaseEventTypes.Button.name
        event.subType = CaseEventSubTypes.Click.name
        event.buttonName = buttonControl.name
        // The case view answers by writing into this same event, so buttonWasClicked is read only
        // after the returned job completes.
        val getEventData = caseViewInterface.getEventData(event)
        getEventData.await()

        event.buttonWasClicked
    }

    fun updateView(caseReadOnly: Boolean = false) {
        Ktx.launch(Ktx.mainDispatcher) {

            // Stored on the model so that makeViewReadOnly, run at the end of this coroutine, sees
            // the new flag.
            buttonControl.isReadOnly = caseReadOnly

            // disableAfterClick is nullable; null counts as false here.
            if (buttonControl.disableAfterClick == true) {
                val check = this@ButtonControlView.checkIfButtonIsClicked().await()
                if (check) {
                    // Runs the registered click action, if one was set, before the button is
                    // disabled.
                    this@ButtonControlView.performOnClick?.let { it() }
                    this@ButtonControlView.disableControl()
                }
            }
            // Runs on every update, whether or not the click check ran.
            this@ButtonControlView.performCheckVisibility?.let { it() }

            this@ButtonControlView.makeViewReadOnly()
        }
    }

    private fun makeViewReadOnly() {
        if (buttonControl.isReadOnly) {
            this@ButtonControlView.disableControl()
        }
    }

    /**
     * Returns the launched Job; disables the view through Utils and paints it with R.color.gray.
     */
    fun disableControl() = Ktx.launch(Ktx.mainDispatcher) {
        Utils.makeViewReadOnly(this@ButtonControlView)
        this@ButtonControlView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.gray
            )
        )
    }

    fun setPerformOnClick(function: () -> Unit) {
        performOnClick = function
    }

    fun getControlName(): String = buttonControl.name

    fun checkVisibility(function: () -> Unit) {
        performCheckVisibility = function
    }
}
