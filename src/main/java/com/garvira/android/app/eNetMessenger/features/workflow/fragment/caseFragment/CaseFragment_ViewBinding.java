/*
 * Connects a CaseFragment's three view fields to views found by id in the given root view, and
 * clears them again in unbind.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseFragment_ViewBinding implements Unbinder {
  private CaseFragment target;

  public CaseFragment_ViewBinding(CaseFragment target, View view) {
    this.target = target;

    // Each lookup passes a.a the view id, a field description and the expected widget class.
    target.linearLayoutCaseView = a.a(view, R.id.linearLayoutCaseView, "field 'linearLayoutCaseView'", LinearLayout.class);
    target.linearLayoutFloatingView = a.a(view, R.id.floatingViewHolder, "field 'linearLayoutFloatingView'", LinearLayout.class);
    target.scrollView = a.a(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    CaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is nulled before the fields, so any second unbind hits the check above and throws.
    this.target = null;

    target.linearLayoutCaseView = null;
    target.linearLayoutFloatingView = null;
    target.scrollView = null;
  }
}
