/*
 * Draws audio either as level bars or as a connected waveform, chosen by drawBars. In bar mode
 * each entry of amplitudes becomes a vertical line centred on the mid height, one every 3 px. In
 * waveform mode the byte samples in waveform become line segments in a reused points buffer.
 * Callers set the public fields, and onDraw reads them. onSizeChanged records the size that bar
 * mode uses and replaces amplitudes with an empty list.
 */
package com.gd.ebridge.peripherals.microphone

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class AudioVisualizerView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : View(context, attrs, defStyle) {
    var waveform:ByteArray? = null
    private var points: FloatArray? = null
    private val bounds = Rect()
    private val paint = Paint()
    /**
     * Set in onSizeChanged and used only by bar mode; the waveform branch reads getWidth and
     * getHeight into locals instead.
     */
    private var width = 0
    private var height = 0
    var amplitudes: ArrayList<Number>? = null
    var drawBars = false
    override fun onDraw(canvas: Canvas) {
        if (drawBars) {
            var x = 0f
            val mid = height / 2
            for (i in amplitudes!!) {
                // Amplitudes are divided by 35 to get pixels, and a bar taller than the view turns
                // red; for example 14000 / 35 = 400 px is red in a 300 px view.
                val amp = i.toFloat() / 35
                if (amp > height) {
                    paint.color = Color.RED
                } else {
                    paint.color = Color.rgb(0, 160, 0)
                }
                x += 3f
                canvas.drawLine(x, mid + amp / 2, x, mid - amp / 2, paint)
            }
        } else {
            super.onDraw(canvas)
            if (waveform == null) {
                return
            }
            paint.color = Color.GREEN

            // The buffer grows only when it is too small, holding four floats per segment, and is
            // otherwise reused across frames.
            if (points == null || (points!!.size < waveform!!.size * 4)) {
                points = FloatArray(waveform!!.size * 4)
            }

            val width = getWidth()
            val height = getHeight()

            bounds.set(0, 0, width, height)

            // each segment joins sample i to sample i + 1; samples are offset by 128 and scaled to half the height
            for (i in 0 until waveform!!.size-1) {
                // Integer division spreads the segments across the width; for example width 300
                // and 4 samples put x at 0, 100, 200 and 300.
                points!![i * 4] = (bounds.width() * i / (waveform!!.size - 1)).toFloat()
                // With height 200, a sample of -1 gives (127).toByte() = 127 and y = 100 + 127 *
                // 100 / 128 = 199, while a sample of 0 gives (128).toByte() = -128 and y = 0.
                points!![i * 4 + 1] = bounds.height() / 2 + ((waveform!![i] + 128).toByte() * (bounds.height() / 2) / 128).toFloat()
                points!![i * 4 + 2] = (bounds.width() * (i + 1) / (waveform!!.size - 1)).toFloat()
                points!![i * 4 + 3] = bounds.height() / 2 + ((waveform!![i + 1] + 128).toByte() * (bounds.height() / 2) / 128).toFloat()
            }

            // With 0 or 1 samples the count would be -4 or 0, so it is clamped at 0 and nothing is
            // drawn.
            canvas.drawLines(points!!, 0, ((waveform!!.size - 1) * 4).coerceAtLeast(0), paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        width = w
        height = h
        // The capacity width / 3 matches the 3 px bar step in onDraw.
        amplitudes = ArrayList(width / 3)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    init {
        paint.strokeWidth = 1f
        paint.isAntiAlias = true
        paint.color = Color.GREEN
        // This later 3 px width is the one that applies.
        paint.strokeWidth = 3f
        setBackgroundColor(Color.rgb(35, 35, 35))
    }
}
