/*
 * Declares the views of the settings menu layout and the SettingsViewModel slot that a concrete
 * binding fills in. The static inflate method builds a binding for fragment_settings through the
 * data-binding library.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.settingsMenu.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final android.widget.TextView headerText;
    public final android.widget.TextView subtitleText;
    public final androidx.appcompat.widget.SwitchCompat notificationSwitch;
    public final androidx.appcompat.widget.SwitchCompat soundSwitch;
    public final android.widget.TextView summaryText;
    public final android.view.View divider;
    public final android.widget.TextView valueText;
    public final android.view.View divider2;
    public final android.widget.TextView label1;
    public final android.widget.TextView label2;
    public final android.widget.TextView label3;
    public final android.widget.TextView label4;
    public final android.widget.TextView label5;
    public final android.widget.TextView label6;
    public final android.widget.TextView label7;
    public final android.widget.TextView label8;
    public final android.widget.TextView label9;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The view model for the concrete binding, which sets it through setViewModel.
     */
    @Bindable
    protected SettingsViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Receives views already located in the inflated layout and keeps each in a final field in
     * argument order. Because many arguments share the TextView type, a swapped argument compiles
     * and quietly binds the wrong view.
     */
    public FragmentSettingsBinding(Object _bindingComponent, View _root
        , android.widget.TextView headerText, android.widget.TextView subtitleText,
        androidx.appcompat.widget.SwitchCompat notificationSwitch,
        androidx.appcompat.widget.SwitchCompat soundSwitch, android.widget.TextView summaryText,
        android.view.View divider, android.widget.TextView valueText, android.view.View divider2,
        android.widget.TextView label1, android.widget.TextView label2,
        android.widget.TextView label3, android.widget.TextView label4,
        android.widget.TextView label5, android.widget.TextView label6, android.widget.TextView label7,
        android.widget.TextView label8, android.widget.TextView label9,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
        // Reserves three local field ids for observed values in the data-binding base class.
        super(_bindingComponent, _root, 3);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.notificationSwitch = notificationSwitch;
        this.soundSwitch = soundSwitch;
        this.summaryText = summaryText;
        this.divider = divider;
        this.valueText = valueText;
        this.divider2 = divider2;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
    public abstract void setViewModel(com.gd.ebridge.features.settings.settingsMenu.SettingsViewModel viewModel);

  /** Inflates fragment_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent. When attachToRoot is false, the view takes root's
    // layout params but is not added to root.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
