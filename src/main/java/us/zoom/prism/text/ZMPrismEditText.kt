/*
 * Editable text field whose superclass is built with the value of ActivityResolver.b in place of
 * the caller's context. It sends background, resource-id compound drawable, font-weight and
 * text-appearance changes to helper objects, which first receive the XML attributes in init.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import us.zoom.prism.R
import us.zoom.proguard.ActivityResolver
import us.zoom.proguard.BackgroundTintHelper
import us.zoom.proguard.CompoundDrawableHelper
import us.zoom.proguard.FontWeightHelper

open class ZMPrismEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismEditTextStyle
) : AppCompatEditText(
    ActivityResolver.b(context, attrs, defStyleAttr, R.style.ZMPrismEditText),
    attrs,
    defStyleAttr
),
    ZMPrismText {

    private val backgroundHelper = BackgroundTintHelper(this)
    private val textStyleHelper = CompoundDrawableHelper(this)

    init {
        backgroundHelper.a(attrs, defStyleAttr)
        textStyleHelper.a(attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.a(resId)
    }

    /**
     * Only the resource-id overloads are overridden, with no super call. The Drawable overloads
     * still go to the framework unchanged.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        textStyleHelper.a(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        textStyleHelper.b(left, top, right, bottom)
    }

    override fun setFontWeight(fontWeight: Int) {
        FontWeightHelper.a(this, fontWeight)
    }

    /**
     * Because super runs first, the helper acts after the framework has already applied the
     * appearance.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textStyleHelper.a(resId)
    }
}
