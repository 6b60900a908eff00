/*
 * Holds final references to a RelativeLayout root, a Button and a RecyclerView, all passed in
 * through the constructor; nothing is inflated or looked up here.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the btnAttachmentNext and list of the attachment screen. The RelativeLayout is the root returned by
 * getRoot.
 */
public final class FragmentAttachmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnAttachmentNext;

  @NonNull
  public final RecyclerView rvAttachmentlist;

  /**
   * Nothing checks that the button and list are children of the root, so the caller must pass
   * views from one tree.
   */
  public FragmentAttachmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAttachmentNext,
      @NonNull RecyclerView rvAttachmentlist) {
    this.rootView = rootView;
    this.btnAttachmentNext = btnAttachmentNext;
    this.rvAttachmentlist = rvAttachmentlist;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
