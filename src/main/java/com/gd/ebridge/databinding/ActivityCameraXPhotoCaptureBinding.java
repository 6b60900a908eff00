package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.gd.ebridge.peripherals.camera.FocusMarkerLayout;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Holds the views of one inflated layout; each reference is stored as given, with no null checks,
 * in parameter order rather than field order.
 */
public final class ActivityCameraXPhotoCaptureBinding implements ViewBinding {
  public final Button captureButton;

  public final PreviewView cameraPreview;

  public final FocusMarkerLayout focusMarker;

  public final ImageView flashImage;

  public final ImageView galleryImage;

  public final PhotoView photoView;

  public final ImageView previewImage;

  public final FrameLayout rootView;

  public final Button switchButton;

  /**
   * captureButton and switchButton are both Buttons, and flashImage and galleryImage both
   * ImageViews; swapping either pair still compiles.
   */
  public ActivityCameraXPhotoCaptureBinding(FrameLayout rootView,
      ImageView previewImage, FocusMarkerLayout focusMarker,
      PhotoView photoView, Button captureButton, Button switchButton,
      ImageView flashImage, ImageView galleryImage,
      PreviewView cameraPreview) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.focusMarker = focusMarker;
    this.photoView = photoView;
    this.captureButton = captureButton;
    this.switchButton = switchButton;
    this.flashImage = flashImage;
    this.galleryImage = galleryImage;
    this.cameraPreview = cameraPreview;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
