/*
 * Gives typed access to a layout whose SwipeRefreshLayout root holds a RecyclerView. inflate
 * creates the views, finds the list by id and stops if it is absent. The root is stored twice, as
 * rootView and as refreshLayout, and getRoot returns it.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;

public final class FragmentSwipeRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public FragmentSwipeRecyclerViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentSwipeRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Never attaches here: there is no attach flag, so the caller adds the root itself, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_swipe_recycler_view, parent, false);
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
    // A lookup that finds nothing becomes a NullPointerException naming the resource, so a layout
    // that lacks the list fails at inflation rather than at first use.
    if (recyclerView == null) {
      String missingId = root.getResources().getResourceName(R.id.recycler_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Cast directly, so the layout's top element has to stay a SwipeRefreshLayout.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) root;
    return new FragmentSwipeRecyclerViewBinding(refreshLayout, recyclerView, refreshLayout);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
