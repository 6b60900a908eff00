/*
 * Binds SwipeReadMessageFragment's viewPager field to the R.id.pager view and clears it again on
 * unbind. Each binding instance can be unbound only once.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class SwipeReadMessageFragment_ViewBinding implements Unbinder {
  private SwipeReadMessageFragment target;

  @UiThread
  public SwipeReadMessageFragment_ViewBinding(SwipeReadMessageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.pager view or if that view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeReadMessageFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
