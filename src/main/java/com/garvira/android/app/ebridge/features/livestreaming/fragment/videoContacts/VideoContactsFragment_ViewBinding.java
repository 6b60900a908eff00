/*
 * Connects VideoContactsFragment's four view fields to views in an inflated layout by id, and
 * clears them again. The constructor looks up each id through a.a with a description of the field
 * it fills, and unbind sets every field back to null.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.ebridge.R;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment_ViewBinding implements Unbinder {
  private VideoContactsFragment target;

  public VideoContactsFragment_ViewBinding(VideoContactsFragment target, View source) {
    this.target = target;

    target.swipeToRefreshVideoContactsLayout = a.a(source, R.id.swipe_container, "field 'swipeToRefreshVideoContactsLayout'", SwipeRefreshLayout.class);
    target.expandableListView = a.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
    target.liveStreamingImage = a.a(source, R.id.img_video_call, "field 'liveStreamingImage'", PhotoView.class);
    // This field is a plain View, so no class is passed for the lookup.
    target.videoCoordinatorLayout = a.a(source, R.id.clVideoview, "field 'videoCoordinatorLayout'");
  }

  @Override
  public void unbind() {
    VideoContactsFragment target = this.target;
    // unbind works once; a second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefreshVideoContactsLayout = null;
    target.expandableListView = null;
    target.liveStreamingImage = null;
    target.videoCoordinatorLayout = null;
  }
}
