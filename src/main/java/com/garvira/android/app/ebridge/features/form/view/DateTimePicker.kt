/*
 * A form date/time field the user cannot type into. Tapping it opens a date-time picker dialog,
 * and the chosen value is written both to the view text and to the shared FormObjectAttributes.
 * Values are formatted and parsed with the default date-time DateFormat, so stored text
 * round-trips through the dialog. The setters store options and return the view for chaining, and
 * must run before build, which reads label and isNewForm. Required state is shown as an error by
 * checkAndSetError and reported to form validation by checkRequiredStatus.
 */
package com.garvira.android.app.ebridge.features.form.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes
import com.garvira.android.app.ebridge.helpers.Utils
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment
import com.rengwuxian.materialedittext.MaterialEditText
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimePicker: MaterialEditText {
    private var label: String? = null
    private var isReadOnly = false
    private var isNewForm = false
    /**
     * Only the FormObjectAttributes constructor sets this; a view made by the other constructors
     * throws on build or on either required check.
     */
    private lateinit var attributes: FormObjectAttributes


    constructor(context: Context, formObjectAttributes: FormObjectAttributes): super(context) {
        attributes = formObjectAttributes
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs)

    fun setLabel(label: String?): DateTimePicker {
        this.label = label
        return this
    }

    /**
     * Read-only is applied at once and only when true, so passing false later does not undo an
     * earlier Utils.makeViewReadOnly.
     */
    fun setIsReadOnly(isReadOnly: Boolean): DateTimePicker {
        this.isReadOnly = isReadOnly
        setViewReadOnly()
        return this
    }

    fun setIsNewForm(isNewForm: Boolean): DateTimePicker {
        this.isNewForm = isNewForm
        return this
    }

    fun build(activity: FragmentActivity): DateTimePicker {
        this.setLayoutParams(Utils.getLinearLayoutParam(8, resources))
        this.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        this.highlightColor = ContextCompat.getColor(context, R.color.GdGold)
        this.primaryColor = ContextCompat.getColor(context, R.color.GdGold)
        this.floatingLabelTextColor = ContextCompat.getColor(context, R.color.MaterialFloatingLabel)
        this.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        this.setErrorColor(Color.RED)
        this.setSingleLine()
        val label = this.label
        if (!label.isNullOrBlank()) {
            this.setFloatingLabel(2)
            this.floatingLabelText = label
            this.hint = label
        }
        // With no key listener and no focus, the keyboard never opens, so the text changes only
        // through the picker callback below.
        this.setKeyListener(null)
        this.isClickable = false
        this.isCursorVisible = false
        this.isFocusable = false
        this.isFocusableInTouchMode = false
        setText(attributes.newItemText)
        val itemText = attributes.newItemText
        // For a new form with no stored value, the current time is both shown and saved, so a
        // required field starts out satisfied.
        if (itemText.isNullOrBlank() && isNewForm) {
            val now = Date()
            this.setText(DateFormat.getDateTimeInstance().format(now))
            attributes.newItemText = DateFormat.getDateTimeInstance().format(now)
        }
        this.setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
        // Setting a click listener makes the view clickable again, so taps reach this listener
        // despite isClickable being set to false above.
        this.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val dateTimeFragment = SwitchDateTimeDialogFragment.k(
                    "Date/Time",
                    "OK",
                    "Cancel")

                dateTimeFragment.Bi()

                // Preselect the current value when it can be parsed
                val sdf = DateFormat.getDateTimeInstance()
                // The stored text is parsed with the same format used when writing it. Text in any
                // other form throws ParseException and is ignored, so the dialog opens without a
                // preselected date.
                try {
                    val currentText = attributes.newItemText
                    if (currentText != null) {
                        val date: Date = sdf.parse(currentText)
                        dateTimeFragment.a(date)
                    }
                } catch (e: ParseException) {
                    // Nothing to do
                }

                dateTimeFragment.a(object : SwitchDateTimeDialogFragment.b {
                    override fun onNegativeButtonClick(date: Date) {
                    }

                    // Writes the chosen date in the format parsed above, then re-evaluates the
                    // required error so it clears once a value exists.
                    override fun onPositiveButtonClick(date: Date) {
                        val now = date
                        this@DateTimePicker.setText(DateFormat.getDateTimeInstance().format(now))
                        attributes.newItemText = DateFormat.getDateTimeInstance().format(now)
                        checkAndSetError()
                    }
                })

                dateTimeFragment.a(activity.supportFragmentManager, "dialog_time")
            }
        })

        // Shows the required error at once if the value is still blank after the defaults above.
        checkAndSetError()

        return this
    }

    /**
     * Only required fields are touched, so a non-required field keeps whatever error it already
     * has; blank means null, empty or whitespace only.
     */
    internal fun checkAndSetError() {
        if (attributes.isRequired) {
            val itemText = attributes.newItemText
            if (itemText.isNullOrBlank()) {
                this.error = "Required*"
            } else
                this.error = null
        }
    }

    private fun setViewReadOnly() {
        if (!isReadOnly) return
        Utils.makeViewReadOnly(this)
    }

    /**
     * Returns this view when it is required and its stored value is blank, else null. It checks
     * the attributes rather than the displayed text.
     */
    fun checkRequiredStatus(): View? {
        var returnValue: View? = null

        if (this.attributes.isRequired) {
            val value = this.attributes.newItemText

            if (value.isNullOrBlank())
                returnValue = this
        }

        return returnValue
    }
}
