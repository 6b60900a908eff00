/*
 * Drives one view from a ValueAnimator's frames, with action choosing the effect: 0 sets the
 * background color, 1 reshapes the rounded clip, and any other value fades a drawer's scrim.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout

class ViewAnimatorUpdateListener (
  private val view: View,
  private val action: Int
) : ValueAnimator.AnimatorUpdateListener
{
  override fun onAnimationUpdate(animation: ValueAnimator)
  {
    when(action)
    {
      // Action 0 needs an animator that yields Int colors, such as one from ofArgb; any other
      // value type fails the cast.
      0 -> view.setBackgroundColor(animation.animatedValue as Int)
      // The clip keeps the view's current bounds, and only the corner radius follows the animated
      // Float.
      1 -> {
        val radius = animation.animatedValue as Float
        (view as ClippableRoundedCornerLayout).updateClipBoundsAndCornerRadius(
          view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat(), radius
        )
      }
      else -> {
        // Scrim color 0x99000000 with its alpha driven by the animation
        val drawerColor = ColorUtils.setAlphaComponent(
          -1728053248, AnimationUtils.lerp(Color.alpha(-1728053248), 0, animation.animatedFraction)
        )
        (view as DrawerLayout).setScrimColor(drawerColor)
      }
    }
  }
}
