/*
 * Binds the fragment's four @BindView fields to views found by id in the inflated layout. Each
 * call to a_2.a passes the id and the field's name, and three of them also pass the expected
 * class. unbind clears all four fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment_ViewBinding implements Unbinder {
  private VideoContactsFragment target;

  public VideoContactsFragment_ViewBinding(VideoContactsFragment target, View source) {
    this.target = target;

    target.swipeToRefreshVideoContactsLayout = a_2.a(source, R.id.swipe_container, "field 'swipeToRefreshVideoContactsLayout'", SwipeRefreshLayout.class);
    target.expandableListView = a_2.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
    target.liveStreamingImage = a_2.a(source, R.id.img_video_call, "field 'liveStreamingImage'", PhotoView.class);
    // The only binding without a class argument, since videoCoordinatorLayout is a plain View.
    target.videoCoordinatorLayout = a_2.a(source, R.id.clVideoview, "field 'videoCoordinatorLayout'");
  }

  @Override
  public void unbind() {
    VideoContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind fail on the check above.
    this.target = null;

    target.swipeToRefreshVideoContactsLayout = null;
    target.expandableListView = null;
    target.liveStreamingImage = null;
    target.videoCoordinatorLayout = null;
  }
}
