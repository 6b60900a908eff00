/*
 * Gives the login fragment typed access to the views of R.layout.fragment_login and holds the
 * LoginFragmentViewModel they show. The scroll view, logos, input layouts, edit fields and button
 * arrive through the protected constructor from a subclass, which also implements setViewModel.
 * The inflate and bind overloads all target that layout, and those without a component take it
 * from androidx.databinding.g.fC(). Unlike the child login binding, this type has no toolbar
 * views.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentLoginBinding extends ViewDataBinding {


    public final ImageView imageViewEbridgeLogo;
    public final ImageView imageViewGdLogo;
    public final ScrollView scrollBarLogin;
    public final TextInputLayout textInputLayoutPassword;
    public final TextInputLayout textInputLayoutUsername;
    public final Button buttonLogin;
    public final TextInputEditText textInputEditTextPassword;
    public final TextInputEditText textInputEditTextUsername;

    /**
     * Parameter order, not field order, is the contract a subclass's positional arguments must
     * match. _localFieldCount is passed straight to the base class.
     */
    protected FragmentLoginBinding(androidx.databinding.f _bindingComponent, View _root, int _localFieldCount, Button buttonLogin, ImageView imageViewEbridgeLogo, ImageView imageViewGdLogo, ScrollView scrollBarLogin, TextInputEditText textInputEditTextPassword, TextInputEditText textInputEditTextUsername,TextInputLayout textInputLayoutPassword, TextInputLayout textInputLayoutUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLogin = buttonLogin;
        this.imageViewEbridgeLogo = imageViewEbridgeLogo;
        this.imageViewGdLogo = imageViewGdLogo;
        this.scrollBarLogin = scrollBarLogin;
        this.textInputEditTextPassword = textInputEditTextPassword;
        this.textInputEditTextUsername = textInputEditTextUsername;
        this.textInputLayoutPassword = textInputLayoutPassword;
        this.textInputLayoutUsername = textInputLayoutUsername;
    }

    /**
     * Null until setViewModel has run, then the model last passed in.
     */
    public LoginFragmentViewModel getViewModel() {
        return mViewModel;
    }




    /**
     * Written by FragmentLoginBindingImpl.setViewModel before it sets dirty bit 0x4.
     */
    protected LoginFragmentViewModel mViewModel;

    public abstract void setViewModel(LoginFragmentViewModel viewModel);


    /**
     * Delegates with the component from androidx.databinding.g.fC().
     */
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.f bindingComponent) {
        return (FragmentLoginBinding)androidx.databinding.g.a(inflater, R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }
    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.g.fC());
    }
    /**
     * Passes null as root and false for attachToRoot, so the returned binding's root is not
     * attached anywhere.
     */
    public static FragmentLoginBinding inflate(LayoutInflater inflater, androidx.databinding.f bindingComponent) {
        return (FragmentLoginBinding)androidx.databinding.g.a(inflater, R.layout.fragment_login, null, false, bindingComponent);
    }
    public static FragmentLoginBinding bind(View view) {
        return bind(view, androidx.databinding.g.fC());
    }
    /**
     * Binds an existing view, and the cast assumes the view was inflated from
     * R.layout.fragment_login.
     */
    public static FragmentLoginBinding bind(View view, androidx.databinding.f bindingComponent) {
        return (FragmentLoginBinding)bind(bindingComponent, view, R.layout.fragment_login);
    }
}
