/*
 * Binds the progress bar and swipe refresh layout of a HomeFragment from a source view and clears
 * both on unbind. The target reference is nulled before the fields, so a second unbind finds no
 * target and throws IllegalStateException.
 */
package com.gd.ebridge.fragments.home;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source,
        R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.homeSwipeRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.home_swipe_container, "field 'homeSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Calling unbind twice is treated as a caller error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.homeSwipeRefreshLayout = null;
  }
}
