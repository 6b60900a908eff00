/*
 * Binds three views of a CaseFragment layout to its fields when constructed, looking each one up
 * in source by id, and sets those fields back to null in unbind. unbind may run only once per
 * binding, and a second call throws.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.ebridge.R;

public final class CaseFragment_ViewBinding implements Unbinder {
    private CaseFragment target;

    public CaseFragment_ViewBinding(CaseFragment target, View source) {
        this.target = target;

        target.linearLayoutCaseView = a.a(source, R.id.linearLayoutCaseView, "field 'linearLayoutCaseView'", LinearLayout.class);
        target.linearLayoutFloatingView = a.a(source, R.id.floatingViewHolder, "field 'linearLayoutFloatingView'", LinearLayout.class);
        target.scrollView = a.a(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        CaseFragment target = this.target;
        // target is cleared before the fields are, so any later unbind stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutCaseView = null;
        target.linearLayoutFloatingView = null;
        target.scrollView = null;
    }
}
