/*
 * A text view for form captions that shows labelText only after applyStyle runs, in 16sp
 * primary-colour text.
 */
package com.gd.ebridge.features.form.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.garvira.android.app.eNetMessenger.R

class Label : AppCompatTextView {

  var labelText: String? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  fun applyStyle() {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
    // labelText must be assigned before this call, because later changes do not update the view.
    setText(labelText)
    layoutParams = Utils.createMarginParams(0, 16, 0, 0, resources)
    // Keeps each label at least 56dp high, centred, below a 16dp top margin.
    minHeight = GdUtils.dpToPx(56, resources)
    gravity = Gravity.CENTER

  }




}
