/*
 * Reads an item id, label and icon resource from XML attributes into read-only fields.
 * ZMPrismNavigationBar only accepts this view type as a child, copies these fields into a new
 * NavigationItem with its own badge view, and never attaches the node itself.
 */
package us.zoom.prism.navigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import us.zoom.prism.R

class ZMPrismNavigationNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : View(context, attrs, defStyleAttrs) {

    @IdRes
    val itemId: Int

    val text: CharSequence?

    @DrawableRes
    val iconRes: Int

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ZMPrismNavigationNode,
            0,
            0
        ).let {
            // View.NO_ID when prismId is missing, the same as NavigationItem's default itemId.
            itemId = it.getResourceId(
                R.styleable.ZMPrismNavigationNode_prismId,
                View.NO_ID
            )
            text = it.getString(
                R.styleable.ZMPrismNavigationNode_android_text
            )
            // Stays 0 when prismIcon is not set.
            iconRes = it.getResourceId(
                R.styleable.ZMPrismNavigationNode_prismIcon,
                0
            )
            // Recycle only after all three reads, since a recycled TypedArray must not be read.
            it.recycle()
        }
    }

}
