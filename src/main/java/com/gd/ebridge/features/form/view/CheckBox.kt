/*
 * A checkbox for a form field that also carries the field's attributes, hint text, optional
 * container, views and children. It starts read-only and active.
 */
package com.gd.ebridge.features.form.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import com.gd.ebridge.features.form.parser.FormObjectAttributes

class CheckBox : AppCompatCheckBox {

  /**
   * Throws if read before it is assigned.
   */
  lateinit var attributes: FormObjectAttributes
  var hintText: String? = null
  var readOnly = true
  var formViews: MutableList<View> = mutableListOf()
  var container: LinearLayout? = null
  var active = true
  var children: List<*>? = null

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
}
