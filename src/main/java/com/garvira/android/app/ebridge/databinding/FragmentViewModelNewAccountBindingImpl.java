/*
 * Binds the new-account form to a NewAccountViewModel in both directions. executeBindings reads
 * the model's five holders (display name, username, password, account enabled, remember password)
 * and writes them into the text fields and switches. Five listener objects do the reverse, reading
 * each view and calling setValue on the matching holder. Pending work is tracked in mDirtyFlags:
 * bits 0–4 are set by onFieldChange, bit 5 by setViewModel and bit 6 by invalidateAll.
 * executeBindings snapshots and clears that mask under the lock, then refreshes only what the set
 * bits cover. The constructor calls invalidateAll, so the first pass sets every view and installs
 * all five listeners.
 */
package com.garvira.android.app.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.h;
import androidx.lifecycle.q;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.newaccount.NewAccountViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentViewModelNewAccountBindingImpl extends FragmentViewModelNewAccountBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.b sIncludes = null;
    /**
     * Places the three TextInputLayouts into slots 6, 7 and 8 of the bindings array. The views in
     * slots 0–5 are the six whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.displayNameLayout, 6);
        sViewsWithIds.put(R.id.usernameLayout, 7);
        sViewsWithIds.put(R.id.passwordParent, 8);
    }
    /**
     * Copies the accountEnabled switch's checked state into viewModel.getAccountEnabled(). It is
     * attached to the switch only during a full rebind (bit 6).
     */
    private h accountEnabledandroidCheckedAttrChanged = new h() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = accountEnabled.isChecked();
            // localize variables for thread safety
            // viewModel
            NewAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getAccountEnabled()
            q<Boolean> viewModelAccountEnabled = null;
            // viewModel.getAccountEnabled() != null
            boolean viewModelAccountEnabledJavaLangObjectNull = false;



            // If the model or its holder is null, the switch change is dropped and nothing is
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccountEnabled = viewModel.getAccountEnabled();

                viewModelAccountEnabledJavaLangObjectNull = (viewModelAccountEnabled) != (null);
                if (viewModelAccountEnabledJavaLangObjectNull) {




                    viewModelAccountEnabled.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the String returned by androidx.databinding.a.c.e(displayName) into
     * viewModel.getDisplayName(), guarded against a null model or holder like the switch listener.
     */
    private h displayNameandroidTextAttrChanged = new h() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.a.c.e(displayName);
            // localize variables for thread safety
            // viewModel
            NewAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDisplayName()
            q<String> viewModelDisplayName = null;
            // viewModel.getDisplayName() != null
            boolean viewModelDisplayNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDisplayName = viewModel.getDisplayName();

                viewModelDisplayNameJavaLangObjectNull = (viewModelDisplayName) != (null);
                if (viewModelDisplayNameJavaLangObjectNull) {




                    viewModelDisplayName.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the password field: the String from androidx.databinding.a.c.e(password)
     * goes into viewModel.getPassword() when both are non-null.
     */
    private h passwordandroidTextAttrChanged = new h() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.a.c.e(password);
            // localize variables for thread safety
            // viewModel
            NewAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPassword()
            q<String> viewModelPassword = null;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the rememberPassword switch's checked state into viewModel.getRememberPassword(),
     * dropping it if the model or holder is null.
     */
    private h rememberPasswordandroidCheckedAttrChanged = new h() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rememberPassword.isChecked();
            // localize variables for thread safety
            // viewModel
            NewAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRememberPassword()
            q<Boolean> viewModelRememberPassword = null;
            // viewModel.getRememberPassword() != null
            boolean viewModelRememberPasswordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRememberPassword = viewModel.getRememberPassword();

                viewModelRememberPasswordJavaLangObjectNull = (viewModelRememberPassword) != (null);
                if (viewModelRememberPasswordJavaLangObjectNull) {




                    viewModelRememberPassword.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Stores the String from androidx.databinding.a.c.e(username) into viewModel.getUsername()
     * when the model and holder are non-null.
     */
    private h usernameandroidTextAttrChanged = new h() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.a.c.e(username);
            // localize variables for thread safety
            // viewModel
            NewAccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUsername()
            q<String> viewModelUsername = null;
            // viewModel.getUsername() != null
            boolean viewModelUsernameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {




                    viewModelUsername.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    // bits 0-4: live data fields, bit 5: view model, bit 6: full rebind
    private long mDirtyFlags = -1L;
    /**
     * 9 is the number of binding slots: six views in slots 0–5 plus the three ids mapped in
     * sViewsWithIds.
     */
    public FragmentViewModelNewAccountBindingImpl(@Nullable androidx.databinding.f bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentViewModelNewAccountBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // The array indices must agree with sViewsWithIds (6, 7, 8) and with the parent
        // constructor's parameter order. The 5 here is the count of local field ids 0–4 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (SwitchCompat) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (SwitchCompat) bindings[4]
            , (ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            );
        this.accountEnabled.setTag(null);
        this.displayName.setTag(null);
        this.password.setTag(null);
        this.rememberPassword.setTag(null);
        this.scrollView.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // Sets bit 6, so the first executeBindings writes every view and installs the five
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. 0x40 alone already selects every branch in
                // executeBindings, because every branch mask includes bit 6.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is routed to setViewModel. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setViewModel((NewAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewAccountViewModel ViewModel) {
        // Bit 5 marks all five holders for re-reading, since each branch mask (0x61, 0x62, 0x64,
        // 0x68, 0x70) contains 0x20.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of id 1, then schedules executeBindings through requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the id given to updateLiveDataRegistration in executeBindings: 0
        // display name, 1 username, 2 account enabled, 3 password, 4 remember password. Any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayName((q<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((q<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAccountEnabled((q<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelPassword((q<String>) object, fieldId);
            case 4 :
                return onChangeViewModelRememberPassword((q<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDisplayName(q<String> ViewModelDisplayName, int fieldId) {
        // Only fieldId 0 counts as a change. Then bit 0 is set and true is returned so that a
        // rebind follows; any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(q<String> ViewModelUsername, int fieldId) {
        // Bit 0x2 is the username bit tested by the 0x62 masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccountEnabled(q<Boolean> ViewModelAccountEnabled, int fieldId) {
        // Bit 0x4 is the account-enabled bit tested by the 0x64 masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(q<String> ViewModelPassword, int fieldId) {
        // Bit 0x8 is the password bit tested by the 0x68 masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRememberPassword(q<Boolean> ViewModelRememberPassword, int fieldId) {
        // Bit 0x10 is the remember-password bit tested by the 0x70 masks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayNameGet = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelUsernameGet = null;
        boolean viewModelAccountEnabledGet = false;
        boolean viewModelRememberPasswordGet = false;
        // localize variables for thread safety
        // viewModel.getDisplayName()
        q<String> viewModelDisplayName = null;
        // viewModel
        NewAccountViewModel viewModel = mViewModel;
        // viewModel.getDisplayName().getValue()
        java.lang.String viewModelDisplayNameValue = null;
        // viewModel.getUsername()
        q<String> viewModelUsername = null;
        // viewModel.getUsername().getValue()
        java.lang.String viewModelUsernameValue = null;
        // viewModel.getAccountEnabled()
        q<Boolean> viewModelAccountEnabled = null;
        // viewModel.getPassword()
        q<String> viewModelPassword = null;
        // viewModel.getAccountEnabled().getValue()
        java.lang.Boolean viewModelAccountEnabledValue = null;
        // viewModel.getPassword().getValue()
        java.lang.String viewModelPasswordValue = null;
        // viewModel.getRememberPassword()
        q<Boolean> viewModelRememberPassword = null;
        // viewModel.getRememberPassword().getValue()
        java.lang.Boolean viewModelRememberPasswordValue = null;

        // 0x7f covers all seven bits; with a zero mask no holder is read or re-registered.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is display-name bit 0, view-model bit 5 and full-rebind bit 6. For example,
            // after setViewModel the mask is 0x20, and 0x20 & 0x61 is nonzero, so the holder is
            // fetched from the new model again.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDisplayName()
                    viewModelDisplayName = viewModel.getDisplayName();
                }
                // Runs even when the holder is null, so slot 0 follows the current model rather
                // than one that was replaced or cleared.
                updateLiveDataRegistration(0, viewModelDisplayName);


                if (viewModelDisplayName != null) {
                    // read viewModel.getDisplayName().getValue()
                    viewModelDisplayNameValue = viewModelDisplayName.getValue();
                }


                // read viewModel.getDisplayName().getValue()
                viewModelDisplayNameGet = viewModelDisplayNameValue;
            }
            // 0x62 is username bit 1 plus bits 5 and 6.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUsername()
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(1, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.getUsername().getValue()
                    viewModelUsernameValue = viewModelUsername.getValue();
                }


                // read viewModel.getUsername().getValue()
                viewModelUsernameGet = viewModelUsernameValue;
            }
            // 0x64 is account-enabled bit 2 plus bits 5 and 6. safeUnbox below turns a null
            // Boolean into false.
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAccountEnabled()
                    viewModelAccountEnabled = viewModel.getAccountEnabled();
                }
                updateLiveDataRegistration(2, viewModelAccountEnabled);


                if (viewModelAccountEnabled != null) {
                    // read viewModel.getAccountEnabled().getValue()
                    viewModelAccountEnabledValue = viewModelAccountEnabled.getValue();
                }


                // read viewModel.getAccountEnabled().getValue()
                viewModelAccountEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAccountEnabledValue);
            }
            // 0x68 is password bit 3 plus bits 5 and 6.
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPassword()
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(3, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.getPassword().getValue()
                    viewModelPasswordValue = viewModelPassword.getValue();
                }


                // read viewModel.getPassword().getValue()
                viewModelPasswordGet = viewModelPasswordValue;
            }
            // 0x70 is remember-password bit 4 plus bits 5 and 6.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getRememberPassword()
                    viewModelRememberPassword = viewModel.getRememberPassword();
                }
                updateLiveDataRegistration(4, viewModelRememberPassword);


                if (viewModelRememberPassword != null) {
                    // read viewModel.getRememberPassword().getValue()
                    viewModelRememberPasswordValue = viewModelRememberPassword.getValue();
                }


                // read viewModel.getRememberPassword().getValue()
                viewModelRememberPasswordGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRememberPasswordValue);
            }
        }
        // Each view write uses the same mask as its read above, so a view is only set from a value
        // read in this pass.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.a.a_2.a(this.accountEnabled, viewModelAccountEnabledGet);
        }
        // The listeners go on only during a full rebind. They look up mViewModel each time they
        // fire, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.a.a_2.a(this.accountEnabled, accountEnabledandroidCheckedAttrChanged);
            androidx.databinding.a.c.a(this.displayName, displayNameandroidTextAttrChanged);
            androidx.databinding.a.c.a(this.password, passwordandroidTextAttrChanged);
            androidx.databinding.a.a_2.a(this.rememberPassword, rememberPasswordandroidCheckedAttrChanged);
            androidx.databinding.a.c.a(this.username, usernameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // When there is no model or holder, the null value read above is passed along.
            androidx.databinding.a.c.b(this.displayName, viewModelDisplayNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.a.c.b(this.password, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.a.a_2.a(this.rememberPassword, viewModelRememberPasswordGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.a.c.b(this.username, viewModelUsernameGet);
        }
    }
}
