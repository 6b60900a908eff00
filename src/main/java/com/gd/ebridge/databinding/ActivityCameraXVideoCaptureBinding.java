package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout; each reference is stored as given, with no null checks,
 * in parameter order rather than field order.
 */
public final class ActivityCameraXVideoCaptureBinding implements ViewBinding {
  public final PreviewView cameraPreview;

  public final ConstraintLayout controlsLayout;

  public final ImageView flashButton;

  public final PlayerView playerView;

  public final ImageView pauseButton;

  public final ImageView recordImage;

  public final FrameLayout rootView;

  public final ImageView switchButton;

  public final TextView timerText;

  /**
   * pauseButton, switchButton and flashButton are consecutive ImageViews, so the compiler cannot
   * catch them passed out of order.
   */
  public ActivityCameraXVideoCaptureBinding(FrameLayout rootView,
      ConstraintLayout controlsLayout, ImageView recordImage,
      PlayerView playerView, ImageView pauseButton,
      ImageView switchButton, ImageView flashButton,
      TextView timerText, PreviewView cameraPreview) {
    this.rootView = rootView;
    this.controlsLayout = controlsLayout;
    this.recordImage = recordImage;
    this.playerView = playerView;
    this.pauseButton = pauseButton;
    this.switchButton = switchButton;
    this.flashButton = flashButton;
    this.timerText = timerText;
    this.cameraPreview = cameraPreview;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
