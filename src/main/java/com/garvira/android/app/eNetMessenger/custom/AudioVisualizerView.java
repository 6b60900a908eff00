/*
 * Draws audio on a dark background in one of two modes, set by whichever feed method ran last.
 * addAmplitude appends a level and switches to bar mode, drawing centred vertical bars three
 * pixels apart; updateVisualizer stores a byte waveform and switches to line mode, joining
 * consecutive samples. onSizeChanged creates the amplitude list, so addAmplitude and clear need it
 * to have run first.
 */
package com.garvira.android.app.eNetMessenger.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioVisualizerView extends View {

    private byte[] mBytes;
    private float[] mPoints;
    private Rect mRect = new Rect();
    private Paint linePaint = new Paint();

    private static final int LINE_WIDTH = 3;
    /**
     * Each amplitude is divided by this, so an amplitude of 3500 gives a bar 100 pixels tall.
     */
    private static final int LINE_SCALE = 35;

    private int height;
    private int width;
    private List<Float> amplitudes;
    private boolean isRecording;

    public AudioVisualizerView(Context context) {
        super(context);
        init();
    }

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioVisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBytes = null;
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(LINE_WIDTH);
        setBackgroundColor(Color.rgb(35,35,35));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        amplitudes = new ArrayList<>(width / LINE_WIDTH);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isRecording) {
            float centerY = this.height / 2;
            float offset = 0f;
            float scaledHeight = 0f;
            for (Float f : amplitudes) {
                scaledHeight = f / LINE_SCALE;
                // The bar is centred, so red means its full height would run past both edges of
                // the view.
                if (scaledHeight > height) { // clipping
                    linePaint.setColor(Color.RED);
                } else {
                    linePaint.setColor(Color.rgb(0,160,0));
                }
                // The offset grows before drawing, so the first bar sits at x = 3.
                offset += LINE_WIDTH;
                canvas.drawLine(offset, centerY + scaledHeight / 2, offset, centerY - scaledHeight / 2, this.linePaint);
            }
        } else {
            super.onDraw(canvas);
            if (mBytes == null)
                return;
            linePaint.setColor(Color.GREEN);
            // The point buffer is reused and only grown; it holds four floats, start x and y then
            // end x and y, per segment.
            if (mPoints == null || mPoints.length < mBytes.length * 4) {
                mPoints = new float[mBytes.length * 4];
            }
            mRect.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < mBytes.length - 1; i++) {
                mPoints[i * 4] = mRect.width() * i / (mBytes.length - 1);
                // Adding 128 and casting back flips the sign bit; with height 200, a byte of 0
                // becomes -128 and maps to y 0, while -128 becomes 0 and maps to the centre.
                mPoints[i * 4 + 1] = mRect.height() / 2
                        + ((byte) (mBytes[i] + 128)) * (mRect.height() / 2) / 128;
                mPoints[i * 4 + 2] = mRect.width() * (i + 1) / (mBytes.length - 1);
                mPoints[i * 4 + 3] = mRect.height() / 2
                        + ((byte) (mBytes[i + 1] + 128)) * (mRect.height() / 2) / 128;
            }
            // Math.max keeps the count at zero for an empty array, where (0 - 1) * 4 would be
            // negative.
            canvas.drawLines(mPoints, 0, Math.max(0, (mBytes.length - 1) * 4), this.linePaint);
        }
    }

    public void updateVisualizer(byte[] bytes) {
        this.mBytes = bytes;
        this.isRecording = false;
        invalidate();
    }

    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude);
        // With width 300, the hundredth bar makes 300 >= 300, so the oldest is dropped and at most
        // 99 bars remain.
        if ((int) (amplitudes.size() * LINE_WIDTH) >= width) {
            amplitudes.remove(0);
        }
        this.isRecording = true;
        invalidate();
    }

    /**
     * Bar mode stays set, so the next draw shows nothing until another amplitude arrives.
     */
    public void clear(){
        amplitudes.clear();
        invalidate();
    }
}
