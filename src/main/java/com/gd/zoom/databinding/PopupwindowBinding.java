/*
 * Implements ViewBinding without any fields; the getRoot method returns null.
 */
package com.gd.zoom.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PopupwindowBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
