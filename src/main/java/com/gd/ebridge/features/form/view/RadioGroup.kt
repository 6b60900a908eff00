/*
 * Groups form radio buttons, each built from its own attributes, and paints the whole group red
 * when it is required and nothing counts as checked. The constructor calls initialize, which adds
 * a hidden caption and, if attributes is already assigned, a first button. addButton adds each
 * further button and decides its colours. checkValidity reads the checked flags in attributesList
 * rather than the buttons themselves, and resetColors restores normal colours. Read-only mode
 * works through touch listeners that consume touches while readOnly is true.
 */
package com.gd.ebridge.features.form.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TintableCompoundButton
import com.gd.ebridge.features.form.parser.FormObjectAttributes
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.helpers.Utils
import com.garvira.android.app.eNetMessenger.R

class RadioGroup : android.widget.RadioGroup {

  lateinit var labelTextView: TextView
  lateinit var attributes: FormObjectAttributes
  var name: String? = null
  var label: String? = null
  /**
   * checkValidity scans the checked flags of these entries.
   */
  var attributesList = ArrayList<FormObjectAttributes>()
  var buttons = ArrayList<AppCompatRadioButton>()
  var readOnly = false
  var required = false

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
    initialize()
  }

  // Swallows touches while the group is read-only
  private fun setViewReadOnly(view: View) {
    // The lambda reads readOnly on every touch, so a later change takes effect without installing
    // the listener again.
    view.setOnTouchListener { _, _ -> readOnly }
  }

  /**
   * Returns null when the group is not required or any button's attributes.checked is true. It returns
   * this only for a required group with nothing checked.
   */
  fun checkValidity(): RadioGroup? {
    // A group that is not required is always valid, even with nothing checked.
    if (!required) {
      return null
    }
    attributesList.forEach { buttonAttributes ->
      if (buttonAttributes.checked) return null
    }
    return this
  }

  fun resetColors() {
    // Only a required group is ever painted red, so there is nothing to restore otherwise.
    if (!required) return
    buttons.forEach { radio ->
      if (radio is TintableCompoundButton) {
        // Unchecked buttons turn grey and checked ones gold.
        radio.setSupportButtonTintList(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(Color.GRAY, ContextCompat.getColor(context, R.color.GdGold))))
      }
      radio.setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
    }
    labelTextView.setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
  }

  fun addButton(attributes: FormObjectAttributes) {
    // Once any added button's attributes.required is true, the group stays required.
    required = required || attributes.required
    val radioButton: AppCompatRadioButton =
        AppCompatRadioButton(context, null).apply {
          layoutParams = buildLayoutParams(8, 8)
          text = attributes.caption
          setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
          // Keeps the attributes in step with the button and refreshes the colours
          setOnCheckedChangeListener { _, isChecked ->
            attributes.checked = isChecked
            // This listener only restores colours. Red is applied only in addButton.
            if (this@RadioGroup.checkValidity() == null) {
              this@RadioGroup.resetColors()
            }
          }
          // addView must come before check(id). RadioGroup gives a radio button without an id a
          // generated id when it is added, so before that the id is NO_ID.
          addView(this)
          if (attributes.checked) {
            // check also unchecks the group's previous choice, and that button's listener then
            // writes false into its own attributes.
            this@RadioGroup.check(id)
          }
          // The listener is already installed, so any change here writes back into
          // attributes.checked.
          isChecked = attributes.checked
          supportButtonTintList
          setViewReadOnly(this)
        }

    buttons.add(radioButton)

    // With each button added, colours are decided again for every button so far.
    if (checkValidity() == null) {
      resetColors()
    } else {
      if (required) {
        buttons.forEach { radio ->
          if (radio is TintableCompoundButton) {
            radio.supportButtonTintList = ColorStateList(arrayOf(
                intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                intArrayOf(Color.RED, Color.RED))
          }
          radio.setTextColor(Color.RED)
        }
        labelTextView.setTextColor(Color.RED)
      }
    }
  }

  /**
   * Converts the dp margins to pixels. The sides are always zero, so buildLayoutParams(8, 8) gives
   * full width with 8dp above and below.
   */
  fun buildLayoutParams(topMargin: Int, bottomMargin: Int): LayoutParams {
    return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      setMargins(
          GdUtils.dpToPx(0, resources),
          GdUtils.dpToPx(topMargin, resources),
          GdUtils.dpToPx(0, resources),
          GdUtils.dpToPx(bottomMargin, resources))
    }
  }

  fun initialize() {
    orientation = VERTICAL
    layoutParams = Utils.createMarginParams(16, 16, 16, 16, resources)
    // The caption starts hidden and takes the label value at this moment. Later changes to label
    // do not update it.
    labelTextView =
        TextView(context).apply {
          setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
          setTextColor(ContextCompat.getColor(context, R.color.MaterialPrimaryText))
          text = label
          layoutParams = buildLayoutParams(0, 0)
          gravity = Gravity.START
          visibility = View.GONE
          addView(this)
        }
    // isInitialized avoids the lateinit exception when attributes has not been assigned yet.
    if (::attributes.isInitialized) {
      attributesList.add(attributes)
      addButton(attributes)
    }
  }

  /**
   * Applies to the group and to each button added so far. addButton installs the same listener on
   * later buttons.
   */
  fun applyReadOnly(value: Boolean) {
    readOnly = value
    setViewReadOnly(this)
    buttons.forEach { setViewReadOnly(it) }
  }
}
