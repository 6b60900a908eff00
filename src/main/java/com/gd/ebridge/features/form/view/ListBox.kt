package com.gd.ebridge.features.form.view

import android.content.Context
import android.util.AttributeSet
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

class ListBox : MaterialBetterSpinner {

  lateinit var attributes: FormObjectAttributes
  var selectedText: String? = null
  var pending = false

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  /**
   * Any selected child counts, even one with blank text. An empty attributes.listItems gives false.
   */
  fun hasSelectedItem(): Boolean {
    attributes.listItems.forEach { child ->
      if (child.selected) return true
    }
    return false
  }

  /**
   * Does nothing when attributes.required is false.
   */
  override fun validate(): Boolean {
    if (attributes.required) {
      if (this.hasSelectedItem()) {
        error = null
      } else {
        error = "Required*"
      }
    }
    return error == null
  }
}
