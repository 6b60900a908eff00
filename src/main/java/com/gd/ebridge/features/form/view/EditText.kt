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
   * The error is shown only when attributes.a equals "EditBox" and attributes.o is null or blank.
   * Any other type clears it.
   */
  fun validate() {
    if (attributes.h) {
      if (attributes.o.isNullOrBlank() && attributes.a == "EditBox") {
        error = "Required*"
      } else {
        error = null
      }
    }
  }
}
