/*
 * Fills the account manager fragment's view fields from its inflated root view. The constructor
 * looks up the RecyclerView and the SwipeRefreshLayout by id and assigns them straight into the
 * fragment. ButterKnife's lookup throws, naming the field, if an id is absent or has the wrong
 * type. unbind clears nothing, so the fields keep their views.
 */
package com.gd.ebridge.features.messenger.accountmanager;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class AccountManagerFragment_ViewBinding implements Unbinder {
    @UiThread
    public AccountManagerFragment_ViewBinding(AccountManagerFragment fragment, View view) {
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

  @Override
  public void unbind() {
  }
}
