package com.garvira.android.app.eNetMessenger.animations;

import android.view.MotionEvent;
import android.view.View;

/**
 * A view scale in and out feature upon touch
 *
 */
public class ScaleInAndOutOnTouch implements View.OnTouchListener {

    private final float scaleToOnDown;
    private final float scaleToOnUp;
    private final int durationOnDown;
    private final int durationOnUp;

    /**
     * Args
     *
     * @param scaleToOnDown value to scale the view to on touch
     * @param scaleToOnUp value to scale the view when the user is done touching it
     * @param durationOnDown the duration of the effect on when the view has been touched
     * @param durationOnUp the duration of the scaling of the view when the user is done touching it
     */
    public ScaleInAndOutOnTouch(final float scaleToOnDown,
                                final float scaleToOnUp,
                                final int durationOnDown,
                                final int durationOnUp)
    {
        this.scaleToOnDown = scaleToOnDown;
        this.scaleToOnUp = scaleToOnUp;
        this.durationOnDown = durationOnDown;
        this.durationOnUp = durationOnUp;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL animate. Other actions, such as move, leave the current
        // scale as it is. A new animate() call on scaleX/scaleY replaces a scale animation still
        // running.
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                v.animate().setDuration(durationOnDown).scaleX(scaleToOnDown).scaleY(scaleToOnDown);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().setDuration(durationOnUp).scaleX(scaleToOnUp).scaleY(scaleToOnUp);
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling and its
        // click listener still run.
        return false;
    }
}
