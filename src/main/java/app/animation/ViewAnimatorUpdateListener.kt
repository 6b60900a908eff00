package app.animation

import android.animation.ValueAnimator
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.navigation.DrawerLayoutUtils

/**
 * action sets how the animated value is used: 0 as a background color, 1 as a corner radius, and
 * anything else as a drawer scrim fraction.
 */
class ViewAnimatorUpdateListener (
  private val view: View,
  private val action: Int
) : ValueAnimator.AnimatorUpdateListener
{
  override fun onAnimationUpdate(animation: ValueAnimator)
  {
    when(action)
    {
      // The animator must yield Int values for action 0 and Float values for action 1. The view
      // must also match the branch's type, or a cast throws ClassCastException.
      0 -> view.setBackgroundColor(animation.animatedValue as Int)
      1 -> {
        val radius = animation.animatedValue as Float
        (view as ClippableRoundedCornerLayout).a(
          view.left, view.top, view.right, view.bottom, radius
        )
      }
      else -> {
        // Scrim color 0x99000000 with its alpha driven by the animation
        val drawerColor = ColorUtils.e(
          -1728053248, AnimationUtils.c(animation.animatedFraction, DrawerLayoutUtils.a, 0)
        )
        (view as DrawerLayout).setScrimColor(drawerColor)
      }
    }
  }
}
