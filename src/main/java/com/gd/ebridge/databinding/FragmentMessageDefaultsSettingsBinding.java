/*
 * Declares the message-defaults settings binding: references to its scroll view, four titled
 * section layouts and three switches, plus a @Bindable mViewModel of
 * MessageDefaultSettingsViewModel. The constructor only stores the views it receives, and
 * setViewModel is left to a concrete subclass. inflate resolves the layout through the
 * data-binding library, which picks the concrete class to build.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel;

public abstract class FragmentMessageDefaultsSettingsBinding extends ViewDataBinding {

    public static final int ZERO;

    public final SwitchCompat enableSwitch;
    public final LinearLayout firstSectionLayout;
    public final TextView firstSectionTitle;
    public final LinearLayout fourthSectionLayout;
    public final TextView fourthSectionTitle;
    public final SwitchCompat secondSwitch;
    public final LinearLayout secondSectionLayout;
    public final TextView secondSectionTitle;
    public final ScrollView scrollView;
    public final SwitchCompat thirdSwitch;
    public final LinearLayout thirdSectionLayout;
    public final TextView thirdSectionTitle;
    @Bindable
    protected MessageDefaultSettingsViewModel mViewModel;

    static {
        ZERO = 0;
    }

    /**
     * Parameter order is not field order: secondSwitch and thirdSwitch follow firstSectionTitle,
     * and scrollView comes before the second section, so callers must match this signature
     * argument by argument; the views are stored unchecked.
     */
    public FragmentMessageDefaultsSettingsBinding(Object _bindingComponent, View _root, SwitchCompat enableSwitch,
                                                     LinearLayout firstSectionLayout, TextView firstSectionTitle, SwitchCompat secondSwitch,
                                                     SwitchCompat thirdSwitch, ScrollView scrollView, LinearLayout secondSectionLayout,
                                                     TextView secondSectionTitle, LinearLayout thirdSectionLayout, TextView thirdSectionTitle,
                                                     LinearLayout fourthSectionLayout, TextView fourthSectionTitle) {
        // 7 is the count of local field ids for observable registrations, so a subclass may use
        // slots 0 to 6.
        super(_bindingComponent, _root, 7);
        this.enableSwitch = enableSwitch;
        this.firstSectionLayout = firstSectionLayout;
        this.firstSectionTitle = firstSectionTitle;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.scrollView = scrollView;
        this.secondSectionLayout = secondSectionLayout;
        this.secondSectionTitle = secondSectionTitle;
        this.thirdSectionLayout = thirdSectionLayout;
        this.thirdSectionTitle = thirdSectionTitle;
        this.fourthSectionLayout = fourthSectionLayout;
        this.fourthSectionTitle = fourthSectionTitle;
    }
    public abstract void setViewModel(@Nullable MessageDefaultSettingsViewModel viewModel);

  /** Inflates fragment_message_defaults_settings through the data-binding mapper, which builds the Impl. */
  public static FragmentMessageDefaultsSettingsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; the default
    // DataBindingComponent from DataBindingUtil goes to the new binding.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_message_defaults_settings, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
