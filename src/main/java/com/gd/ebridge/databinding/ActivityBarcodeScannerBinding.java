/*
 * Binds the barcode scanner screen. inflate builds activity_barcode_scanner with no parent and
 * collects seven child views into final fields next to the ConstraintLayout root, which getRoot
 * returns. The binding only holds references and does no work on the views.
 */
package com.gd.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvira.android.app.eNetMessenger.R;
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeOverlay;
import com.gd.ebridge.peripherals.camera.FocusMarkerLayout;

public final class ActivityBarcodeScannerBinding implements ViewBinding {
  public final BarcodeOverlay barcodeOverlay;

  public final PreviewView cameraPreview;

  public final ImageButton closeButton;

  public final FocusMarkerLayout focusMarker;

  public final ImageButton flashButton;

  public final ImageView resultImage;

  public final ConstraintLayout rootView;

  public final TextView statusText;

  /**
   * flashButton and closeButton are both ImageButtons, so passing them in swapped order compiles
   * but binds the wrong views.
   */
  public ActivityBarcodeScannerBinding(ConstraintLayout rootView,
      TextView statusText, ImageButton flashButton,
      ImageButton closeButton, FocusMarkerLayout focusMarker,
      BarcodeOverlay barcodeOverlay, ImageView resultImage,
      PreviewView cameraPreview) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.flashButton = flashButton;
    this.closeButton = closeButton;
    this.focusMarker = focusMarker;
    this.barcodeOverlay = barcodeOverlay;
    this.resultImage = resultImage;
    this.cameraPreview = cameraPreview;
  }

  public static ActivityBarcodeScannerBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes get no layout params until it is
    // attached to a container.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, null, false);
    // A missing id yields a null field, while a view of a different type throws ClassCastException
    // here.
    return new ActivityBarcodeScannerBinding((ConstraintLayout) root,
        (TextView) ViewBindings.findChildViewById(root, R.id.statusText),
        (ImageButton) ViewBindings.findChildViewById(root, R.id.flashButton),
        (ImageButton) ViewBindings.findChildViewById(root, R.id.closeButton),
        (FocusMarkerLayout) ViewBindings.findChildViewById(root, R.id.focusMarker),
        (BarcodeOverlay) ViewBindings.findChildViewById(root, R.id.barcodeOverlay),
        (ImageView) ViewBindings.findChildViewById(root, R.id.resultImage),
        (PreviewView) ViewBindings.findChildViewById(root, R.id.cameraPreview));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
