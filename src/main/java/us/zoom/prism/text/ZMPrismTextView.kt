/*
 * Read-only text view whose superclass gets the result of ActivityResolver.b, given the fallback
 * style R.style.ZMPrismTextView, as its context. Background, resource-id compound drawable,
 * font-weight and text-appearance changes go through helper objects. Those helpers first see attrs
 * and defStyleAttr in init.
 */
package us.zoom.prism.text

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import us.zoom.prism.R
import us.zoom.proguard.ActivityResolver
import us.zoom.proguard.BackgroundTintHelper
import us.zoom.proguard.CompoundDrawableHelper
import us.zoom.proguard.FontWeightHelper

open class ZMPrismTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismTextViewStyle
) : AppCompatTextView(
    ActivityResolver.b(context, attrs, defStyleAttr, R.style.ZMPrismTextView),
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

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        textStyleHelper.a(start, top, end, bottom)
    }

    /**
     * Left/right ids go to b, while start/end ids go to a. Neither override calls super.
     */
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
     * The order matters: the framework applies the appearance before the helper receives the same
     * id.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textStyleHelper.a(resId)
    }
}
