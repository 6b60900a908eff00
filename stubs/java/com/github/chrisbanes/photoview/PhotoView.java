/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView), which no registry here serves.
 * A plain ImageView with only the members the program calls: rotation by steps, the maximum
 * zoom scale and the zoomable flag. It does no pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private float maximumScale = 3.0f;
    private boolean zoomable = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Turns the shown image by the given degrees, added to its current rotation. */
    public void setRotationBy(float rotationDegree) {
        setRotation((getRotation() + rotationDegree) % 360);
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public boolean isZoomable() {
        return zoomable;
    }
}
