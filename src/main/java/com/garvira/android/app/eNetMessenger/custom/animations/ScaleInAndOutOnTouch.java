/*
 * Animates a view's scale while it is touched: a press scales both axes to one value over one
 * duration, and a release or cancel scales them to another, without consuming the event.
 */
package com.garvira.android.app.eNetMessenger.custom.animations;

import android.view.MotionEvent;
import android.view.View;

public class ScaleInAndOutOnTouch implements View.OnTouchListener {

    private final float scaleToOnDown;
    private final float scaleToOnUp;
    private final int durationOnDown;
    private final int durationOnUp;

    public ScaleInAndOutOnTouch(float scaleToOnDown, float scaleToOnUp, int durationOnDown, int durationOnUp) {
        this.scaleToOnDown = scaleToOnDown;
        this.scaleToOnUp = scaleToOnUp;
        this.durationOnDown = durationOnDown;
        this.durationOnUp = durationOnUp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        switch (e.getAction()) {

            case MotionEvent.ACTION_BUTTON_PRESS: {
                v.performClick();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                v.animate().setDuration(durationOnDown).scaleX(scaleToOnDown).scaleY(scaleToOnDown);
                break;
            }
            // Cancel shares the release branch so the view still scales back when the gesture ends
            // without a release.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                v.animate().setDuration(durationOnUp).scaleX(scaleToOnUp).scaleY(scaleToOnUp);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
