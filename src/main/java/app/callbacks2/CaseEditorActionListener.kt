/*
 * Handles soft-keyboard editor actions for two cases chosen by caseIndex. For a form EditText,
 * Done closes the soft keyboard; for the message composer, Next moves the focus to the body.
 * Returning true marks the action as consumed; any other action returns false and is left to
 * default handling.
 */
package app.callbacks2

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.gd.ebridge.features.form.view.EditText
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment

class CaseEditorActionListener(val capturedTarget: Any, val caseIndex: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when(caseIndex) {
            0 -> {
    val editText = capturedTarget as EditText
    if (actionId == EditorInfo.IME_ACTION_DONE) {
        val textView = view!!
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(textView.windowToken, 0)
        true
    } else false

            }
            1 -> {
    val fragment = capturedTarget as CreateMessageFragment
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
        fragment.binding.editBody.requestFocus()
        // Setting the selection to 0 puts the cursor at the very start of the body.
        fragment.binding.editBody.setSelection(0)
        true
    } else
        false

            }
            // Any other caseIndex leaves the action to default handling.
            else -> false
        }
    }
}
