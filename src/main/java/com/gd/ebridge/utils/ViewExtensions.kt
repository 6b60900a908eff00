package com.gd.ebridge.utils

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat

fun View.isViewVisibleInScrollView(scrollView: ScrollView): Boolean {
    // Get the scroll view's visible rectangle.
    val scrollBounds = Rect()
    scrollView.getDrawingRect(scrollBounds)

    // Calculate the relative position of the child view to the scroll view.
    var top = 0f
    var current = this
    // Adds y offsets up the parent chain; returns false if no ScrollView ancestor is reached.
    while (current !is ScrollView) {
        top += current.y
        current = current.parent as? View ?: return false
    }

    val bottom = top + height

    // The view counts as visible if it lies within the visible area or spans all of it.
    return when {
        // Strict bounds, so a view whose edge exactly meets the viewport edge only counts if it
        // spans the viewport.
        scrollBounds.top < top && scrollBounds.bottom > bottom -> true
        // Covers a view taller than the viewport that spans all of it.
        scrollBounds.top >= top && scrollBounds.bottom <= bottom -> true
        else -> false
    }
}

fun View.animateBackgroundColor(fromColor: Int, toColor: Int, duration: Long) {
    // fromColor and toColor are color resource ids, not ARGB values.
    val currentColor = ContextCompat.getColor(this.context, fromColor)
    val targetColor = ContextCompat.getColor(this.context, toColor)

    val backgroundColor = background
    if (backgroundColor is ColorDrawable && backgroundColor.color == targetColor) {
        // If the background already has the target color, no need to animate.
        return
    }

    val colorAnimation = ValueAnimator.ofArgb(currentColor, targetColor)
    colorAnimation.duration = duration

    colorAnimation.addUpdateListener { animator ->
        val animatedColor = animator.animatedValue as Int
        background = ColorDrawable(animatedColor)
    }

    colorAnimation.start()
}
