/*
 * Connects MessageLogFragment to its layout views. The constructor looks up the swipe-to-refresh
 * container and the recycler list by ID in the given root view and stores them in the fragment's
 * fields; unbind later clears those fields. The binding keeps a reference to its target so that a
 * second unbind can be detected.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

/**
 * Binds views in the {@link MessageLogFragment}.
 */
public class MessageLogFragment_ViewBinding implements Unbinder {
    private MessageLogFragment target;

    /**
     * Injects the view references of {@code MessageLogFragment} into {@code target}.
     */
    public MessageLogFragment_ViewBinding(MessageLogFragment target, View view) {
        this.target = target;

        // Both lookups run once, at construction, against the view passed in, so that view has to
        // be the one containing these IDs.
        target.swipeToRefreshMessageLogLayout = a_2.a(view, R.id.swipe_container, "field 'swipeToRefreshMessageLogLayout'", SwipeRefreshLayout.class);
        target.messageLogRecyclerListView = a_2.a(view, R.id.my_recycler_view, "field 'messageLogRecyclerListView'", RecyclerView.class);
    }


    /**
     * Clears the view references in {@code MessageLogFragment}.
     */
    @Override
    public void unbind() {
        MessageLogFragment target = this.target;
        // Because target is nulled right after this check, any later unbind throws, so each
        // binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeToRefreshMessageLogLayout = null;
        target.messageLogRecyclerListView = null;
    }
}
