/*
 * Implements ViewBinding with no views; getRoot always returns null.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentConnectionTestBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }

}
