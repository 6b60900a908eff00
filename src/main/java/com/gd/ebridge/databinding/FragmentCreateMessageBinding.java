package com.gd.ebridge.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import com.garvira.android.app.eNetMessenger.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gd.ebridge.fragments.createMessage.CreateMessageViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

/**
 * Base for the create message screen. The subclass binds these views to the view model.
 */
public abstract class FragmentCreateMessageBinding extends ViewDataBinding {
  public static final int VIEW_MODEL_ID = 0;

  @NonNull
  public final MaterialBetterSpinner spinner;

  @NonNull
  public final TextInputEditText recipientName;

  @NonNull
  public final TextInputEditText textInput1;

  @NonNull
  public final TextInputEditText textInput2;

  @NonNull
  public final View view1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View view2;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switch2;

  /**
   * Set through the abstract setViewModel, which must also mark the binding dirty so the views are
   * re-read.
   */
  @Bindable
  protected CreateMessageViewModel mViewModel;

  /**
   * The views arrive already found in the layout. The constructor only stores them, in the order
   * the subclass passes them.
   */
  public FragmentCreateMessageBinding(Object _bindingComponent, View _root,
      MaterialBetterSpinner spinner, TextInputEditText recipientName, TextInputEditText textInput1,
      TextInputEditText textInput2, View view1, LinearLayout linearLayout, RecyclerView recyclerView,
      View view2, ScrollView scrollView, SwitchCompat switch1, SwitchCompat switch2) {
    // The 6 is the number of observed field slots the subclass registers against the view model.
    super(_bindingComponent, _root, 6);
    this.spinner = spinner;
    this.recipientName = recipientName;
    this.textInput1 = textInput1;
    this.textInput2 = textInput2;
    this.view1 = view1;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.view2 = view2;
    this.scrollView = scrollView;
    this.switch1 = switch1;
    this.switch2 = switch2;
  }

  public abstract void setViewModel(@Nullable CreateMessageViewModel viewModel);

  public static FragmentCreateMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_create_message, root, attachToRoot);
  }
}
