/*
 * Holds an interpreter screen's views: two buttons and a WebView under a ConstraintLayout root.
 * inflate builds the layout, optionally attaches it to a parent, then looks each child up by id
 * and wraps them in a new binding.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the two buttons and webView. getRoot returns the ConstraintLayout passed in.
 */
public final class FragmentWebViewInterpreterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button joinInterpreterSession;

  @NonNull
  public final Button downloadVidyo;

  @NonNull
  public final WebView webView;

  public FragmentWebViewInterpreterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button joinInterpreterSession, @NonNull Button downloadVidyo, @NonNull WebView webView) {
    // joinInterpreterSession and downloadVidyo are adjacent Buttons, so passing them swapped compiles and
    // binds the wrong one.
    this.rootView = rootView;
    this.joinInterpreterSession = joinInterpreterSession;
    this.downloadVidyo = downloadVidyo;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebViewInterpreterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root rather than the
    // parent. The root is added by hand below only when asked and a parent exists, so a null
    // parent leaves it detached.
    View root = inflater.inflate(R.layout.fragment_web_view_interpreter, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new FragmentWebViewInterpreterBinding((ConstraintLayout) root,
        (Button) ViewBindings.findChildViewById(root, R.id.joinInterpreterSession),
        (Button) ViewBindings.findChildViewById(root, R.id.downloadVidyo),
        (WebView) ViewBindings.findChildViewById(root, R.id.webView));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
