package com.gd.ebridge.features.form.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.gd.ebridge.helpers.Utils
import com.garvira.android.app.eNetMessenger.R
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

class ComboBoxView : MaterialBetterSpinner {

  var pending: Boolean = false
  lateinit var attributes: FormObjectAttributes

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

  /**
   * True only when some child is selected and has non-blank text. An empty list gives false.
   */
  fun hasSelectedItem(): Boolean {
    attributes.comboItems.forEach { child ->
      if (child.selected && !child.text.isBlank()) return@hasSelectedItem true
    }
    return false
  }

  fun initialize() {
    layoutParams = Utils.createMarginParams(20, 8, 20, 8, resources)
    setFloatingLabel(MaterialAutoCompleteTextView.FLOATING_LABEL_HIGHLIGHT)
    setFloatingLabelTextColor(ContextCompat.getColor(context, R.color.MaterialFloatingLabel))
    setHideUnderline(false)
    setFloatingLabelAlwaysShown(true)
    setPrimaryColor(ContextCompat.getColor(context, R.color.GdGold))
    setUnderlineColor(ContextCompat.getColor(context, R.color.MaterialSecondaryText))
    setHintTextColor(Utils.resolveHintColor(context).data)
    setErrorColor(Color.RED)

    val values = mutableListOf<String>()
    var error: String? = null



    // Each child's text becomes a dropdown entry in list order. A selected child also sets the
    // shown text, so with several selected the last one wins.
    attributes.comboItems.forEach { child ->
      values.add(child.text)
      if (child.selected) {
        setText(child.text)
      }
    }

    // The required message is set only when attributes.required is true. Otherwise no error is set here.
    if (attributes.required) {
      error = if (hasSelectedItem()) null else "Required*"
      setError(error)
    }

    // Marks the picked entry as the selected child and refreshes the required state
    setOnItemClickListener { _, _, position, _ ->
      attributes.comboItems.forEachIndexed { index, child ->
        child.selected = index == position
      }
      // Rechecked after every pick, so the error clears once a non-blank entry is chosen.
      if (attributes.required) {
        setError(if (hasSelectedItem()) null else "Required*")
      }
    }
    // The adapter keeps the order of attributes.comboItems, which the click listener relies on to map a
    // position to a child.
    setAdapter(ArrayAdapter(
        context, android.R.layout.simple_dropdown_item_1line, values))
  }
}
