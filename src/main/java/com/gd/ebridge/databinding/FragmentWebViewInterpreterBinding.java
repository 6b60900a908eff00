package com.gd.ebridge.databinding;

import android.view.ViewGroup;
import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps joinInterpreterSession and webView. getRoot returns the ConstraintLayout passed in.
 */
public final class FragmentWebViewInterpreterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button joinInterpreterSession;

  @NonNull
  public final WebView webView;

  // downloadVidyo is accepted but not kept in a field
  public FragmentWebViewInterpreterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button joinInterpreterSession, @NonNull Button downloadVidyo, @NonNull WebView webView) {
    // joinInterpreterSession and downloadVidyo are adjacent Buttons, so passing them swapped compiles and
    // binds the wrong one.
    this.rootView = rootView;
    this.joinInterpreterSession = joinInterpreterSession;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FragmentWebViewInterpreterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view_interpreter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWebViewInterpreterBinding bind(View rootView) {
    return new FragmentWebViewInterpreterBinding((ConstraintLayout) rootView,
        (Button) rootView.findViewById(R.id.joinInterpreterSession),
        (Button) rootView.findViewById(R.id.downloadVidyo),
        (WebView) rootView.findViewById(R.id.webView));
  }
}
