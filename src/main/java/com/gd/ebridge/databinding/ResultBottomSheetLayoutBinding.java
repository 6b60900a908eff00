package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps one button and two texts under a LinearLayout root returned by getRoot.
 */
public final class ResultBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ResultBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull TextView firstText, @NonNull TextView secondText) {
    // firstText and secondText share a type, so swapping them in a call still compiles.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
