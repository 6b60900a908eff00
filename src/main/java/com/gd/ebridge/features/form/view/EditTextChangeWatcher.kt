package com.gd.ebridge.features.form.view

import com.gd.ebridge.helpers.TextChangeWatcher

class EditTextChangeWatcher(val editText: EditText) : TextChangeWatcher() {

  /**
   * Copies every edit into attributes.value, so validate always sees the current text.
   */
  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    editText.attributes.value = s.toString()
  }
}
