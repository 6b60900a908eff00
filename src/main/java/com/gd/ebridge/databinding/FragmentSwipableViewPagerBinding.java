/*
 * Gives typed access to a layout whose root is itself the ViewPager. inflate hands the same view
 * to both rootView and viewPager, and getRoot returns it.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class FragmentSwipableViewPagerBinding implements ViewBinding {
  @NonNull
  public final ViewPager rootView;

  @NonNull
  public final ViewPager viewPager;

  public FragmentSwipableViewPagerBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentSwipableViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; the add below happens only when
    // requested and a parent exists.
    View root = inflater.inflate(R.layout.fragment_swipable_view_pager, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // Both casts fail with ClassCastException if the layout's top element stops being a ViewPager.
    return new FragmentSwipableViewPagerBinding((ViewPager) root, (ViewPager) root);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
