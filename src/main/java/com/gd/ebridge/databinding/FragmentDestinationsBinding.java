package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentDestinationsBinding implements ViewBinding {

    @Nullable
    public final Button button;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ExpandableListView expandableList;

    @Nullable
    public final PhotoView photoView;

    @Nullable
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout root;

    @Nullable
    public final SwipeRefreshLayout refreshLayout;

    /**
     * This only stores the references it is given. The caller must pass views of the matching
     * types.
     */
    public FragmentDestinationsBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            CoordinatorLayout coordinatorLayout,
            @NonNull
            ExpandableListView expandableList,
            @Nullable
            Button button,
            @Nullable
            PhotoView photoView,
            @Nullable
            ProgressBar progressBar,
            @Nullable
            SwipeRefreshLayout refreshLayout
    ) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.expandableList = expandableList;
        this.button = button;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the ConstraintLayout passed in as root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
