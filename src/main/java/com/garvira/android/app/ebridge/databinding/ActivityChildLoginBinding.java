/*
 * Gives screen code typed access to the views of R.layout.activity_child_login and holds the
 * ChildLoginViewModel those views are bound to. Every static inflate and bind overload resolves to
 * that layout and casts the result to this type. The overloads without a component argument fill
 * it in from androidx.databinding.g.fC(). A subclass supplies the views through the protected
 * constructor and implements setViewModel. ActivityChildLoginBindingImpl is the only code shown
 * that writes mViewModel, and it does so through setViewModel.
 */
package com.garvira.android.app.ebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ActivityChildLoginBinding extends ViewDataBinding {


    public final ImageView imageViewEbridgeLogo;
    public final ImageView imageViewGdLogo;
    public final ScrollView scrollViewChildLogin;
    public final TextInputLayout textInputLayoutPassword;
    public final TextInputLayout textInputLayoutUsername;
    public final Button buttonLogin;
    public final TextInputEditText textInputEditTextPassword;
    public final TextInputEditText textInputEditTextUsername;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * Views are stored by name, so a subclass must pass them in this parameter order rather than
     * the field order above. _localFieldCount goes to the base class unchanged.
     */
    protected ActivityChildLoginBinding(androidx.databinding.f _bindingComponent, View _root, int _localFieldCount, Button buttonLogin, ImageView imageViewEbridgeLogo, ImageView imageViewGdLogo, ScrollView scrollViewChildLogin, TextInputEditText textInputEditTextPassword, TextInputEditText textInputEditTextUsername,TextInputLayout textInputLayoutPassword, TextInputLayout textInputLayoutUsername, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLogin = buttonLogin;
        this.imageViewEbridgeLogo = imageViewEbridgeLogo;
        this.imageViewGdLogo = imageViewGdLogo;
        this.scrollViewChildLogin = scrollViewChildLogin;
        this.textInputEditTextPassword = textInputEditTextPassword;
        this.textInputEditTextUsername = textInputEditTextUsername;
        this.textInputLayoutPassword = textInputLayoutPassword;
        this.textInputLayoutUsername = textInputLayoutUsername;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Returns whatever setViewModel last stored, or null before the first call.
     */
    public ChildLoginViewModel getViewModel() {
        return mViewModel;
    }




    /**
     * Protected so the subclass's setViewModel can write it before it marks the binding dirty.
     */
    protected ChildLoginViewModel mViewModel;

    /**
     * In ActivityChildLoginBindingImpl this stores the model, sets dirty bit 0x4 and requests a
     * rebind.
     */
    public abstract void setViewModel(ChildLoginViewModel viewModel);


    /**
     * Same as the four-argument form, with the component taken from androidx.databinding.g.fC().
     */
    public static ActivityChildLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.g.fC());
    }
    public static ActivityChildLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.f bindingComponent) {
        return (ActivityChildLoginBinding)androidx.databinding.g.a(inflater, R.layout.activity_child_login, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, since root is null and attachToRoot is false, so the caller must
     * place getRoot() into a hierarchy itself.
     */
    public static ActivityChildLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.g.fC());
    }
    public static ActivityChildLoginBinding inflate(LayoutInflater inflater, androidx.databinding.f bindingComponent) {
        return (ActivityChildLoginBinding)androidx.databinding.g.a(inflater, R.layout.activity_child_login, null, false, bindingComponent);
    }
    public static ActivityChildLoginBinding bind(View view) {
        return bind(view, androidx.databinding.g.fC());
    }
    /**
     * Binds a view that was already inflated against R.layout.activity_child_login, and the cast
     * assumes the view came from that layout.
     */
    public static ActivityChildLoginBinding bind(View view, androidx.databinding.f bindingComponent) {
        return (ActivityChildLoginBinding)bind(bindingComponent, view, R.layout.activity_child_login);
    }
}
