/*
 * Holds typed references to the settings layout's title and subtitle TextViews and its ScrollView,
 * plus a LoginSettingsViewModel reference. setViewModel is left to a concrete subclass, and
 * inflate returns the instance built by the data-binding library.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.settings.LoginSettingsViewModel;

public abstract class FragmentViewModelSettingsBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected LoginSettingsViewModel mViewModel;

  public FragmentViewModelSettingsBinding(Object _bindingComponent, View _root,
      TextView titleText, ScrollView scrollView, TextView subtitleText) {
    // Zero observable slots are reserved, so no LiveData or observable field can be tracked
    // through local-field registration.
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable LoginSettingsViewModel viewModel);

  /** Inflates fragment_view_model_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only if attachToRoot is true, with DataBindingUtil's default
    // component.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
