/*
 * Binds three views of CaseFragment to its fields and later clears them. The constructor looks
 * each view up in source by resource id and writes it into the target. unbind nulls the same three
 * fields and drops the target, so it may be called only once per binding.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public final class CaseFragment_ViewBinding implements Unbinder {
    private CaseFragment target;

    public CaseFragment_ViewBinding(CaseFragment target, View source) {
        this.target = target;

        target.linearLayoutCaseView = a_2.a(source, R.id.linearLayoutCaseView, "field 'linearLayoutCaseView'", LinearLayout.class);
        target.linearLayoutFloatingView = a_2.a(source, R.id.floatingViewHolder, "field 'linearLayoutFloatingView'", LinearLayout.class);
        target.scrollView = a_2.a(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        CaseFragment target = this.target;
        if (target == null) {
            // A second unbind call lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.linearLayoutCaseView = null;
        target.linearLayoutFloatingView = null;
        target.scrollView = null;
    }
}
