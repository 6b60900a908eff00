/*
 * Declares the abstract data-binding base for the read-message screen. It holds one final field
 * per view passed to its constructor, plus the bindable ReadMessageViewModel. Its static inflate
 * asks the data-binding library to build the concrete subclass, and that subclass supplies
 * setViewModel and the binding logic.
 */
package com.gd.ebridge.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gd.ebridge.fragments.readMessage.ReadMessageViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentReadMessageNewBinding extends ViewDataBinding {
/**
 * Public constant fixed at 0 by the static initializer that follows.
 */
public static final int INITIAL_VALUE;
static { INITIAL_VALUE = 0; }
/**
 * The 11 passed to super is the number of observable-field slots reserved for this binding, so a
 * subclass can watch at most 11 observables through slots 0 to 10; each view argument is stored in
 * the field of the same name.
 */
public FragmentReadMessageNewBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, LinearLayout linearLayout, RecyclerView recyclerView, RelativeLayout relativeLayout, ScrollView scrollView, SwitchCompat switchCompat, TextInputEditText inputField1, TextInputEditText inputField2, TextInputEditText inputField3, TextInputEditText inputField4, TextInputEditText inputField5, TextInputLayout inputLayout1, TextInputLayout inputLayout2, View bottomView) { super(_bindingComponent, _root, 11); this.rootLayout = rootLayout; this.linearLayout = linearLayout; this.recyclerView = recyclerView; this.relativeLayout = relativeLayout; this.scrollView = scrollView; this.switchCompat = switchCompat; this.inputField1 = inputField1; this.inputField2 = inputField2; this.inputField3 = inputField3; this.inputField4 = inputField4; this.inputField5 = inputField5; this.inputLayout1 = inputLayout1; this.inputLayout2 = inputLayout2; this.bottomView = bottomView; } public abstract void setViewModel(ReadMessageViewModel viewModel);
public final LinearLayout rootLayout; public final LinearLayout linearLayout;
public final RecyclerView recyclerView;
public final RelativeLayout relativeLayout;
public final ScrollView scrollView;
public final SwitchCompat switchCompat;
public final TextInputEditText inputField1; public final TextInputEditText inputField2;
public final TextInputEditText inputField3;
public final TextInputEditText inputField4;
public final TextInputEditText inputField5;
public final TextInputLayout inputLayout1; public final TextInputLayout inputLayout2;
public final View bottomView; 
@Bindable protected ReadMessageViewModel mViewModel;

  /** Inflates fragment_read_message_new through the data-binding mapper, which builds the Impl. */
  public static FragmentReadMessageNewBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through, so the library decides whether the inflated view is
    // added to root; the component used is the default one registered through DataBindingUtil.
    return ViewDataBinding.inflateInternal(inflater, com.garvira.android.app.eNetMessenger.R.layout.fragment_read_message_new, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
