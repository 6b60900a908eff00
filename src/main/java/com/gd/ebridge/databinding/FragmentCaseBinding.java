/*
 * Abstract data-binding base that exposes three views of a layout and declares no binding
 * variables. It passes 0 to ViewDataBinding as its observable-field count, and the Impl's
 * onFieldChange never reports a change.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.workflow.view.CaseScrollView;

public abstract class FragmentCaseBinding extends ViewDataBinding {
  public static final int VIEW_MODEL_ID = 0;

  @NonNull
  public final LinearLayout floatingViewHolder;

  @NonNull
  public final LinearLayout linearLayoutCaseView;

  @NonNull
  public final CaseScrollView scrollView;

  public FragmentCaseBinding(Object _bindingComponent, View _root,
      LinearLayout floatingViewHolder, LinearLayout linearLayoutCaseView, CaseScrollView scrollView) {
    super(_bindingComponent, _root, 0);
    this.floatingViewHolder = floatingViewHolder;
    this.linearLayoutCaseView = linearLayoutCaseView;
    this.scrollView = scrollView;
  }
}
