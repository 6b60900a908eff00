/*
 * Adapter that gives all three TextWatcher callbacks empty bodies, so a subclass overrides only
 * the ones it needs.
 */
package com.gd.ebridge.helpers

import android.text.Editable
import android.text.TextWatcher

/**
 * Use the [TextWatcher] interface only for change text.
 */
abstract class TextChangeWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(
            s: CharSequence, start: Int, before: Int, count: Int) {

    }

}
