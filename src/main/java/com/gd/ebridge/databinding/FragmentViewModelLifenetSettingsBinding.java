/*
 * Holds typed references to the Lifenet settings layout: four sections, each a LinearLayout with a
 * TextView that shows one value, plus the enclosing ScrollView. It also holds the
 * LifenetSettingsViewModel they display. FragmentViewModelLifenetSettingsBindingImpl supplies the
 * views and implements setViewModel. inflate is the entry point, returning that implementation
 * through the data-binding library.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel;

public abstract class FragmentViewModelLifenetSettingsBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  /**
   * Text and section fields alternate in the same order as the constructor parameters. The Impl
   * passes them by position, so reordering one side breaks the other.
   */
  @NonNull
  public final TextView maxRecordAgeText;

  @NonNull
  public final LinearLayout maxRecordAgeSection;

  @NonNull
  public final TextView maxRecordCountText;

  @NonNull
  public final LinearLayout maxRecordCountSection;

  @NonNull
  public final TextView recordPollingIntervalText;

  @NonNull
  public final LinearLayout recordPollingIntervalSection;

  @NonNull
  public final TextView maxRecordPollingDurationText;

  @NonNull
  public final LinearLayout maxRecordPollingDurationSection;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected LifenetSettingsViewModel mViewModel;

  public FragmentViewModelLifenetSettingsBinding(Object _bindingComponent, View _root,
      TextView maxRecordAgeText, LinearLayout maxRecordAgeSection,
      TextView maxRecordCountText, LinearLayout maxRecordCountSection,
      TextView recordPollingIntervalText, LinearLayout recordPollingIntervalSection,
      TextView maxRecordPollingDurationText, LinearLayout maxRecordPollingDurationSection,
      ScrollView scrollView) {
    // Four observable slots are reserved because the Impl registers one LiveData label in each of
    // slots 0 to 3.
    super(_bindingComponent, _root, 4);
    this.maxRecordAgeText = maxRecordAgeText;
    this.maxRecordAgeSection = maxRecordAgeSection;
    this.maxRecordCountText = maxRecordCountText;
    this.maxRecordCountSection = maxRecordCountSection;
    this.recordPollingIntervalText = recordPollingIntervalText;
    this.recordPollingIntervalSection = recordPollingIntervalSection;
    this.maxRecordPollingDurationText = maxRecordPollingDurationText;
    this.maxRecordPollingDurationSection = maxRecordPollingDurationSection;
    this.scrollView = scrollView;
  }

  /**
   * The Impl stores the model, marks the view-model dirty bit and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable LifenetSettingsViewModel viewModel);

  /** Inflates fragment_view_model_lifenet_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelLifenetSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only if attachToRoot is true, and uses the default component
    // from DataBindingUtil.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_lifenet_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
