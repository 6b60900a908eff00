/*
 * A text field for a date-time form value, with a date format for its text and a required check
 * against the form attributes.
 */
package com.gd.ebridge.features.form.view

import android.content.Context
import android.util.AttributeSet
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.rengwuxian.materialedittext.MaterialEditText
import java.text.SimpleDateFormat
import java.util.Locale

class DateTimePicker : MaterialEditText {

  var dateText: String? = null
  lateinit var attributes: FormObjectAttributes
  /**
   * Uses US month abbreviations and a 24-hour clock whatever the device locale is.
   */
  val dateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.US)
  var pending = false

  /**
   * Sets attributes at construction, so validate can run without a separate assignment.
   */
  constructor(
    context: Context?,
    formObjectAttributes: FormObjectAttributes
  ) : super(context) {
    attributes = formObjectAttributes
  }


  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  /**
   * Leaves the error untouched when attributes.required is false. Otherwise a blank attributes.value shows
   * Required*.
   */
  override fun validate(): Boolean {
    // Checks attributes.value, not the text on screen.
    if (attributes.required) {
      if (attributes.value.isBlank()) {
        error = "Required*"
      } else {
        error = null
      }
    }
    // When required is false, the result reflects whatever error was set before.
    return error == null
  }
}
