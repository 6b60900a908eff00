package com.gd.ebridge.databinding;

import android.view.View;

import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and playerView are both PlayerViews, so the compiler cannot catch them passed in
 * swapped order.
 */
public final class ActivityVideoPlaybackBinding implements ViewBinding {
  public final PlayerView playerView;

  public final PlayerView rootView;

  public ActivityVideoPlaybackBinding(PlayerView rootView,
      PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
