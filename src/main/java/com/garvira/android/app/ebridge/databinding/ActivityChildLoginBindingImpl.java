/*
 * Keeps a ChildLoginViewModel's username and password holders and the two text fields in step, in
 * both directions. Setting the model, or a change reported for either holder, sets a bit in
 * mDirtyFlags and leads to executeBindings. executeBindings takes and clears the bits under the
 * lock, re-reads only the affected holders and passes their values on for the fields. In the other
 * direction, two text listeners copy field text into the holders, and the button's click callback
 * calls login(). The constructor's invalidateAll is required, because bit 0x8 is the only path
 * that installs the click and text listeners.
 */
package com.garvira.android.app.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.q;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginViewModel;
import com.garvira.android.app.ebridge.generated.callback.OnClickListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivityChildLoginBindingImpl extends ActivityChildLoginBinding implements OnClickListener.Listener {


    private static final ViewDataBinding.b sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expression are found by id and placed in slots 4 to 9 of a
        // 10-slot array. Slots 0 to 3 hold the scroll view, the username field, the password field
        // and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.imageViewEbridgeLogo, 6);
        sViewsWithIds.put(R.id.textInputLayoutUsername, 7);
        sViewsWithIds.put(R.id.textInputLayoutPassword, 8);
        sViewsWithIds.put(R.id.imageViewGdLogo, 9);
    }





    /**
     * Bit 0x1 means the username holder changed, 0x2 the password holder changed, 0x4 a new model
     * was set, and 0x8 a full invalidation. The -1 start value is replaced by invalidateAll at the
     * end of the constructor.
     */
    private long mDirtyFlags = -1;

    /**
     * Created with id 1. _internalCallbackOnClick ignores the id, so every click routed through it
     * means login.
     */
    private final android.view.View.OnClickListener mCallback4;

    public ActivityChildLoginBindingImpl(androidx.databinding.f bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityChildLoginBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed fields: local id 0 for username and 1 for password. The
        // casts follow the superclass parameter order, which is why the indices run 3, 6, 9, 0, 2,
        // 1, 8, 7, 4, 5.
        super(bindingComponent, root, 2
                , (Button) bindings[3], (ImageView) bindings[6]
                , (ImageView) bindings[9], (ScrollView) bindings[0], (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[8]
                , (TextInputLayout) bindings[7]
                , (Toolbar) bindings[4]
                , (TextView) bindings[5]
        );


        buttonLogin.setTag(null);

        scrollViewChildLogin.setTag(null);
        textInputEditTextPassword.setTag(null);
        textInputEditTextUsername.setTag(null);
        setRootTag(root);

        mCallback4 = new OnClickListener(this, 1);
        // This runs after the field initializers, so both text listeners already exist when bit
        // 0x8 makes executeBindings install them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already meets every mask in
                // executeBindings (0xf, 0xd, 0xe and 0x8).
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
        // Only variable id 1 is known. Any other id leaves the binding unchanged and returns
        // false.
        if (1 == variableId) {
            setViewModel((ChildLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ChildLoginViewModel ViewModel) {
        // The field is written before the bit is set, so the next pass reads the new model. 0x4
        // lies in both 0xd and 0xe, so both holders are re-read. Property id 1 matches the id
        // setVariable accepts.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, with 0 for username and 1
        // for password. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsername((q<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((q<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsername(q<java.lang.String> ViewModelUsername, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other id is reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(q<java.lang.String> ViewModelPassword, int fieldId) {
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
            // The bits are taken and cleared together inside the lock, so a change that arrives
            // during this pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String UsernameViewModelGet = null;
        java.lang.String PasswordViewModelGet = null;
        ChildLoginViewModel ViewModel = mViewModel;
        q<java.lang.String> Username = null;
        q<java.lang.String> Password = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8. Example: a username change alone leaves 0x1, so 0x1 & 0xd is
            // 1 and this branch runs, while 0x1 & 0xe is 0 and the password branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read ViewModel.username
                    Username = ViewModel.getUsername();
                }
                // This runs with null when there is no model, so registration slot 0 follows
                // whatever the current model returns. With no model or no holder, the value passed
                // for the username field stays null.
                updateLiveDataRegistration(0, Username);


                if (Username != null) {
                    // read ViewModel.username.getValue()
                    UsernameViewModelGet = Username.getValue();
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, and this branch mirrors the username branch using
            // registration slot 1.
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
        // Listeners are installed only on full invalidation, not on a model change. The text
        // listeners read mViewModel each time they fire, so they follow the current model anyway.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonLogin.setOnClickListener(mCallback4);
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
        ChildLoginViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, and with no model set a click does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {




            ViewModel.login();
        }
    }

    /**
     * Writes the value c.e returns for the password field into the current model's password
     * holder. It does nothing when the model or the holder is null.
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
            ChildLoginViewModel ViewModel = mViewModel;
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
     * Username counterpart of the password listener, with the same null checks on the model and
     * its holder.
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
            ChildLoginViewModel ViewModel = mViewModel;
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
