/*
 * A TextWatcher that writes the edited text, parsed as an Int, into the shared IntRef after each
 * change. Null or unparsable text leaves the previous value in place.
 */
package com.gd.ebridge.helpers

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class ParsedValueWatcher(private val parsedValue: Ref.IntRef): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        parsedValue.element = s?.toString()?.toIntOrNull() ?: parsedValue.element
    }
}
