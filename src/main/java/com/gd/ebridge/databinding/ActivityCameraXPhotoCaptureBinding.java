/*
 * Binds the CameraX photo-capture screen. inflate builds activity_camera_x_photo_capture without a
 * parent and looks up eight children by id. The constructor stores them with the FrameLayout root
 * that getRoot returns. All fields are final and set once, so a binding always refers to the one
 * view tree it was built from.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gd.ebridge.peripherals.camera.FocusMarkerLayout;
import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityCameraXPhotoCaptureBinding implements ViewBinding {
  public final Button retryButton;

  /**
   * A CameraX PreviewView; it is null if the layout lacks the viewFinder id.
   */
  public final PreviewView viewFinder;

  public final FocusMarkerLayout focusMarkerLayout;

  public final ImageView switchCamera;

  public final ImageView takePicture;

  public final PhotoView preview;

  public final ImageView flash;

  public final FrameLayout rootView;

  public final Button saveButton;

  /**
   * retryButton and saveButton are both Buttons, and switchCamera and takePicture both
   * ImageViews; swapping either pair still compiles.
   */
  public ActivityCameraXPhotoCaptureBinding(FrameLayout rootView,
      ImageView flash, FocusMarkerLayout focusMarkerLayout,
      PhotoView preview, Button retryButton, Button saveButton,
      ImageView switchCamera, ImageView takePicture,
      PreviewView viewFinder) {
    this.rootView = rootView;
    this.flash = flash;
    this.focusMarkerLayout = focusMarkerLayout;
    this.preview = preview;
    this.retryButton = retryButton;
    this.saveButton = saveButton;
    this.switchCamera = switchCamera;
    this.takePicture = takePicture;
    this.viewFinder = viewFinder;
  }

  public static ActivityCameraXPhotoCaptureBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent layout params here.
    View root = inflater.inflate(R.layout.activity_camera_x_photo_capture, null, false);
    // After the root, the arguments run alphabetically by id to match the constructor parameters,
    // not the field order above; a missing id gives a null field.
    return new ActivityCameraXPhotoCaptureBinding((FrameLayout) root,
        (ImageView) ViewBindings.findChildViewById(root, R.id.flash),
        (FocusMarkerLayout) ViewBindings.findChildViewById(root, R.id.focusMarkerLayout),
        (PhotoView) ViewBindings.findChildViewById(root, R.id.preview),
        (Button) ViewBindings.findChildViewById(root, R.id.retryButton),
        (Button) ViewBindings.findChildViewById(root, R.id.saveButton),
        (ImageView) ViewBindings.findChildViewById(root, R.id.switchCamera),
        (ImageView) ViewBindings.findChildViewById(root, R.id.takePicture),
        (PreviewView) ViewBindings.findChildViewById(root, R.id.viewFinder));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
