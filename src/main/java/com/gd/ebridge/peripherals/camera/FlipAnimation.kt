/*
 * Flips a view about the vertical axis through its centre, turning it from 0 to 180 degrees over
 * the animation through an android.graphics.Camera projection.
 */
package com.gd.ebridge.peripherals.camera

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation
import kotlin.math.PI

class FlipAnimation: Animation() {
    private var camera: Camera? = null
    private var pivotX :Float = 0.0f
    private var pivotY :Float = 0.0f
    private var flipCallback: FlipCallback? = null
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val centerX = pivotX
        val centerY = pivotY

        // The PI terms cancel, so the angle is interpolatedTime times 180 degrees: 0.5 gives 90,
        // when the view is edge-on.
        val rotateY = (interpolatedTime * PI * 180.0 / PI).toFloat()

        if (interpolatedTime >= 0.5f) {
            // flipCallback is never assigned
            flipCallback?.invoke()
        }

        val matrix = t.matrix

        camera!!.save()
        camera!!.rotateY(rotateY)
        camera!!.getMatrix(matrix)
        camera!!.restore()

        // Moving the centre to the origin before the turn and back after it makes the view turn
        // about its middle.
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        camera = Camera()
        pivotX = (width / 2).toFloat()
        pivotY = (height / 2).toFloat()
    }
}

interface FlipCallback {
    fun invoke()
}
