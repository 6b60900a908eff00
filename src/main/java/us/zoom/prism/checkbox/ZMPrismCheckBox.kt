/*
 * Material check box that, once constructed, hands its XML attributes and default style to two
 * helpers and later routes background-resource and text-appearance changes through those same
 * helpers.
 */
package us.zoom.prism.checkbox

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox
import us.zoom.prism.R
import us.zoom.proguard.BackgroundTintHelper
import us.zoom.proguard.TextAppearanceHelper

/**
 * Material check box that applies the Prism background and text appearance attributes.
 */
open class ZMPrismCheckBox : MaterialCheckBox {

    private val backgroundHelper: BackgroundTintHelper = BackgroundTintHelper(this)

    private val textAppearanceHelper: TextAppearanceHelper = TextAppearanceHelper(this)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.ZMPrismCheckBoxStyle
    ) : super(context, attrs, defStyleAttr) {
        // This body runs after the superclass constructor and both helper initializers, so both
        // helpers exist here.
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textAppearanceHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun setBackgroundResource(resid: Int) {
        // The helper applies the resource instead of the default implementation.
        backgroundHelper.setBackgroundResource(resid)
    }

    override fun setTextAppearance(resid: Int) {
        // Super applies the appearance first, then the helper reads the same resource, so the
        // helper's values are applied last.
        super.setTextAppearance(resid)
        textAppearanceHelper.loadTextAppearance(resid)
    }

    companion object {
        const val STATE_UNCHECKED: Int = 0
        const val STATE_CHECKED: Int = 1
        const val STATE_INDETERMINATE: Int = 2
    }
}
