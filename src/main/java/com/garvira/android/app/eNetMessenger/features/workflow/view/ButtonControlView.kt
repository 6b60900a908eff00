/*
 * A Button that shows a ButtonControl model and, for controls that disable after a click, asks the
 * case view through ICaseView whether that button was already clicked. Only the constructor taking
 * the model and interface sets them up before initView runs. updateView works on the UI coroutine:
 * it stores the read-only flag, and if an earlier click is reported it replays the click callback
 * and grays the button out. It then runs the visibility callback and disables the button when the
 * case is read-only.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.view

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.eNetMessenger.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.eNetMessenger.features.workflow.models.ButtonControl
import com.garvira.android.app.eNetMessenger.features.workflow.models.event.ButtonEvent

import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import kotlinx.coroutines.experimental.launch

class ButtonControlView : Button {
    private var performCheckVisibility: (() -> Unit)? = null
    private var performOnClick: (() -> Unit)? = null
    private lateinit var buttonControl: ButtonControl
    private lateinit var caseViewInterface: ICaseView

    constructor(context: Context, buttonControl: ButtonControl, caseViewInterface: ICaseView) : super(context) {
        this.buttonControl = buttonControl
        this.caseViewInterface = caseViewInterface
        initView()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // The AttributeSet constructors never set buttonControl, so this guard skips setup for
        // them, because reading the lateinit field would throw.
        if (!this::buttonControl.isInitialized) return

        // hide the button if the control is not visible
        if(!buttonControl.visible) {
            visibility = View.GONE
        }

        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // Weight 1 makes sibling buttons in a LinearLayout share the free space equally.
        layoutParams.weight = 1f
        layoutParams.setMargins(1, 1, 1, 1)

        this.layoutParams = layoutParams
        text = buttonControl.text
        setTextColor(Color.WHITE)
        // parseColor throws IllegalArgumentException when backgroundColor is not a color string it
        // recognizes.
        setBackgroundColor(Color.parseColor(buttonControl.backgroundColor))

        // Passing the model's own flag keeps its read-only state unchanged on the first update.
        updateView(false, buttonControl.isReadOnly)
    }

    /**
     * getEventData fills in the same event object, so buttonWasClicked is read only after its
     * Deferred completes.
     */
    private fun checkIfButtonIsClicked():Deferred<Boolean> = async {
        val caseEvent = ButtonEvent()
        caseEvent.type = CaseEventTypes.Button.name
        caseEvent.subType = CaseEventSubTypes.Click.name
        caseEvent.buttonName = buttonControl.name

        // post the event and wait for it to return back with data for our view
        caseViewInterface.getEventData(caseEvent).await()

        var eventResult = caseEvent.buttonWasClicked

        eventResult
    }

    public fun updateView(clearButtonClick: Boolean = false, caseReadOnly: Boolean = false) {
        launch(UI) {

            // set readonly
            buttonControl.isReadOnly = caseReadOnly

            // check if we need to disable the button on load
            if (buttonControl.disableAfterClick == true) {
                // Suspends the UI coroutine, not the main thread, until the lookup finishes.
                val buttonClickState = checkIfButtonIsClicked().await()

                if (buttonClickState == true) {

                    // Replays the registered click action before disabling, so state tied to the
                    // earlier click is restored.
                    performOnClick?.invoke()

                    this@ButtonControlView.disableControl()
                }
            }

            // check visibility
            performCheckVisibility?.invoke()

            // make view read only
            makeViewReadOnly()
        }
    }

    private fun makeViewReadOnly() {
        if (!buttonControl.isReadOnly) return

        disableControl()
    }

    /**
     * Returns the Job and runs on UI so the view is changed on the main thread, even when called
     * from the async lookup.
     */
    public fun disableControl() = launch(UI) {
        setBackgroundColor(ContextCompat.getColor(this@ButtonControlView.context, R.color.gray))
        isEnabled = false
    }

    fun setPerformOnClick(function: () -> Unit) {
        performOnClick = function
    }

    fun getControlName() : String {
        return buttonControl.name
    }

    fun checkVisibility(function: () -> Unit) {
        performCheckVisibility = function
    }
}
