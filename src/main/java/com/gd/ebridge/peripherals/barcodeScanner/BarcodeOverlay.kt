/*
 * Draws a rounded-rectangle outline over other views, styled from XML attributes. The constructor
 * sets a white default stroke, then replaces the color, corner radius and thickness with the
 * styleable values. setFrame stores the rectangle and invalidates the view, and onDraw draws
 * nothing until setFrame has been called once.
 */
package com.gd.ebridge.peripherals.barcodeScanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.gd.ebridge.R

class BarcodeOverlay : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var cornerRadius: Float = 2f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = 3f * resources.displayMetrics.density

        context.theme.obtainStyledAttributes(attrs, R.styleable.BarcodeOverlay, 0, 0).apply {
            try {
                // styleable indices: 0 = frame color, 1 = corner radius, 2 = frame thickness
                paint.color = getColor(0, Color.WHITE)
                // getDimension returns pixels, and dividing by density here then multiplying in
                // the setter keeps that pixel value: 6px at density 3 becomes 2, then 6 again.
                setFrameCornersRadius(getDimension(1, 2f * resources.displayMetrics.density) / resources.displayMetrics.density)
                setFrameThickness(getDimension(2, 3f * resources.displayMetrics.density) / resources.displayMetrics.density)
            } finally {
                // recycle sits in finally, so the typed array is released even if reading an
                // attribute throws.
                recycle()
            }
        }

    }

    private fun setFrameCornersRadius(radius: Float) {
        cornerRadius = radius * resources.displayMetrics.density
    }

    private fun setFrameThickness(thickness: Float) {
        paint.strokeWidth = thickness * resources.displayMetrics.density
    }

    private var frameRect: RectF? = null

    override fun onDraw(canvas: Canvas) {
        frameRect?.let {
            canvas.drawRoundRect(it, cornerRadius, cornerRadius, paint)
        }
    }

    fun setFrame(rect: Rect) {
        frameRect = RectF(rect)
        invalidate()
    }

    companion object {

    }

}
