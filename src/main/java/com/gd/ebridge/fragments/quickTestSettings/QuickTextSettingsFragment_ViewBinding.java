package com.gd.ebridge.fragments.quickTestSettings;

import a0.b.a;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;

/**
 * Uses the same list and swipe ids as the message log, since both inflate a swipe-plus-list
 * layout.
 */
public final class QuickTextSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread; it fills the two view fields.
   */
  @UiThread
  public QuickTextSettingsFragment_ViewBinding(QuickTextSettingsFragment target, View source) {
    target.quickTextRecyclerListView = a.a(source, R.id.my_recycler_view, "field 'quickTextRecyclerListView'", RecyclerView.class);
    target.swipeToRefreshQuickTextLayout = a.a(source, R.id.swipe_container, "field 'swipeToRefreshQuickTextLayout'", SwipeRefreshLayout.class);
  }
}
