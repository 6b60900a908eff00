/*
 * A form text field bound to FormObjectAttributes. build applies styling and the stored value, and
 * from then on every text change is copied into attributes.newItemText. itemType selects the mode.
 * An EditBox is single-line, gets a numeric or text keyboard, and rechecks its required error when
 * it loses focus. A TextBox is multi-line with at most five visible lines and is passed to
 * Utils.makeViewReadOnly. The setters store options for build and return the view for chaining.
 * checkRequiredStatus reports blank required values to form validation.
 */
package com.garvira.android.app.ebridge.features.form.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.features.form.parser.FormObjectAttributes
import com.garvira.android.app.ebridge.helpers.TextChangeWatcher
import com.garvira.android.app.ebridge.helpers.Utils
import com.rengwuxian.materialedittext.MaterialEditText

class EditText: MaterialEditText {
    private var label: String? = null
    private var isFirst = false
    private var shouldDisplayLabel = false
    private var isReadOnly = false
    private var searchText: String? = null
    private var searchableText: String? = null
    /**
     * Set only by the FormObjectAttributes constructor; views built through the AttributeSet
     * constructors throw on first access in build or setIsReadOnly.
     */
    private lateinit var attributes: FormObjectAttributes


    constructor(context: Context, formObjectAttributes: FormObjectAttributes) : super(context) {
        attributes = formObjectAttributes
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs)

    fun setLabel(label: String?): EditText {
        this.label = label
        return this
    }

    fun setSearchText(searchText: String?): EditText {
        this.searchText = searchText
        return this
    }

    fun setShouldDisplayLabel(shouldDisplayLabel: Boolean): EditText {
        this.shouldDisplayLabel = shouldDisplayLabel
        return this
    }

    fun setIsReadOnly(isReadOnly: Boolean): EditText {
        this.isReadOnly = isReadOnly
        setViewReadOnly()
        return this
    }

    fun setIsFirst(isFirst: Boolean): EditText {
        this.isFirst = isFirst
        return this
    }

    fun build(): EditText {
        this.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        if (shouldDisplayLabel) {
            val label = this.label
            if (!label.isNullOrBlank()) {
                this.setFloatingLabel(2)
                this.floatingLabelText = label
                this.hint = label
            }
        }

        // The first field keeps its existing layout params; only later fields get params from
        // Utils.getLinearLayoutParam.
        if (!isFirst) {
            this.setLayoutParams(Utils.getLinearLayoutParam(4, resources))
        }

        this.highlightColor = ContextCompat.getColor(context, R.color.GdGold)
        this.primaryColor = ContextCompat.getColor(context, R.color.GdGold)
        this.floatingLabelTextColor = ContextCompat.getColor(context, R.color.MaterialFloatingLabel)
        // The stored value is set before the watcher is attached, so loading it does not write
        // back into attributes.
        this.setText(attributes.newItemText)
        this.setErrorColor(Color.RED)

        this.addTextChangedListener(object : TextChangeWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps attributes in step with each edit, so validation reads the typed value
                // without querying the view.
                attributes.newItemText = s.toString()
            }
        })

        setSingleLine()
        // Applies the done action to every type, but the TextBox branch below then replaces
        // imeOptions and single-line mode, so this call must stay before that branch.
        setupDoneAction()

        if (attributes.itemType == "EditBox") {
            this.inputType = when(attributes.mobileKeyboard) {
                "Numeric" -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
            }

            this.setOnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    this.checkAndSetError()
                }
            }
        }  else if (attributes.itemType == "TextBox") {
            inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
            setSingleLine(false)
            imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            maxLines = 5
            scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            Utils.makeViewReadOnly(this, true)
        }

        this.setLinkTextColor(ContextCompat.getColor(context, R.color.GdPrimaryLightBlue))

        checkAndSetError()
        return this
    }

    /**
     * Only an EditBox shows the error. A required blank TextBox has its error cleared here, yet
     * checkRequiredStatus still reports it.
     */
    private fun checkAndSetError () {
        if (attributes.isRequired) {
            val value = attributes.newItemText
            if (value.isNullOrBlank() && attributes.itemType == "EditBox") {
                this.error = "Required*"
            } else
                this.error = null
        }
    }

    private fun setViewReadOnly() {
        if (!isReadOnly) return
        // A TextBox is skipped because build already passes it to Utils.makeViewReadOnly with an
        // extra argument.
        if (attributes.itemType == "TextBox") return
        Utils.makeViewReadOnly(this)
    }

    private fun setupDoneAction() {
        imeOptions = EditorInfo.IME_ACTION_DONE

        // Done hides the keyboard and consumes the action; other actions return false so default
        // handling continues.
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissKeyboardAndClearFocus(v)
                true
            } else {
                false
            }
        }
    }

    private fun dismissKeyboardAndClearFocus(view: View) {
        // When the input method service is unavailable, the nullable cast yields null and the hide
        // call is skipped.
        val keyboard = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        keyboard?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Returns this view when required and its stored value is blank, for both EditBox and TextBox,
     * else null.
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
