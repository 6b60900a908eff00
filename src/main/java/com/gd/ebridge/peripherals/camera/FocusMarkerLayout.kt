/*
 * Shows a tap-to-focus marker over its own area, positioned from fractional coordinates. Each call
 * to showFocusAt stops any running marker animation and resets both views. It then runs two
 * parallel animations: the container shrinks into place and fades out, and the fill grows from
 * nothing and fades out.
 */
package com.gd.ebridge.peripherals.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.garvira.android.app.eNetMessenger.R

class FocusMarkerLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * View -> The whole marker drawable
     */
    private val markerContainer: FrameLayout
    /**
     * ImageView -> The center filling element of a drawable
     */
    private val fillImage: ImageView

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_focus_marker, this)

        // The container starts fully transparent, so nothing shows until showFocusAt sets its
        // alpha to 1.
        markerContainer = findViewById<FrameLayout>(R.id.focusMarkerContainer)!!
        fillImage = findViewById<ImageView>(R.id.fill)!!
        markerContainer.alpha = 0f
    }

    fun showFocusAt(x: Float, y: Float) {
        markerContainer.clearAnimation()
        fillImage.clearAnimation()

        // x and y are fractions of this layout's size and are centred by subtracting half the
        // marker width, which is integer-divided: x=0.5, width 1000, marker width 101 gives
        // 500-50=450.
        val markerXPosition = x * width - (markerContainer.width / 2)
        val markerYPosition = y * height - (markerContainer.width / 2)
        markerContainer.translationX = markerXPosition
        markerContainer.translationY = markerYPosition

        // The listener is cleared before cancel so that a previous run's end listener does not
        // start a fade-out on the fresh marker.
        markerContainer.animate().setListener(null).cancel()
        fillImage.animate().setListener(null).cancel()

        with(fillImage) {
            scaleX = 0f
            scaleY = 0f
            alpha = 1f
        }

        with(markerContainer) {
            scaleX = 1.36f
            scaleY = 1.36f
            alpha = 1f

            // The start delay is reset to 0 because the fade-out below leaves a 750 ms delay on
            // this same view animator.
            animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(330)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The marker stays visible for 750 ms after settling, then fades over 800
                        // ms.
                        markerContainer.animate().alpha(0f).setStartDelay(750).setDuration(800)
                            .setListener(null)
                            .start()
                    }
                })
                .start()
        }

        fillImage.animate().scaleX(1f).scaleY(1f).setDuration(330)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    fillImage.animate().alpha(0f).setDuration(800).setListener(null).start()
                }
            })
            .start()
    }
}
