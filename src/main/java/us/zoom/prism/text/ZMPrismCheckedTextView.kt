/*
 * Checked text view that passes background-resource, font-weight and text-appearance changes to
 * helper objects, which also get the XML attributes once during construction.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckedTextView

import us.zoom.prism.R
import us.zoom.proguard.BackgroundTintHelper
import us.zoom.proguard.FontWeightHelper
import us.zoom.proguard.TextAppearanceHelper

class ZMPrismCheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismCheckedTextStyle
) : AppCompatCheckedTextView(context, attrs, defStyleAttr), ZMPrismText {

    /**
     * Declared above the init block, so both helpers already exist when it passes them attrs and
     * the style attribute.
     */
    private val backgroundHelper = BackgroundTintHelper(this)
    private val textAppearanceHelper = TextAppearanceHelper(this)

    init {
        backgroundHelper.a(attrs, defStyleAttr)
        textAppearanceHelper.a(attrs, defStyleAttr)
    }

    /**
     * Replaces the framework call entirely, because super is never invoked here.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.a(resId)
    }

    override fun setFontWeight(fontWeight: Int) {
        FontWeightHelper.a(this, fontWeight)
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textAppearanceHelper.a(resId)
    }
}
