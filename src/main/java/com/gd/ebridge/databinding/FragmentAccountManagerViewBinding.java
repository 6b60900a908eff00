/*
 * Wraps a layout whose root is a ConstraintLayout holding a RecyclerView and a SwipeRefreshLayout.
 * inflate builds the view tree, looks both children up by id, and returns them bundled with the
 * root.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentAccountManagerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  public FragmentAccountManagerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static FragmentAccountManagerViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params, but
    // leaves attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_account_manager_view, parent, false);
    // Attaches only when asked and when a parent exists. A null parent with attachToParent true
    // returns a detached root.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The root cast requires the layout's top view to be a ConstraintLayout. Each child cast
    // throws ClassCastException if the view under that id has another class.
    return new FragmentAccountManagerViewBinding((ConstraintLayout) root,
        (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView),
        (SwipeRefreshLayout) ViewBindings.findChildViewById(root, R.id.swipeContainer));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
