/*
 * Binds a LoginFragmentViewModel to the login fragment's fields. Model and holder changes become
 * bits in mDirtyFlags. executeBindings consumes those bits, refreshes only the affected holders
 * and registrations, and passes their values on for the username and password fields. Text
 * listeners push field edits back into the holders, and the button's click callback calls login()
 * on the current model. Listener installation depends on bit 0x8, which the constructor sets
 * through invalidateAll.
 */
package com.garvira.android.app.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.q;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel;
import com.garvira.android.app.ebridge.generated.callback.OnClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements OnClickListener.Listener {


    private static final ViewDataBinding.b sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views fill slots 4 to 7 of an 8-slot array. Slots 0 to 3 are the scroll view,
        // the username field, the password field and the button.
        sViewsWithIds.put(R.id.imageViewEbridgeLogo, 4);
        sViewsWithIds.put(R.id.textInputLayoutUsername, 5);
        sViewsWithIds.put(R.id.textInputLayoutPassword, 6);
        sViewsWithIds.put(R.id.imageViewGdLogo, 7);
    }





    /**
     * Bit 0x1 marks the username holder, 0x2 the password holder, 0x4 a model change and 0x8 a
     * full invalidation. The starting -1 is replaced in the constructor.
     */
    private long mDirtyFlags = -1;

    /**
     * Created with id 1. The click handler does not look at the id.
     */
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLoginBindingImpl(androidx.databinding.f bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // 2 observed fields (local ids 0 and 1). Array indices follow the superclass parameter
        // order: 3, 4, 7, 0, 2, 1, 6, 5.
        super(bindingComponent, root, 2
                , (Button) bindings[3], (ImageView) bindings[4]
                , (ImageView) bindings[7], (ScrollView) bindings[0]
                , (TextInputEditText) bindings[2], (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[6], (TextInputLayout) bindings[5]
        );


        // Slots 0 to 3 were found by tag, and the tags are cleared once mapped.
        buttonLogin.setTag(null);

        scrollBarLogin.setTag(null);
        textInputEditTextPassword.setTag(null);
        textInputEditTextUsername.setTag(null);
        setRootTag(root);

        mCallback1 = new OnClickListener(this, 1);
        // The field initializers have run by now, so the two text listeners are non-null when bit
        // 0x8 installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits, which is harmless because 0x8 meets every mask that
                // executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1 and returns false for anything else.
        if (1 == variableId) {
            setViewModel((LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LoginFragmentViewModel ViewModel) {
        // Storing first means the rebind sees the new model. Bit 0x4 belongs to both 0xd and 0xe,
        // so both holders are reloaded.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the username holder and slot 1 the password holder, matching the
        // updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((q<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((q<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(q<java.lang.String> ViewModelUsername, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(q<java.lang.String> ViewModelPassword, int fieldId) {
        // Marks the password dirty (bit 0x2) only for fieldId 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits in one locked step, so later changes set new bits rather
            // than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String UsernameViewModelGet = null;
        java.lang.String PasswordViewModelGet = null;
        LoginFragmentViewModel ViewModel = mViewModel;
        q<java.lang.String> Username = null;
        q<java.lang.String> Password = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setViewModel the bits are 0x4, so 0x4 & 0xd is 4 and 0x4 & 0xe is 4,
            // and both branches run.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.username
                    Username = ViewModel.getUsername();
                }
                // Called with null when there is no model, so slot 0 tracks the current model's
                // holder. The username value then stays null.
                updateLiveDataRegistration(0, Username);


                if (Username != null) {
                    // read ViewModel.username.getValue()
                    UsernameViewModelGet = Username.getValue();
                }
            }
            // Password branch, using registration slot 1 and mask 0xe (0x2 | 0x4 | 0x8).
            if ((dirtyFlags & 0xeL) != 0) {
                    if (ViewModel != null) {
                        // read ViewModel.password
                        Password = ViewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, Password);
    
                    if (Password != null) {
                        // read ViewModel.password.getValue()
                        PasswordViewModelGet = Password.getValue();
                    }
                }
        }
        // Only full invalidation installs the click and text listeners. They read mViewModel at
        // the time they fire.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonLogin.setOnClickListener(mCallback1);
            androidx.databinding.a.c.a(this.textInputEditTextPassword, textInputEditTextPasswordandroidTextAttrChanged);
            androidx.databinding.a.c.a(this.textInputEditTextUsername, textInputEditTextUsernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextPassword, PasswordViewModelGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.a.c.b(this.textInputEditTextUsername, UsernameViewModelGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        LoginFragmentViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // With no model set, a click is ignored.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {




            ViewModel.login();
        }
    }

    /**
     * Writes the value c.e returns for the password field into the current model's password
     * holder, skipping the write when the model or the holder is null.
     */
    private androidx.databinding.h textInputEditTextPasswordandroidTextAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.password.getValue()
            // is ViewModel.password.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.a.c.e(textInputEditTextPassword);
            // localize variables for thread safety
            // ViewModel.password != null
            boolean ViewModelPasswordJavaLangObjectNull = false;
            // ViewModel
            LoginFragmentViewModel ViewModel = mViewModel;
            // ViewModel.password
            q<java.lang.String> ViewModelPassword = null;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;



            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {


                ViewModelPassword = ViewModel.getPassword();

                ViewModelPasswordJavaLangObjectNull = (ViewModelPassword) != (null);
                if (ViewModelPasswordJavaLangObjectNull) {




                    ViewModelPassword.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Same as the password listener, for the username field and holder.
     */
    private androidx.databinding.h textInputEditTextUsernameandroidTextAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            // Inverse of ViewModel.username.getValue()
            // is ViewModel.username.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.a.c.e(textInputEditTextUsername);
            // localize variables for thread safety
            // ViewModel.username != null
            boolean ViewModelUsernameJavaLangObjectNull = false;
            // ViewModel
            LoginFragmentViewModel ViewModel = mViewModel;
            // ViewModel.username
            q<java.lang.String> ViewModelUsername = null;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;



            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            if (ViewModelJavaLangObjectNull) {


                ViewModelUsername = ViewModel.getUsername();

                ViewModelUsernameJavaLangObjectNull = (ViewModelUsername) != (null);
                if (ViewModelUsernameJavaLangObjectNull) {




                    ViewModelUsername.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
}
