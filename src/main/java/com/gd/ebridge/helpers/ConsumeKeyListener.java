/*
 * Key listener that returns true for every key, so the view's own key handling never sees them.
 */
package com.gd.ebridge.helpers;

import android.view.KeyEvent;
import android.view.View;

public final class ConsumeKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return true;
    }
}
