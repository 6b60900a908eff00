/*
 * Ties a fixed position to a view click: onClick drops the clicked view and calls onPositionClick
 * with the position given at construction. The listener is called without a null check, so a null
 * listener throws on the first click.
 */
package com.gd.ebridge.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {

    public final Listener listener;
    public final int position;

    public interface Listener {
        void onPositionClick(int position);
    }

    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        listener.onPositionClick(position);
    }
}
