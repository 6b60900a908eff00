/*
 * Binds the case log fragment's views. The constructor takes the fragment and its inflated root
 * and assigns the RecyclerView and the SwipeRefreshLayout found by id. A missing or mistyped id
 * makes ButterKnife throw with the field's name. unbind is empty, so the fragment still holds both
 * views after it.
 */
package com.gd.ebridge.features.workflow.fragment.caselog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseLogFragment_ViewBinding implements Unbinder {
    @UiThread
    public CaseLogFragment_ViewBinding(CaseLogFragment fragment, View view) {
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
