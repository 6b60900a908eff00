/*
 * Binds six required views of a DestinationFragment from an inflated layout and clears them again
 * on unbind. The constructor keeps the target so that unbind can reach it later. Unbind drops that
 * reference before nulling each field, so a second call finds no target and returns without
 * effect.
 */
package com.gd.ebridge.features.messenger.destination;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class DestinationFragment_ViewBinding implements Unbinder {
  private DestinationFragment target;

  @UiThread
  public DestinationFragment_ViewBinding(DestinationFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class, and it names the quoted field in that error.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source,
        R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source,
        R.id.destinations, "field 'expandableListView'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source,
        R.id.nextButton, "field 'nextButton'", Button.class);
    target.photoView = Utils.findRequiredViewAsType(source,
        R.id.photoView, "field 'photoView'", PhotoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source,
        R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DestinationFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated call does nothing.
    if (target == null) return;
    this.target = null;

    target.coordinatorLayout = null;
    target.expandableListView = null;
    target.swipeRefreshLayout = null;
    target.nextButton = null;
    target.photoView = null;
    target.progressBar = null;
  }
}
