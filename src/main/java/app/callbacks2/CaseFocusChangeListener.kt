package app.callbacks2

import android.view.View
import com.gd.ebridge.features.form.view.EditText
import com.google.android.material.internal.ViewUtils

class CaseFocusChangeListener(val capturedTarget: Any, val caseIndex: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any other caseIndex does nothing.
        when(caseIndex) {
            0 -> {
    val text = capturedTarget as EditText
    // Validation runs only when focus is lost, so the field is not flagged while it is being
    // edited.
    if (hasFocus.not())
        text.validate()
            }
            1 -> {
    @Suppress("UNCHECKED_CAST")
    val childFields = capturedTarget as Array<android.widget.EditText>
    // Only act once none of the fields holds the focus any more
    for (tf: android.widget.EditText in childFields)
        if (tf.hasFocus())
            return

    ViewUtils.hideKeyboard(view!!, false)
            }
        }
    }
}
