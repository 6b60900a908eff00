/*
 * A ViewBinding with no view fields whose getRoot returns null.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPhotoViewerBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
