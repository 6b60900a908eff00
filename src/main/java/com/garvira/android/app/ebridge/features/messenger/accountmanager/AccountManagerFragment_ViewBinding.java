/*
 * Connects the account manager fragment to its views and later releases them. The constructor
 * finds the recycler view and the swipe refresh layout in the source view by id and stores them on
 * the target. unbind clears both fields and drops the target reference.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public final class AccountManagerFragment_ViewBinding implements Unbinder {
    private AccountManagerFragment target;

    public AccountManagerFragment_ViewBinding(AccountManagerFragment target, View source) {
        this.target = target;

        target.recyclerView = a_2.a(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = a_2.a(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    public final void unbind() {
        AccountManagerFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so each
        // binding must be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.swipeRefreshLayout = null;
        }
    }
}
