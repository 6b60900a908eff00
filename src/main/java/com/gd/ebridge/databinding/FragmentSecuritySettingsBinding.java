/*
 * Declares the views of the security settings layout and the view model slot that the concrete
 * binding fills in and binds. The static inflate method builds a binding for that layout through
 * the data-binding library.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel;

public abstract class FragmentSecuritySettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final android.widget.LinearLayout auditTrailLayout;
    public final android.widget.TextView signOutFirstText;
    public final androidx.appcompat.widget.SwitchCompat auditTrailSwitch;
    public final androidx.appcompat.widget.SwitchCompat signOutSwitch;
    public final androidx.appcompat.widget.SwitchCompat adminPasswordSwitch;
    public final com.google.android.material.textfield.TextInputEditText lseditAdminPassword;
    public final android.widget.ScrollView scrollView;
    public final androidx.constraintlayout.widget.ConstraintLayout adminPasswordParent;
    public final android.widget.TextView auditTrailFirstText;
    public final androidx.appcompat.widget.SwitchCompat auditTrailToggle;
    public final androidx.appcompat.widget.SwitchCompat adminPasswordToggle;
    /**
     * The bound view model; the concrete setViewModel stores it here, and the bindings read it on
     * each pass.
     */
    @Bindable
    protected MessengerSecuritySettingsViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Receives views already found in the inflated layout and keeps each one in a final field.
     */
    public FragmentSecuritySettingsBinding(Object _bindingComponent, View _root
        , android.widget.LinearLayout auditTrailLayout, android.widget.TextView signOutFirstText,
        androidx.appcompat.widget.SwitchCompat auditTrailSwitch,
        androidx.appcompat.widget.SwitchCompat signOutSwitch,
        androidx.appcompat.widget.SwitchCompat adminPasswordSwitch,
        com.google.android.material.textfield.TextInputEditText lseditAdminPassword,
        android.widget.ScrollView scrollView,
        androidx.constraintlayout.widget.ConstraintLayout adminPasswordParent,
        android.widget.TextView auditTrailFirstText,
        androidx.appcompat.widget.SwitchCompat auditTrailToggle,
        androidx.appcompat.widget.SwitchCompat adminPasswordToggle) {
        // Reserves six local field ids for observed values; the concrete binding registers one
        // flow under each of ids 0 to 5.
        super(_bindingComponent, _root, 6);
        this.auditTrailLayout = auditTrailLayout;
        this.signOutFirstText = signOutFirstText;
        this.auditTrailSwitch = auditTrailSwitch;
        this.signOutSwitch = signOutSwitch;
        this.adminPasswordSwitch = adminPasswordSwitch;
        this.lseditAdminPassword = lseditAdminPassword;
        this.scrollView = scrollView;
        this.adminPasswordParent = adminPasswordParent;
        this.auditTrailFirstText = auditTrailFirstText;
        this.auditTrailToggle = auditTrailToggle;
        this.adminPasswordToggle = adminPasswordToggle;
    }
    /**
     * The concrete binding implements this by storing the model, marking its bindings dirty and
     * scheduling a rebind.
     */
    public abstract void setViewModel(com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel viewModel);

  /** Inflates fragment_security_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentSecuritySettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent; attachToRoot decides whether the inflated view is
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_security_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
