package com.gd.ebridge.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps firstButton and webView. getRoot returns the ConstraintLayout passed in.
 */
public final class FragmentWebViewInterpreterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final WebView webView;

  // secondButton is accepted but not kept in a field
  public FragmentWebViewInterpreterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button firstButton, @NonNull Button secondButton, @NonNull WebView webView) {
    // firstButton and secondButton are adjacent Buttons, so passing them swapped compiles and
    // binds the wrong one.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
