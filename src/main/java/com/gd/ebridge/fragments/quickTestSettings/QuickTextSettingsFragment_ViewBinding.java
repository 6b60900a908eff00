/*
 * Binds the recycler view and swipe refresh layout that QuickTextSettingsFragment uses in
 * onCreateView. Both go through Butter Knife's required lookup, which throws when an id is missing
 * or has another type. Unbind leaves the fields as they are.
 */
package com.gd.ebridge.fragments.quickTestSettings;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;

public final class QuickTextSettingsFragment_ViewBinding implements Unbinder {
  @UiThread
  public QuickTextSettingsFragment_ViewBinding(QuickTextSettingsFragment target, View source) {
    target.quickTextRecyclerListView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'quickTextRecyclerListView'", RecyclerView.class);
    target.swipeToRefreshQuickTextLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeToRefreshQuickTextLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
