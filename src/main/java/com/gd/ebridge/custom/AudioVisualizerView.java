/*
 * Draws either a scrolling strip of vertical bars from amplitude values or a line waveform from a
 * byte array, on a dark grey background. Which one is drawn depends on barMode: addAmplitude
 * switches to bars and setWaveform switches back to the waveform. onSizeChanged records the view
 * size that both modes use. It also replaces the amplitude list, so bar history is lost on every
 * resize.
 */
package com.gd.ebridge.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AudioVisualizerView extends View {

    @NonNull
    public Rect bounds = new Rect();

    @NonNull
    public Paint paint = new Paint();

    @Nullable
    public byte[] audioData;

    /**
     * Reused buffer of line endpoints for the waveform, four floats (x0, y0, x1, y1) per sample.
     * It grows when a longer array arrives and never shrinks.
     */
    public float[] points;
    public int width;
    public int height;
    public List<Float> amplitudes = new ArrayList<>(); // amplitudes for line lengths
    public boolean barMode; // true for showing bars, false for showing waveform

    public AudioVisualizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AudioVisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public AudioVisualizerView(Context context) {
        super(context);
        setup();
    }

    /**
     * Each call redraws the whole waveform from the new array. Amplitudes collected for bar mode
     * stay in the list and show again on the next addAmplitude.
     */
    public void setWaveform(byte[] audioData) {
        this.barMode = false;
        this.audioData = audioData;
        invalidate();
    }

    public final void setup() {
        audioData = null;

        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3);

        this.setBackgroundColor(Color.rgb(35, 35, 35));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (barMode) {
            // Bars are centred on the middle row and spaced 3 px apart, starting at x = 3.
            int center = height / 2;

            float lineX = 0;

            for (Float amplitude : amplitudes) {
                // An amplitude is divided by 35 to get a bar length in pixels; for example, 7000
                // gives a 200 px bar. Bars longer than the view height are drawn red.
                float lineLength = amplitude / 35f;
                if (lineLength > height) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.rgb(0, 160, 0));
                }
                lineX += 3;
                float lineY = lineLength / 2f;
                canvas.drawLine(lineX, center + lineY, lineX, center - lineY, paint);
            }
        } else {
            super.onDraw(canvas);

            if (audioData == null) return;

            paint.setColor(Color.GREEN);

            // With audioData of length 0 the buffer is allocated empty, the loop does not run and
            // drawLines gets a count of 0.
            if (points == null || points.length < audioData.length * 4) {
                points = new float[audioData.length * 4];
            }

            bounds.set(0, 0, this.getWidth(), this.getHeight());

            for (int i = 0; i < audioData.length - 1; i++) {
                // Integer arithmetic spreads the samples across the full width. For 101 samples on
                // a 400 px view, segment i runs from x = 4i to x = 4(i + 1).
                points[i * 4] = bounds.width() * i / (audioData.length - 1);
                // Each byte is shifted by 128 and wrapped back into -128..127, then scaled to half
                // the height around the centre. With height 200, a byte of 0 becomes -128 and maps
                // to y = 0, and a byte of -1 becomes 127 and maps to y = 199.
                points[i * 4 + 1] = bounds.height() / 2 + ((byte) (audioData[i] + 128)) * (bounds.height() / 2) / 128;
                points[i * 4 + 2] = bounds.width() * (i + 1) / (audioData.length - 1);
                points[i * 4 + 3] = bounds.height() / 2 + ((byte) (audioData[i + 1] + 128)) * (bounds.height() / 2) / 128;
            }

            canvas.drawLines(points, 0, Math.max(0, (audioData.length - 1) * 4), paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        amplitudes = new ArrayList<>(width / 3);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude);
        // The list is capped so that the bars fit the width at 3 px each. With width 300, the
        // 100th value makes 300 >= 300, so the oldest value is dropped and 99 remain.
        if (amplitudes.size() * 3 >= width) {
            amplitudes.remove(0);
        }
        this.barMode = true;
        invalidate();
    }

    public void clearAmplitudes() {
        amplitudes.clear();
        invalidate();
    }
}
