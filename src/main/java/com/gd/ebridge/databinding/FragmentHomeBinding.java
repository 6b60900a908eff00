/*
 * Inflates the home layout and wraps it with direct references to its progress bar, recycler list
 * and swipe-to-refresh root. The root view is itself the SwipeRefreshLayout, so root and
 * refreshLayout hold the same object.
 */
package com.gd.ebridge.databinding;

import com.gd.ebridge.R;
import androidx.viewbinding.ViewBindings;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeBinding implements ViewBinding {



    @NonNull
    public final SwipeRefreshLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public FragmentHomeBinding(
            @NonNull
            SwipeRefreshLayout root,
            @NonNull
            ProgressBar progressBar,
            @NonNull
            RecyclerView recyclerView,
            @NonNull
            SwipeRefreshLayout refreshLayout
    ) {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout params; the view is added by
        // hand only when asked and a parent exists, so a null parent with attachToParent true just
        // returns an unattached view.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // findChildViewById looks among root's children for each id, and root is passed twice to
        // fill both root and refreshLayout.
        return new FragmentHomeBinding((SwipeRefreshLayout) root,
                (ProgressBar) ViewBindings.findChildViewById(root, R.id.progressBar),
                (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView),
                (SwipeRefreshLayout) root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
