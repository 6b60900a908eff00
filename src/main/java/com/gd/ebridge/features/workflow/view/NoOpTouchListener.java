/*
 * Touch listener that returns false, so every event passes on to the view's own touch handling.
 */
package com.gd.ebridge.features.workflow.view;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
