/*
 * Assigns the fragment's four view fields from the inflated root view, passing each view id and a
 * description naming the field to a_2.a. unbind clears them again. The fragment's ButterKnife.bind
 * call in onCreateView is what sets these fields.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.eNetMessenger.R;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment_ViewBinding implements Unbinder {
  private VideoContactsFragment target;

  public VideoContactsFragment_ViewBinding(VideoContactsFragment target, View source) {
    this.target = target;

    target.swipeToRefreshVideoContactsLayout = a_2.a(source, R.id.swipe_container, "field 'swipeToRefreshVideoContactsLayout'", SwipeRefreshLayout.class);
    target.expandableListView = a_2.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
    target.liveStreamingImage = a_2.a(source, R.id.img_video_call, "field 'liveStreamingImage'", PhotoView.class);
    target.videoCoordinatorLayout = a_2.a(source, R.id.clVideoview, "field 'videoCoordinatorLayout'");
  }

  @Override
  public void unbind() {
    VideoContactsFragment target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefreshVideoContactsLayout = null;
    target.expandableListView = null;
    target.liveStreamingImage = null;
    target.videoCoordinatorLayout = null;
  }
}
