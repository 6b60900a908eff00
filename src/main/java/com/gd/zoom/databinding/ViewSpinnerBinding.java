/*
 * Inflates one layout and wraps it together with its TextView child. The private constructor
 * leaves inflate as the only way to build one, and getRoot returns the inflated root.
 */
package com.gd.zoom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garvira.android.app.eNetMessenger.R;

public final class ViewSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  private ViewSpinnerBinding(@NonNull View rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached to any
    // parent.
    View root = inflater.inflate(R.layout.view_spinner, null, false);
    return new ViewSpinnerBinding(root, root.findViewById(R.id.content));
  }
}
