/*
 * Binds the CameraX video-capture screen. inflate builds activity_camera_x_video_capture with no
 * parent, finds eight descendants by id, and stores them with the FrameLayout root in final
 * fields. getRoot returns that root; the binding itself starts no camera or playback and holds no
 * other state.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;

public final class ActivityCameraXVideoCaptureBinding implements ViewBinding {
  public final PreviewView viewFinder;

  public final ConstraintLayout captureControls;

  public final ImageView switchCameraButton;

  /**
   * A media3 PlayerView kept in the same layout as the CameraX PreviewView viewFinder; this
   * binding only stores it.
   */
  public final PlayerView playerView;

  public final ImageView resumeVideoButton;

  public final ImageView pauseVideoButton;

  public final FrameLayout rootView;

  public final ImageView startStopRecordingButton;

  /**
   * A plain TextView; this binding only stores it and never writes text to it.
   */
  public final TextView timer;

  /**
   * resumeVideoButton, startStopRecordingButton and switchCameraButton are consecutive ImageViews,
   * so the compiler cannot catch them passed out of order.
   */
  public ActivityCameraXVideoCaptureBinding(FrameLayout rootView,
      ConstraintLayout captureControls, ImageView pauseVideoButton,
      PlayerView playerView, ImageView resumeVideoButton,
      ImageView startStopRecordingButton, ImageView switchCameraButton,
      TextView timer, PreviewView viewFinder) {
    this.rootView = rootView;
    this.captureControls = captureControls;
    this.pauseVideoButton = pauseVideoButton;
    this.playerView = playerView;
    this.resumeVideoButton = resumeVideoButton;
    this.startStopRecordingButton = startStopRecordingButton;
    this.switchCameraButton = switchCameraButton;
    this.timer = timer;
    this.viewFinder = viewFinder;
  }

  public static ActivityCameraXVideoCaptureBinding inflate(LayoutInflater inflater) {
    // With no parent, the root stays unattached and gets no layout params generated by a parent.
    View root = inflater.inflate(R.layout.activity_camera_x_video_capture, null, false);
    // After the root, the arguments run alphabetically by id to match the constructor; a missing
    // id gives a null field, and a wrong view type throws ClassCastException.
    return new ActivityCameraXVideoCaptureBinding((FrameLayout) root,
        (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.captureControls),
        (ImageView) ViewBindings.findChildViewById(root, R.id.pauseVideoButton),
        (PlayerView) ViewBindings.findChildViewById(root, R.id.playerView),
        (ImageView) ViewBindings.findChildViewById(root, R.id.resumeVideoButton),
        (ImageView) ViewBindings.findChildViewById(root, R.id.startStopRecordingButton),
        (ImageView) ViewBindings.findChildViewById(root, R.id.switchCameraButton),
        (TextView) ViewBindings.findChildViewById(root, R.id.timer),
        (PreviewView) ViewBindings.findChildViewById(root, R.id.viewFinder));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
