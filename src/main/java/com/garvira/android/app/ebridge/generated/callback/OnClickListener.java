/*
 * Adapts Android click events to a shared Listener. Each instance carries a fixed source id and
 * passes it, with the clicked view, on every click, so one Listener can tell many sources apart.
 */
package com.garvira.android.app.ebridge.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId)  {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public final void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {

        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }
}
