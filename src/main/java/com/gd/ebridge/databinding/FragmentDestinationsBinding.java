/*
 * Holds direct references to the views of a destinations screen, built around an expandable list,
 * a photo view, a progress bar and a swipe-to-refresh container, with a next button. The
 * constructor stores each argument as given and performs no lookup or check, so whoever builds it
 * does all the view lookup; getRoot returns the ConstraintLayout passed as root.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentDestinationsBinding implements ViewBinding {

    @NonNull
    public final Button nextButton;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ExpandableListView expandableListView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Argument order differs from field declaration order (nextButton is declared first but passed
     * fourth), so callers must follow this signature.
     */
    public FragmentDestinationsBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            CoordinatorLayout coordinatorLayout,
            @NonNull
            ExpandableListView expandableListView,
            @NonNull
            Button nextButton,
            @NonNull
            PhotoView photoView,
            @NonNull
            ProgressBar progressBar,
            @NonNull
            SwipeRefreshLayout swipeRefreshLayout
    ) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.expandableListView = expandableListView;
        this.nextButton = nextButton;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
