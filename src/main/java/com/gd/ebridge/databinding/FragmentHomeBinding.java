package com.gd.ebridge.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.garvira.android.app.eNetMessenger.R;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Both root and refreshLayout are typed as SwipeRefreshLayout. Each is set from its own argument.
 */
public final class FragmentHomeBinding implements ViewBinding {



    @NonNull
    public final SwipeRefreshLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The caller supplies all four views, and none of them may be null.
     */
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

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        return new FragmentHomeBinding((SwipeRefreshLayout) rootView,
                (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar),
                (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView),
                (SwipeRefreshLayout) rootView);
    }
}
