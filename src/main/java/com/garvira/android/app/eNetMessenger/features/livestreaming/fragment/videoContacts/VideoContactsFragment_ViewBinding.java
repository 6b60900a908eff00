/*
 * Binds and unbinds the fragment's four view fields. The constructor keeps the target and looks up
 * each view by id in the inflated root through a.a, passing a description of the field. unbind
 * clears the target reference before nulling every field, so a second call finds target null and
 * throws IllegalStateException.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

import uk.co.senab.photoview.PhotoView;

public class VideoContactsFragment_ViewBinding implements Unbinder {
    private VideoContactsFragment target;

    public VideoContactsFragment_ViewBinding(VideoContactsFragment target, View source) {
        this.target = target;

        target.swipeToRefreshVideoContactsLayout = a.a(source, R.id.swipe_container, "field 'swipeToRefreshVideoContactsLayout'", SwipeRefreshLayout.class);
        target.expandableListView = a.a(source, R.id.destinations_list, "field 'expandableListView'", ExpandableListView.class);
        target.liveStreamingImage = a.a(source, R.id.img_video_call, "field 'liveStreamingImage'", PhotoView.class);
        // No class is passed here because videoCoordinatorLayout is declared as a plain View.
        target.videoCoordinatorLayout = a.a(source, R.id.clVideoview, "field 'videoCoordinatorLayout'");

    }

    @Override
    public void unbind() {
        VideoContactsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.swipeToRefreshVideoContactsLayout = null;
            target.expandableListView = null;
            target.liveStreamingImage = null;
            target.videoCoordinatorLayout = null;
        }
    }
}
