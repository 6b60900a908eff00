/*
 * Animator listener that responds only when an animation ends; its start, cancel and repeat
 * callbacks do nothing.
 */
package com.gd.utils.extension

import android.animation.Animator

@Suppress("EmptyFunctionBlock")
class AnimateFocusRingListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }

    /**
     * Under the Animator contract, cancel() also calls onAnimationEnd after this, so a cancelled
     * animation still reaches the end handler.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
