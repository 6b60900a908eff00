/*
 * Looks up HomeFragment's progressBar and homeSwipeRefreshLayout by id in the constructor, and
 * unbind sets both fields to null. target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.progressBar = a.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.homeSwipeRefreshLayout = a.a(source, R.id.home_swipe_container, "field 'homeSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.homeSwipeRefreshLayout = null;
  }
}
