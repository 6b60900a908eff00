/*
 * Declares the typed view holder for the settings layout: a scroll view and three TextViews fixed
 * at construction, plus a SettingsViewModel reference that subclasses assign through setViewModel.
 * The inflate overloads end in androidx.databinding.g.a and the bind overloads in the inherited
 * bind. Each names R.layout.fragment_view_model_settings and casts the result to this type.
 * Overloads without a component argument pass androidx.databinding.g.fC() instead.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.settings.SettingsViewModel;

public abstract class FragmentViewModelSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView sScrollView;

  @NonNull
  public final TextView textViewGeneralSettings;

  @NonNull
  public final TextView textViewMessengerFactorySettings;

  @NonNull
  public final TextView textViewSendLogs;

  /**
   * Returned by getViewModel. It stays null until a subclass assigns it, for instance in
   * setViewModel.
   */
  protected SettingsViewModel mViewModel;

  /**
   * The Impl subclass passes a local field count of 0, because nothing in this layout is observed.
   */
  protected FragmentViewModelSettingsBinding(androidx.databinding.f _bindingComponent, View _root,
      int _localFieldCount, ScrollView sScrollView, TextView textViewGeneralSettings,
      TextView textViewMessengerFactorySettings, TextView textViewSendLogs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sScrollView = sScrollView;
    this.textViewGeneralSettings = textViewGeneralSettings;
    this.textViewMessengerFactorySettings = textViewMessengerFactorySettings;
    this.textViewSendLogs = textViewSendLogs;
  }

  /**
   * Implementations store the model; a null model makes the click handlers do nothing.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentViewModelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
  }

  @NonNull
  public static FragmentViewModelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable androidx.databinding.f component) {
    return (FragmentViewModelSettingsBinding) androidx.databinding.g.a(inflater, R.layout.fragment_view_model_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewModelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.g.fC());
  }

  @NonNull
  public static FragmentViewModelSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.f component) {
    // Always passes a null parent and false for attachToRoot.
    return (FragmentViewModelSettingsBinding) androidx.databinding.g.a(inflater, R.layout.fragment_view_model_settings, null, false, component);
  }

  public static FragmentViewModelSettingsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.g.fC());
  }

  public static FragmentViewModelSettingsBinding bind(@NonNull View view,
      @Nullable androidx.databinding.f component) {
    // The cast throws ClassCastException if the inherited bind returns a binding of another type
    // for this view.
    return (FragmentViewModelSettingsBinding)bind(component, view, R.layout.fragment_view_model_settings);
  }
}
