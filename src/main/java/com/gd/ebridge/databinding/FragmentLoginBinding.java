/*
 * Declares the login screen binding: final view references set once by the constructor, plus a
 * @Bindable mViewModel that a subclass assigns in setViewModel. The constructor tells
 * ViewDataBinding to expect 3 local field ids, which matches the three LiveData slots
 * FragmentLoginBindingImpl registers.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel;
import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentLoginBinding extends ViewDataBinding {

    public static final int ZERO;

    public final Button loginButton;
    public final ProgressBar progressBar;
    public final ScrollView scrollView;
    public final TextInputEditText passwordField;
    public final TextInputEditText usernameField;
    @Bindable
    protected LoginFragmentViewModel mViewModel;

    static {
        ZERO = 0;
    }

    public FragmentLoginBinding(Object _bindingComponent, View _root, Button loginButton, ProgressBar progressBar,
                                   ScrollView scrollView, TextInputEditText passwordField, TextInputEditText usernameField) {
        super(_bindingComponent, _root, 3);
        this.loginButton = loginButton;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.passwordField = passwordField;
        this.usernameField = usernameField;
    }
    public abstract void setViewModel(@Nullable LoginFragmentViewModel viewModel);

  /** Inflates fragment_login through the data-binding mapper, which builds the Impl. */
  public static FragmentLoginBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is inflated against root without being added to it; the
    // default DataBindingComponent from DataBindingUtil is handed to the binding.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_login, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
