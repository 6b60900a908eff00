/*
 * Implements ViewBinding with no fields; getRoot always returns null, never a view.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RecyclerViewItemBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
