/*
 * Connects HomeFragment's @BindView fields to views in an inflated layout. The constructor finds
 * progressBar and home_swipe_container in source through a_2.a and stores them on target, and
 * unbind clears both fields and the target.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.progressBar = a_2.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.homeSwipeRefreshLayout = a_2.a(source, R.id.home_swipe_container, "field 'homeSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.homeSwipeRefreshLayout = null;
  }
}
