/*
 * Declares the typed view holder for the new-account form layout. It holds nine non-null view
 * fields, set once by the constructor: three text fields, the three layouts around them, two
 * switches and the enclosing scroll view. It also holds a NewAccountViewModel reference that
 * subclasses assign through setViewModel. The inflate overloads end in androidx.databinding.g.a
 * and the bind overloads in the inherited bind. Each names
 * R.layout.fragment_view_model_new_account and casts the result to this type. Overloads without a
 * component argument pass androidx.databinding.g.fC() in its place.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentViewModelNewAccountBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat accountEnabled;

  @NonNull
  public final TextInputEditText displayName;

  @NonNull
  public final TextInputLayout displayNameLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordParent;

  @NonNull
  public final SwitchCompat rememberPassword;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * Returned by getViewModel. It stays null until a subclass assigns it, for instance in
   * setViewModel.
   */
  protected NewAccountViewModel mViewModel;

  /**
   * _localFieldCount goes straight to the superclass; the Impl subclass passes 5, one per observed
   * view-model holder.
   */
  protected FragmentViewModelNewAccountBinding(androidx.databinding.f _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat accountEnabled, TextInputEditText displayName,
      TextInputLayout displayNameLayout, TextInputEditText password,
      TextInputLayout passwordParent, SwitchCompat rememberPassword, ScrollView scrollView,
      TextInputEditText username, TextInputLayout usernameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEnabled = accountEnabled;
    this.displayName = displayName;
    this.displayNameLayout = displayNameLayout;
    this.password = password;
    this.passwordParent = passwordParent;
    this.rememberPassword = rememberPassword;
    this.scrollView = scrollView;
    this.username = username;
    this.usernameLayout = usernameLayout;
  }

  /**
   * Implementations store the model and schedule a rebind. A null model is accepted, and the
   * switches then fall back to false.
   */
  public abstract void setViewModel(@Nullable NewAccountViewModel viewModel);

  @Nullable
  public NewAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentViewModelNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
  }

  @NonNull
  public static FragmentViewModelNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable androidx.databinding.f component) {
    // The cast succeeds only if the object returned for this layout id is a
    // FragmentViewModelNewAccountBinding.
    return (FragmentViewModelNewAccountBinding) androidx.databinding.g.a(inflater, R.layout.fragment_view_model_new_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentViewModelNewAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.g.fC());
  }

  @NonNull
  public static FragmentViewModelNewAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable androidx.databinding.f component) {
    // Always passes a null parent and false for attachToRoot, whatever the caller intends.
    return (FragmentViewModelNewAccountBinding) androidx.databinding.g.a(inflater, R.layout.fragment_view_model_new_account, null, false, component);
  }

  public static FragmentViewModelNewAccountBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.g.fC());
  }

  public static FragmentViewModelNewAccountBinding bind(@NonNull View view,
      @Nullable androidx.databinding.f component) {
    // The cast throws ClassCastException if the inherited bind returns a binding of another type
    // for this view.
    return (FragmentViewModelNewAccountBinding)bind(component, view, R.layout.fragment_view_model_new_account);
  }
}
