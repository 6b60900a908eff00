/*
 * Assigns four view fields of a FormViewerFragment in the constructor, each from a call to a.a
 * with the source view, a layout id, a quoted field description and the class the field expects.
 */
package com.gd.ebridge.features.form.fragment;

import a0.b.a;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;

public class FormViewerFragment_ViewBinding implements Unbinder {
  @UiThread
  public FormViewerFragment_ViewBinding(FormViewerFragment target, View source) {
    target.formViewerLayout = a.a(source,
        R.id.formViewer, "field 'formViewerLayout'", LinearLayout.class);
    target.recyclerView = a.a(source,
        R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = a.a(source,
        R.id.ssScrollView, "field 'scrollView'", ScrollView.class);
    target.progressBar = a.a(source,
        R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Has an empty body, so the four fields keep their views after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
