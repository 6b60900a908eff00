/*
 * Declares the data-bound child-login screen. The abstract base holds the views picked out by the
 * layout and the bound ChildLoginViewModel, while ActivityChildLoginBindingImpl fills them and
 * does the binding work. inflate hands the layout to ViewDataBinding.inflateInternal, which
 * returns that Impl. Until setViewModel is called, mViewModel is null and the click and text
 * write-backs do nothing.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class ActivityChildLoginBinding extends ViewDataBinding {
  // Always 0; assigned in the static initializer.
  public static final int INIT_MARKER;

  public final Button loginButton;

  public final ScrollView scrollView;

  public final TextInputEditText usernameInput;

  public final TextInputEditText passwordInput;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  /**
   * Set only through setViewModel in the Impl, which reads it at click time and on every text
   * change.
   */
  @Bindable
  protected ChildLoginViewModel mViewModel;

  static {
    INIT_MARKER = 0;
  }

  public ActivityChildLoginBinding(Object _bindingComponent, View _root,
      Button loginButton, ScrollView scrollView, TextInputEditText usernameInput,
      TextInputEditText passwordInput, Toolbar toolbar, TextView toolbarTitle) {
    // two observed LiveData fields: username and password
    super(_bindingComponent, _root, 2);
    this.loginButton = loginButton;
    this.scrollView = scrollView;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The Impl stores the model, marks it dirty and requests a rebind.
   */
  public abstract void setViewModel(ChildLoginViewModel viewModel);

  /** Inflates activity_child_login through the data-binding mapper, which builds the Impl. */
  public static ActivityChildLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.activity_child_login, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root, so the view is neither attached nor given parent layout params.
   */
  public static ActivityChildLoginBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
