/*
 * Looks up four views by id in source and stores them in the target fragment's fields, passing
 * each field's name and expected class to a.a. unbind clears the same four fields and drops its
 * own target reference.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.ebridge.R;

public class FormViewerFragment_ViewBinding implements Unbinder {
    private FormViewerFragment target;

    public FormViewerFragment_ViewBinding(FormViewerFragment target, View source) {
        this.target = target;

        target.formViewerLayout = a.a(source, R.id.formViewer, "field 'formViewerLayout'", LinearLayout.class);
        target.recyclerView = a.a(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = a.a(source, R.id.ssScrollView, "field 'scrollView'", ScrollView.class);
        target.progressBar = a.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FormViewerFragment target = this.target;
        // A second unbind finds target null and throws, so a binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding these views after unbind.
        target.formViewerLayout = null;
        target.recyclerView = null;
        target.scrollView = null;
        target.progressBar = null;
    }
}
