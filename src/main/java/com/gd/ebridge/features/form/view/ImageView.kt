package com.gd.ebridge.features.form.view

import android.view.View
import android.widget.LinearLayout
import com.gd.ebridge.features.form.parser.FormObjectAttributes

/**
 * Holds an image field's selection flag, items, label, container and views, and is not itself an
 * Android view.
 */
class ImageView(attributes: FormObjectAttributes) {

  var selected: Boolean = false
  var items: List<*>? = null
  var container: LinearLayout? = null
  var label: String? = null
  var formViews: MutableList<View> = mutableListOf()
}
