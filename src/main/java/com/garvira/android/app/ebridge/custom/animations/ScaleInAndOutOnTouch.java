package com.garvira.android.app.ebridge.custom.animations;

import android.view.MotionEvent;
import android.view.View;

/**
 * This class will scale down and up
 * the view when it is touched.
 */
public class ScaleInAndOutOnTouch implements View.OnTouchListener {

    private final float scaleToOnDown;
    private final float scaleToOnUp;
    private final int durationOnDown;
    private final int durationOnUp;

    /**
     *
     * @param scaleToOnDown float to scale to
     * @param scaleToOnUp float to scale to
     * @param durationOnDown animation duration after touch down
     * @param durationOnUp animation duration after touch up
     */
    public ScaleInAndOutOnTouch(float scaleToOnDown, float scaleToOnUp, int durationOnDown, int durationOnUp) {
        this.scaleToOnDown = scaleToOnDown;
        this.scaleToOnUp = scaleToOnUp;
        this.durationOnDown = durationOnDown;
        this.durationOnUp = durationOnUp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getAction() is not masked, so only the plain single-pointer codes reach these cases.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A new animate() call starts from the current scale, so releasing quickly
                // animates back from wherever the press had reached.
                v.animate().setDuration(durationOnDown).scaleX(scaleToOnDown).scaleY(scaleToOnDown);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().setDuration(durationOnUp).scaleX(scaleToOnUp).scaleY(scaleToOnUp);
                break;
            case MotionEvent.ACTION_BUTTON_PRESS:
                v.performClick();
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
