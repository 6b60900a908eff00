/*
 * Holds direct references to a form viewer's views: a LinearLayout root, an inner content layout,
 * a recycler list and a scroll view. The constructor stores its four arguments without lookup or
 * checks, so the caller does all the lookup; getRoot returns the stored root.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentFormViewerBinding implements ViewBinding {


    @NonNull
    public final LinearLayout contentLayout;


    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ScrollView scrollView;

    public FragmentFormViewerBinding(
            @NonNull
            LinearLayout root,
            @NonNull
            LinearLayout contentLayout,
            @NonNull
            RecyclerView recyclerView,
            @NonNull
            ScrollView scrollView
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
