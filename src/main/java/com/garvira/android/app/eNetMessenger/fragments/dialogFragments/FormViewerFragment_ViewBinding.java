/*
 * Binds four views of a FormViewerFragment by id from the source view on construction and clears
 * them on unbind. Each lookup passes a.a the id, a field description and the expected class.
 * unbind may run only once.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class FormViewerFragment_ViewBinding implements Unbinder
{
    private FormViewerFragment target;

    public FormViewerFragment_ViewBinding(FormViewerFragment target, View source)
    {
        this.target = target;

        target.formViewerLayout= a.a(source, R.id.formViewer, "field 'formViewerLayout'", LinearLayout.class);
        target.recyclerView = a.a(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.scrollView = a.a(source, R.id.ssScrollView, "field 'scrollView'", ScrollView.class);
        target.progressBar= a.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind()
    {
        FormViewerFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target before clearing the fields is what makes a second unbind find null and
        // throw.
        this.target = null;

        target.formViewerLayout = null;
        target.recyclerView = null;
        target.scrollView = null;
        target.progressBar = null;
    }
}
