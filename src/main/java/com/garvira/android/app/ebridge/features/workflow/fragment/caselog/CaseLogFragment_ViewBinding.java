/*
 * Connects a CaseLogFragment's recyclerView and swipeRefreshLayout fields to views found inside a
 * source view, and unbind detaches them again.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public final class CaseLogFragment_ViewBinding implements Unbinder {
    private CaseLogFragment target;

    public CaseLogFragment_ViewBinding(CaseLogFragment target, View source) {
        this.target = target;
        // Views are matched by the ids my_recycler_view and swipe_container, and each is typed to
        // the class passed alongside its id.
        target.recyclerView = a_2.a(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = a_2.a(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CaseLogFragment target = this.target;
        // target doubles as the bound flag, so a second unbind finds it null and throws. Clearing
        // it before the fields means this binding no longer references the fragment.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
        }
    }
}
