/*
 * Holds typed references to the new-account form: two SwitchCompat toggles, three
 * TextInputEditText fields and the ScrollView, plus the NewAccountViewModel bound to them.
 * FragmentViewModelNewAccountBindingImpl fills these views and keeps them and the model's LiveData
 * in step in both directions. inflate returns that implementation through the data-binding
 * library.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentViewModelNewAccountBinding extends ViewDataBinding {
  public static final int NONE;

  static {
    NONE = 0;
  }

  /**
   * Fields follow the constructor parameter order, which the Impl relies on when it passes views
   * by position.
   */
  @NonNull
  public final SwitchCompat enabledSwitch;

  @NonNull
  public final TextInputEditText displayNameInput;

  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final SwitchCompat secondSwitch;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText passwordInput;

  @Bindable
  protected NewAccountViewModel mViewModel;

  public FragmentViewModelNewAccountBinding(Object _bindingComponent, View _root,
      SwitchCompat enabledSwitch, TextInputEditText displayNameInput,
      TextInputEditText usernameInput, SwitchCompat secondSwitch, ScrollView scrollView,
      TextInputEditText passwordInput) {
    // Five observable slots are reserved, one for each LiveData the Impl registers in slots 0 to
    // 4.
    super(_bindingComponent, _root, 5);
    this.enabledSwitch = enabledSwitch;
    this.displayNameInput = displayNameInput;
    this.usernameInput = usernameInput;
    this.secondSwitch = secondSwitch;
    this.scrollView = scrollView;
    this.passwordInput = passwordInput;
  }

  public abstract void setViewModel(@Nullable NewAccountViewModel viewModel);

  /** Inflates fragment_view_model_new_account through the data-binding mapper, which builds the Impl. */
  public static FragmentViewModelNewAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only if attachToRoot is true, with DataBindingUtil's default
    // component.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_view_model_new_account, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
