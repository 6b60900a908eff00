/*
 * Declares the view fields and view-model slot of the factory settings screen and inflates its
 * layout; a concrete subclass supplies setViewModel and all binding logic. The constructor
 * receives views that have already been found, stores each in a final field and tells the base
 * binding how many local observable fields to track.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public abstract class FragmentViewModelFactorySettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE;
    /**
     * Current view model; the subclass reads it in executeBindings and in each inverse listener,
     * where a null value means view edits are dropped.
     */
    @Bindable
    protected FactorySettingsViewModel mViewModel;
    /**
     * Views taken from the inflated layout; each is final and assigned once in the constructor.
     */
    public final SwitchCompat primarySwitch;
    public final SwitchCompat secondarySwitch;
    public final SwitchCompat tertiarySwitch;
    public final Button deleteAllCasesButton;
    public final Button deleteAllMessagesButton;
    public final TextInputEditText trackingServerAddressField;
    public final View logLevelDivider;
    public final View miscellaneousDivider;
    public final Button resetLocationButton;
    public final ScrollView settingsScrollView;
    public final MaterialBetterSpinner logLevelSpinner;
    public final MaterialBetterSpinner serverSpinner;
    public final TextInputEditText workflowServerAddressField;
    public final TextInputEditText ebridgeServerAddressField;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Callers must pass views in this exact parameter order, because several parameters share a
     * type and a swapped argument would still compile but bind the wrong view.
     */
    public FragmentViewModelFactorySettingsBinding(Object bindingComponent, View root, SwitchCompat primarySwitch,
            SwitchCompat secondarySwitch, SwitchCompat tertiarySwitch, Button deleteAllCasesButton,
            Button deleteAllMessagesButton, TextInputEditText trackingServerAddressField, View logLevelDivider,
            View miscellaneousDivider, Button resetLocationButton, ScrollView settingsScrollView,
            MaterialBetterSpinner logLevelSpinner, MaterialBetterSpinner serverSpinner,
            TextInputEditText workflowServerAddressField, TextInputEditText ebridgeServerAddressField) {
        // eight observed LiveData fields
        super(bindingComponent, root, 8);
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
        this.tertiarySwitch = tertiarySwitch;
        this.deleteAllCasesButton = deleteAllCasesButton;
        this.deleteAllMessagesButton = deleteAllMessagesButton;
        this.trackingServerAddressField = trackingServerAddressField;
        this.logLevelDivider = logLevelDivider;
        this.miscellaneousDivider = miscellaneousDivider;
        this.resetLocationButton = resetLocationButton;
        this.settingsScrollView = settingsScrollView;
        this.logLevelSpinner = logLevelSpinner;
        this.serverSpinner = serverSpinner;
        this.workflowServerAddressField = workflowServerAddressField;
        this.ebridgeServerAddressField = ebridgeServerAddressField;
    }

    /**
     * Implemented by the subclass, which stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(FactorySettingsViewModel viewModel);

  /** Inflates fragment_view_model_factory_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelFactorySettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_factory_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
