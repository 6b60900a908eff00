package com.gd.ebridge.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.garvira.android.app.eNetMessenger.R;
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
  public final Button downloadVidyo;

  @NonNull
  public final Button joinInterpreterSession;

  @NonNull
  public final WebView webView;

  public FragmentWebViewInterpreterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button downloadVidyo, @NonNull Button joinInterpreterSession, @NonNull WebView webView) {
    // downloadVidyo and joinInterpreterSession are adjacent Buttons, so passing them swapped
    // compiles and binds the wrong one.
    this.rootView = rootView;
    this.downloadVidyo = downloadVidyo;
    this.joinInterpreterSession = joinInterpreterSession;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewInterpreterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view_interpreter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewInterpreterBinding bind(@NonNull View rootView) {
    return new FragmentWebViewInterpreterBinding((ConstraintLayout) rootView,
        (Button) ViewBindings.findChildViewById(rootView, R.id.downloadVidyo),
        (Button) ViewBindings.findChildViewById(rootView, R.id.joinInterpreterSession),
        (WebView) ViewBindings.findChildViewById(rootView, R.id.webView));
  }
}
