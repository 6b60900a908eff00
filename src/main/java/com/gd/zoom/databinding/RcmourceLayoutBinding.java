/*
 * Holds a FrameLayout root together with two custom views, an RCFloatView and an RCMouseView. The
 * constructor receives all three already found, and getRoot returns the FrameLayout.
 */
package com.gd.zoom.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.gd.zoom.customui.view.share.RCFloatView;
import com.gd.zoom.customui.view.share.RCMouseView;

public final class RcmourceLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RCFloatView rcFloatSurface;

  @NonNull
  public final RCMouseView rcMouseLog;

  /**
   * This constructor does no lookups of its own, so the caller must pass the child views from
   * inside rootView.
   */
  public RcmourceLayoutBinding(@NonNull FrameLayout rootView, @NonNull RCFloatView rcFloatSurface,
      @NonNull RCMouseView rcMouseLog) {
    this.rootView = rootView;
    this.rcFloatSurface = rcFloatSurface;
    this.rcMouseLog = rcMouseLog;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }
}
