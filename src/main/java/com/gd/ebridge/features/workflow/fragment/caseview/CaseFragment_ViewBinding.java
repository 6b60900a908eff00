/*
 * Binds the case view fragment's views. From the inflated root, the constructor assigns two
 * LinearLayouts and the ScrollView to the fragment's fields by id. Any lookup that finds no view,
 * or a view of another type, throws and names the field it was for. unbind leaves all three fields
 * set.
 */
package com.gd.ebridge.features.workflow.fragment.caseview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;

public final class CaseFragment_ViewBinding implements Unbinder {
    @UiThread
    public CaseFragment_ViewBinding(CaseFragment fragment, View view) {
        fragment.linearLayoutCaseView = Utils.findRequiredViewAsType(view, R.id.linearLayoutCaseView, "field 'linearLayoutCaseView'", LinearLayout.class);
        fragment.linearLayoutFloatingView = Utils.findRequiredViewAsType(view, R.id.floatingViewHolder, "field 'linearLayoutFloatingView'", LinearLayout.class);
        fragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
