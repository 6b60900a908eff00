/*
 * An abstract ViewGroup that hands background tinting to BackgroundTintHelper, which reads the
 * constructor attributes in init and takes every setBackgroundResource call.
 */
package us.zoom.prism.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import us.zoom.proguard.BackgroundTintHelper

abstract class ZMPrismViewGroup @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

  private val helper = BackgroundTintHelper(this)

  init {
    helper.loadAttributes(attrs, defStyleAttr)
  }

    /**
     * super is not called; applying the resource is left to the helper.
     */
    override fun setBackgroundResource(resid: Int) {
    helper.setBackgroundResource(resid)
  }
}
