/*
 * Binds the fragment's four view fields by id under an inflated view and clears them again on
 * unbind. The constructor looks up progressBar, destinations_list, swipe_container and btnNext
 * under source, passing each field's name and class alongside its id. It must run on the UI
 * thread.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

public class DestinationListFragment_ViewBinding implements Unbinder {
  private DestinationListFragment target;

  @UiThread
  public DestinationListFragment_ViewBinding(DestinationListFragment target, View source) {
    this.target = target;

    target.progressBar = a_2.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.expandableListView = a_2.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
    target.swipeToRefreshDestinationLayout = a_2.a(source, R.id.swipe_container, "field 'swipeToRefreshDestinationLayout'", SwipeRefreshLayout.class);
    target.nextButton = a_2.a(source, R.id.btnNext, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationListFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, fragment code that reads these view fields gets null.
    target.progressBar = null;
    target.expandableListView = null;
    target.swipeToRefreshDestinationLayout = null;
    target.nextButton = null;
  }
}
