/*
 * Binds the video playback screen: both fields point at the single inflated view, and getRoot
 * returns it.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.garvira.android.app.eNetMessenger.R;

public final class ActivityVideoPlaybackBinding implements ViewBinding {
  public final PlayerView playerView;

  public final PlayerView rootView;

  public ActivityVideoPlaybackBinding(PlayerView rootView,
      PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  /**
   * No id lookup happens here, and a root of any other type throws ClassCastException at the cast.
   */
  public static ActivityVideoPlaybackBinding inflate(LayoutInflater inflater) {
    // The root is the PlayerView itself, so it is passed for both.
    PlayerView root = (PlayerView) inflater.inflate(R.layout.activity_video_playback, null, false);
    return new ActivityVideoPlaybackBinding(root, root);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
