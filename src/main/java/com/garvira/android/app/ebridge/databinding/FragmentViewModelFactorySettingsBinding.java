/*
 * Holds typed references to the factory settings layout's widgets and to the
 * FactorySettingsViewModel they show. The protected constructor stores each widget it is handed in
 * a public final field. The static inflate overloads end in g.a, and the bind overloads end in
 * ViewDataBinding.bind. Each of them passes R.layout.fragment_view_model_factory_settings and
 * casts the result to this type. The overloads without a component argument supply g.fC() as the
 * component. setViewModel is abstract, so the subclass decides how mViewModel is stored and when
 * the widgets refresh; getViewModel only reads that field.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

//@formatter:off
@SuppressWarnings("all")
public abstract class FragmentViewModelFactorySettingsBinding extends ViewDataBinding {
  /**
   * The subclass binds the four switches, the three server text fields and the two spinners to
   * view-model values; the dividers, labels and layouts are exposed only for direct use by
   * callers.
   */
  public final SwitchCompat checkboxEnableVideoSwap;

  public final SwitchCompat checkboxForceCIF;

  public final SwitchCompat checkboxForceCamera1;

  public final SwitchCompat checkboxUploadDatabaseFileToServer;

  public final View logLevelDivider;

  public final View miscellaneousDivider;

  public final ScrollView scrollView;

  public final TextInputEditText secureMessengerServerAddress;

  public final TextInputLayout secureMessengerServerAddressLayout;

  public final MaterialBetterSpinner serverPresets;

  public final MaterialBetterSpinner spinnerLogLevel;

  public final TextView textViewLogLevel;

  public final TextView textViewMisc;

  public final TextView textViewServers;

  public final TextInputEditText trackingServerAddress;

  public final TextInputLayout trackingServerAddressLayout;

  public final TextInputEditText workflowServerAddress;

  public final TextInputLayout workflowServerAddressLayout;

  /**
   * Null until setViewModel runs; the subclass assigns it, and getViewModel returns whatever was
   * last assigned, including null.
   */
  protected FactorySettingsViewModel mViewModel;

  /**
   * _localFieldCount goes to the superclass unchanged and must equal the number of observed fields
   * the subclass tracks (nine in the implementation), because the superclass sizes its observer
   * slots from it.
   */
  protected FragmentViewModelFactorySettingsBinding(androidx.databinding.f _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat checkboxEnableVideoSwap, SwitchCompat checkboxForceCIF,
      SwitchCompat checkboxForceCamera1, SwitchCompat checkboxUploadDatabaseFileToServer,
      View logLevelDivider, View miscellaneousDivider, ScrollView scrollView,
      TextInputEditText secureMessengerServerAddress,
      TextInputLayout secureMessengerServerAddressLayout, MaterialBetterSpinner serverPresets,
      MaterialBetterSpinner spinnerLogLevel, TextView textViewLogLevel, TextView textViewMisc,
      TextView textViewServers, TextInputEditText trackingServerAddress,
      TextInputLayout trackingServerAddressLayout, TextInputEditText workflowServerAddress,
      TextInputLayout workflowServerAddressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxEnableVideoSwap = checkboxEnableVideoSwap;
    this.checkboxForceCIF = checkboxForceCIF;
    this.checkboxForceCamera1 = checkboxForceCamera1;
    this.checkboxUploadDatabaseFileToServer = checkboxUploadDatabaseFileToServer;
    this.logLevelDivider = logLevelDivider;
    this.miscellaneousDivider = miscellaneousDivider;
    this.scrollView = scrollView;
    this.secureMessengerServerAddress = secureMessengerServerAddress;
    this.secureMessengerServerAddressLayout = secureMessengerServerAddressLayout;
    this.serverPresets = serverPresets;
    this.spinnerLogLevel = spinnerLogLevel;
    this.textViewLogLevel = textViewLogLevel;
    this.textViewMisc = textViewMisc;
    this.textViewServers = textViewServers;
    this.trackingServerAddress = trackingServerAddress;
    this.trackingServerAddressLayout = trackingServerAddressLayout;
    this.workflowServerAddress = workflowServerAddress;
    this.workflowServerAddressLayout = workflowServerAddressLayout;
  }

  /**
   * The implementation stores the value, marks the bindings dirty and schedules a rebind, so
   * callers do not need to refresh the widgets themselves.
   */
  public abstract void setViewModel(FactorySettingsViewModel viewModel);

  public FactorySettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot follows LayoutInflater rules: when true the inflated layout is added to root, and
   * when false root only supplies layout parameters.
   */
  public static FragmentViewModelFactorySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
  }

  public static FragmentViewModelFactorySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, androidx.databinding.f component) {
    return (FragmentViewModelFactorySettingsBinding)androidx.databinding.g.a(inflater, R.layout.fragment_view_model_factory_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, by way of the component overload, which passes
   * null and false.
   */
  public static FragmentViewModelFactorySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.g.fC());
  }

  public static FragmentViewModelFactorySettingsBinding inflate(LayoutInflater inflater,
      androidx.databinding.f component) {
    return (FragmentViewModelFactorySettingsBinding)androidx.databinding.g.a(inflater, R.layout.fragment_view_model_factory_settings, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from this same layout
   * resource.
   */
  public static FragmentViewModelFactorySettingsBinding bind(View view) {
    return bind(view, androidx.databinding.g.fC());
  }

  public static FragmentViewModelFactorySettingsBinding bind(View view,
      androidx.databinding.f component) {
    return (FragmentViewModelFactorySettingsBinding)bind(component, view, R.layout.fragment_view_model_factory_settings);
  }
}
//@formatter:on
