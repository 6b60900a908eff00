/*
 * Declares the data-binding base for a layout with two switches, three text inputs and a scroll
 * view, plus an AccountDetailsViewModel variable. The concrete Impl supplies setViewModel and the
 * binding pass. The constructor tells ViewDataBinding to track five observable fields, which
 * matches the five StateFlow slots the Impl registers.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentAccountDetailsBinding extends ViewDataBinding {
  public static final int VIEW_MODEL_ID = 0;

  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final TextInputEditText displayNameInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  /**
   * Protected, so the Impl's inverse listeners and executeBindings can read it directly. It is
   * written only through setViewModel.
   */
  @Bindable
  protected AccountDetailsViewModel mViewModel;

  public FragmentAccountDetailsBinding(Object _bindingComponent, View _root,
      SwitchCompat enabledSwitch, TextInputEditText displayNameInput,
      TextInputEditText passwordInput, TextInputEditText usernameInput, ScrollView scrollView,
      SwitchCompat rememberPasswordSwitch) {
    // 5 is the count of observable-field slots, numbered 0 to 4, that the Impl passes to
    // updateStateFlowRegistration and switches on in onFieldChange. Changing one without the other
    // breaks field tracking.
    super(_bindingComponent, _root, 5);
    this.enabledSwitch = enabledSwitch;
    this.displayNameInput = displayNameInput;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
    this.scrollView = scrollView;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
  }

  public abstract void setViewModel(@Nullable AccountDetailsViewModel viewModel);

  /** Inflates fragment_account_details through the data-binding mapper, which builds the Impl. */
  public static FragmentAccountDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot is forwarded unchanged. The default binding component supplies any
    // component-scoped binding adapters.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_account_details, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
