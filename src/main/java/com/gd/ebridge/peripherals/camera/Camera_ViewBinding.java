/*
 * Fills the view fields of a Camera target from a source view: each of its seven fields receives
 * the result of a.a, called with the source, a layout id, a field description and the widget class
 * that field expects. unbind leaves the fields as they are.
 */
package com.gd.ebridge.peripherals.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.wonderkiln.camerakit.CameraView;

import s.b.a;

public final class Camera_ViewBinding implements Unbinder {
  @UiThread
  public Camera_ViewBinding(Camera target, View source) {
    target.cameraView = a.a(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.preview = a.a(source, R.id.preview, "field 'preview'", PhotoView.class);
    target.takePicture = a.a(source, R.id.takePicture, "field 'takePicture'", ImageView.class);
    // The ids and field names differ for save and retry, which use saveButton and retryButton.
    target.save = a.a(source, R.id.saveButton, "field 'save'", Button.class);
    target.switchCamera = a.a(source, R.id.switchCamera, "field 'switchCamera'", ImageView.class);
    target.flash = a.a(source, R.id.flash, "field 'flash'", ImageView.class);
    target.retry = a.a(source, R.id.retryButton, "field 'retry'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
