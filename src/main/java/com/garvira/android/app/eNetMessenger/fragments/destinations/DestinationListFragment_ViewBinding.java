/*
 * Connects four views in the inflated layout to the fragment's fields by id when it is
 * constructed; unbind sets those fields back to null. The fragment creates it by calling
 * ButterKnife.bind with its inflated view.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class DestinationListFragment_ViewBinding implements Unbinder {
  private DestinationListFragment target;

  public DestinationListFragment_ViewBinding(DestinationListFragment target, View source) {
    this.target = target;

    // Each lookup passes the view id, a field description and the expected class.
    target.progressBar = a.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.expandableListView = a.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
    target.swipeToRefreshDestinationLayout = a.a(source, R.id.swipe_container, "field 'swipeToRefreshDestinationLayout'", SwipeRefreshLayout.class);
    target.nextButton = a.a(source, R.id.btnNext, "field 'nextButton'", Button.class);
  }

  @Override
  public void unbind() {
    DestinationListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any later reuse is detected.
    this.target = null;

    target.progressBar = null;
    target.expandableListView = null;
    target.swipeToRefreshDestinationLayout = null;
    target.nextButton = null;
  }
}
