package com.gd.ebridge.features.form.view

import android.content.Context
import android.util.AttributeSet
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.rengwuxian.materialedittext.MaterialEditText

class EditText : MaterialEditText {

  lateinit var attributes: FormObjectAttributes
  var modified = false
  var pending = false
  var hintText: String? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  /**
   * The error is shown only when attributes.type equals "EditBox" and attributes.value is null or blank.
   * Any other type clears it.
   */
  override fun validate(): Boolean {
    if (attributes.required) {
      if (attributes.value.isNullOrBlank() && attributes.type == "EditBox") {
        error = "Required*"
      } else {
        error = null
      }
    }
    return error == null
  }
}
