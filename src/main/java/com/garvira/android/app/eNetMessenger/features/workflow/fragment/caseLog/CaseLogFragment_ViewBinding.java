/*
 * Finds the recycler view and swipe-refresh layout in the given View and stores them on the
 * CaseLogFragment; unbind clears both fields again.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseLogFragment_ViewBinding implements Unbinder {
    private CaseLogFragment target;

    public CaseLogFragment_ViewBinding(CaseLogFragment target, View source) {
        this.target = target;

        target.recyclerView = a.a(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = a.a(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CaseLogFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as spent and drops its hold on the
        // fragment.
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
