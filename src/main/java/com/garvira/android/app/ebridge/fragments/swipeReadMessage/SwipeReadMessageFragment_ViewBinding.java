/*
 * Finds the view with id R.id.pager inside the source view and stores it as the target's
 * viewPager, passing a_2.a a field description and ViewPager.class. unbind clears that field once
 * and throws IllegalStateException on any later call.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public final class SwipeReadMessageFragment_ViewBinding implements Unbinder {
  private SwipeReadMessageFragment target;

  public SwipeReadMessageFragment_ViewBinding(SwipeReadMessageFragment target, View source) {
    this.target = target;

    target.viewPager = a_2.a(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwipeReadMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
