/*
 * Shows a workflow ButtonControl as a button whose state follows ButtonEvents filtered by control
 * name. A matching click stores the click flags on the model, runs the registered callback and may
 * disable the button. Read-only state, stored on the model, also disables it. Blinking cycles the
 * background between the control's colour and the blink colour until stopBlink. buttonControl and
 * caseViewInterface are lateinit and must be set before these methods are used.
 */
package com.gd.ebridge.features.workflow.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.gd.model.workflow.ButtonControl
import com.gd.model.workflow.event.ButtonEvent
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ButtonControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {
    private var blinkAnimator: ObjectAnimator? = null
    lateinit var buttonControl: ButtonControl
    private var performOnClick: ((wasClickedBySelf: Boolean) -> Unit)? = null
    lateinit var refreshVisibility: () -> Unit
    lateinit var caseViewInterface: ICaseView

    val controlName: String? get() {
        return buttonControl.name
    }

    fun setPerformOnClick(function: (Boolean) -> Unit) {
        performOnClick = function
    }

    /**
     * A null colour leaves the background as it is. A non-null string must be a format that
     * Color.parseColor accepts.
     */
    private fun backgroundColor(color: String?) {
        color ?: return
        this.setBackgroundColor(Color.parseColor(color))
    }

    @Suppress("unused")
    fun setBlinking(name: String, value: Boolean) {
        val control = buttonControl
        if (!buttonControl.name.equals(name)) {
            return
        }
        if (value) {
            control.blink?.let { blink ->
                blink.intervalInMs?.let { interval ->
                    val duration = interval.toLong() / 2
                    backgroundColor(blink.backgroundColor)
                    // Cancelling any earlier animator keeps two animators from driving the same
                    // background.
                    blinkAnimator?.cancel()
                    // The property name makes the animator call setBackgroundColor(Int) on this
                    // view with values blended by ArgbEvaluator.
                    blinkAnimator = ObjectAnimator.ofInt(
                        this,
                        "backgroundColor",
                        Color.parseColor(control.backgroundColor),
                        Color.parseColor(blink.backgroundColor)
                    ).apply {
                        setDuration(duration)
                        setEvaluator(ArgbEvaluator())
                        repeatMode = ValueAnimator.REVERSE
                        repeatCount = ValueAnimator.INFINITE
                        start()
                    }
                }
            }
        } else stopBlink()


    }

    fun disableControl() {
        val scope = caseViewInterface.coroutineScope
        // The changes run on the main dispatcher, so the view is touched on the UI thread even
        // when the caller is not on it.
        scope.launch(Dispatchers.Main) {
            // Marking the model as disabled keeps the state on the data, apart from this view.
            buttonControl.disabled = true
            stopBlink()
            isEnabled = false
            setOnClickListener(null)
            setBackgroundColor(ContextCompat.getColor(context, R.color.gray))
        }
    }

    fun disableIfReadOnly() {
        if (buttonControl.isReadOnly != true) return
        disableControl()
    }

    fun stopBlink() {
        blinkAnimator?.let {
            // Only a running animator is ended. Otherwise the animator reference and the current
            // background are left untouched.
            if (!it.isRunning) return
            // end() jumps to the final animated value, and the line below then resets the
            // background to the control's own colour.
            it.end()
            blinkAnimator = null
            backgroundColor(buttonControl.backgroundColor)
        }
    }

    fun handleButtonEvent(event: ButtonEvent, readOnly: Boolean) {
        // Ensure this is the matching control
        if (event.buttonName != controlName) return

        // The event's readOnly value replaces the model's flag even when the event carries no
        // click.
        buttonControl.isReadOnly = readOnly

        if (event.buttonWasClicked) {
            buttonControl.buttonWasClicked = event.buttonWasClicked
            buttonControl.wasClickedBySelf = event.wasClickedBySelf
            performOnClick?.invoke(event.wasClickedBySelf)
            // A click can disable the button even when it is not read-only.
            if (buttonControl.disableAfterClick == true) disableControl()
        }

        disableIfReadOnly()
    }

    fun setView(readOnly: Boolean) {
        // A control that is already read-only stays so, because a later false value cannot clear
        // the flag here.
        if(buttonControl.isReadOnly == true) return
        buttonControl.isReadOnly = readOnly
        disableIfReadOnly()
    }
}
