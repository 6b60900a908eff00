/*
 * Holds final references to a ConstraintLayout root, a TextView, an AppCompatEditText and a
 * RecyclerView, all supplied by the caller; getRoot returns the root, and the class does no
 * inflation, lookup or check that the views belong to one tree.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCaseChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCaseChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull AppCompatEditText editText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.textView = textView;
    this.editText = editText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
