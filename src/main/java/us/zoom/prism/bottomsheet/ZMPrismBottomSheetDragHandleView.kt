/*
 * A Material BottomSheetDragHandleView whose background and image are handled by
 * BackgroundTintHelper and ImageViewHelper. Both helpers first read the view's XML attributes and
 * default style during construction. Afterwards, resource changes through the two overridden
 * setters go to them instead of straight to the superclass.
 */
package us.zoom.prism.bottomsheet

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import us.zoom.prism.R
import us.zoom.proguard.BackgroundTintHelper
import us.zoom.proguard.ImageViewHelper

class ZMPrismBottomSheetDragHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismBottomSheetDragHandleStyle
) : BottomSheetDragHandleView(context, attrs, defStyleAttr) {

    private val backgroundHelper = BackgroundTintHelper(this)

    private val imageViewHelper = ImageViewHelper(this)

    /**
     * Both helpers read the same attrs and defStyleAttr that the superclass constructor received,
     * so theme defaults and per-view XML values reach them together.
     */
    init {
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        imageViewHelper.loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * The resource id goes to the helper and not to super, so any background tint the helper holds
     * is managed alongside the new resource.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.onSetBackgroundResource(resId)
    }

    override fun setImageResource(@DrawableRes resId: Int) {
        imageViewHelper.setImageResource(resId)
    }
}
