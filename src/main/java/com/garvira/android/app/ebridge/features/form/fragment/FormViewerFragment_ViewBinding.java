/*
 * Binds four views of a FormViewerFragment layout to its fields. The constructor looks up each
 * view by id in source and checks its type, throwing with the quoted field name if an id is
 * missing or the type differs. unbind() nulls those fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.ebridge.R;

public class FormViewerFragment_ViewBinding implements Unbinder {
  private FormViewerFragment target;

  public FormViewerFragment_ViewBinding(FormViewerFragment target, View source) {
    this.target = target;

    target.formViewerLayout = Utils.findRequiredViewAsType(source, R.id.formViewer, "field 'formViewerLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ssScrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FormViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be garbage-collected even while the fragment object
    // itself is still referenced.
    target.formViewerLayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.progressBar = null;
  }
}
