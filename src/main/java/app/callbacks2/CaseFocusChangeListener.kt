package app.callbacks2

import android.view.View
import com.gd.ebridge.features.form.view.EditText
import com.google.android.material.internal.ViewUtils
import com.belrozo.videobox.view.sip.efax.newfax.PBXFaxNewFaxFragment
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment

class CaseFocusChangeListener(val capturedTarget: Any, val caseIndex: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Any caseIndex above 2 uses the last branch.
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

    ViewUtils.g(view, false)
            }
            2 -> {
    PBXFaxNewFaxFragment.L6(capturedTarget as PBXFaxNewFaxFragment, view, hasFocus)
            }
            else -> {
    PBXLiveTranscriptFragment.N6(capturedTarget as PBXLiveTranscriptFragment, view, hasFocus)
            }
        }
    }
}
