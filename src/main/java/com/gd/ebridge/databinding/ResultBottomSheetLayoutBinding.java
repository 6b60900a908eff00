/*
 * Wraps a result text view and two buttons found under a LinearLayout root. bind looks each child
 * up by id with ViewBindings.findChildViewById and hands them to the constructor, which only
 * stores them.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;

/**
 * Keeps one text and two buttons under a LinearLayout root returned by getRoot.
 */
public final class ResultBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button useResultButton;

  public ResultBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultTextView, @NonNull Button retryButton, @NonNull Button useResultButton) {
    // retryButton and useResultButton share a type, so swapping them in a call still compiles.
    this.rootView = rootView;
    this.resultTextView = resultTextView;
    this.retryButton = retryButton;
    this.useResultButton = useResultButton;
  }

  @NonNull
  public static ResultBottomSheetLayoutBinding bind(@NonNull View root) {
    // The root must itself be the LinearLayout, or the cast throws ClassCastException. The three
    // children are looked up by id beneath it and passed in constructor order, with retryButton
    // before useResultButton.
    return new ResultBottomSheetLayoutBinding((LinearLayout) root,
        (TextView) ViewBindings.findChildViewById(root, R.id.resultTextView),
        (Button) ViewBindings.findChildViewById(root, R.id.retryButton),
        (Button) ViewBindings.findChildViewById(root, R.id.useResultButton));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
