/*
 * Implements two-way binding between five views and five MutableStateFlow properties of
 * AccountDetailsViewModel. Forward direction: setViewModel or a flow emission sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits, re-reads
 * only the flows whose bits are set, re-registers them for observation, and pushes their values
 * into the text inputs and switches. Reverse direction: the five InverseBindingListener fields are
 * attached to the views on an invalidate-all pass and copy each edit or toggle back into the
 * matching flow. After construction, every read and write of mDirtyFlags takes the binding's own
 * monitor.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBindingKtx;

import com.garvira.android.app.eNetMessenger.R;

public class FragmentAccountDetailsBindingImpl extends FragmentAccountDetailsBinding {

    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     * passwordParent takes slot 6, the last of the seven slots mapBindings allocates, and is not
     * kept as a field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.passwordParent, 6);
    }
    // listeners
    public final androidx.databinding.InverseBindingListener displayNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(displayNameInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;
            // viewModel.displayName != null
            boolean viewModelDisplayNameJavaLangObjectNull = false;
            // viewModel.displayName
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelDisplayName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // The flow is fetched anew on every edit rather than cached, so the write always
                // targets the current model's flow.
                viewModelDisplayName = viewModel.getDisplayName();

                viewModelDisplayNameJavaLangObjectNull = (viewModelDisplayName) != (null);
                if (viewModelDisplayNameJavaLangObjectNull) {
                    // A StateFlow ignores a value equal to its current one, so retyping the same
                    // text emits nothing. A new value does emit and comes back through
                    // onFieldChange to setText. setText leaves the view alone when the text
                    // already matches, so an edit does not loop.
                    viewModelDisplayName.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for passwordInput and the password flow. With no view model set, the edit stays
     * only in the view.
     */
    public final androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel
            com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;
            // viewModel.password
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern for usernameInput and the username flow.
     */
    public final androidx.databinding.InverseBindingListener usernameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(usernameInput);
            // localize variables for thread safety
            // viewModel.username
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelUsername = null;
            // viewModel.username != null
            boolean viewModelUsernameJavaLangObjectNull = false;
            // viewModel
            com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelUsername = viewModel.getUsername();

                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {
                    viewModelUsername.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Reads the switch's checked state as a primitive boolean, which autoboxes into the Boolean
     * flow on setValue.
     */
    public final androidx.databinding.InverseBindingListener rememberPasswordandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = rememberPasswordSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.rememberPassword != null
            boolean viewModelRememberPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.rememberPassword
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelRememberPassword = null;
            // viewModel
            com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelRememberPassword = viewModel.getRememberPassword();

                viewModelRememberPasswordJavaLangObjectNull = (viewModelRememberPassword) != (null);
                if (viewModelRememberPasswordJavaLangObjectNull) {
                    viewModelRememberPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors the remember-password listener, for enabledSwitch and the enabled flow.
     * CompoundButtonBindingAdapter.setChecked changes the view only when its state differs, so the
     * round trip back to the switch stops there.
     */
    public final androidx.databinding.InverseBindingListener enabledandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = enabledSwitch.isChecked();
            // localize variables for thread safety
            // viewModel.enabled != null
            boolean viewModelEnabledJavaLangObjectNull = false;
            // viewModel.enabled
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelEnabled = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEnabled = viewModel.getEnabled();

                viewModelEnabledJavaLangObjectNull = (viewModelEnabled) != (null);
                if (viewModelEnabledJavaLangObjectNull) {
                    viewModelEnabled.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Entry point used when inflating. mapBindings walks the view tree once, filling seven slots
     * from the layout's binding tags and from sViewsWithIds, and the private constructor takes the
     * filled array.
     */
    public FragmentAccountDetailsBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    /**
     * Slot 0 is the root ScrollView, then 1 displayNameInput, 2 usernameInput, 3 passwordInput, 4
     * rememberPasswordSwitch and 5 enabledSwitch. The superclass parameter order differs from slot
     * order, so bindings[3] becomes passwordInput and bindings[2] becomes usernameInput.
     */
    private FragmentAccountDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        // mapBindings found these views by their binding tags. Clearing the tags hands the tag
        // slot back to app code.
        this.enabledSwitch.setTag(null);
        this.displayNameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.usernameInput.setTag(null);
        this.scrollView.setTag(null);
        this.rememberPasswordSwitch.setTag(null);
        // Stores this binding on the root view, so a later lookup of the root's binding returns
        // this instance.
        setRootTag(root);
        // Runs after the field initializers, so it replaces the all-ones starting value of
        // mDirtyFlags with 0x40 alone. The first executeBindings then reads every flow, because
        // each read mask includes 0x40, and installs the five inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 6 is set. It is part of all five read masks and the listener mask, so
                // it alone forces a full pass.
                mDirtyFlags = 0x40L;
        }
        // Schedules a binding pass rather than running it, so several invalidations before that
        // pass share one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including a bit set by a change that arrived
            // during executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 13 is the only id this binding accepts. Its value must be an
     * AccountDetailsViewModel or null, otherwise the cast throws ClassCastException. Any other id
     * returns false, so the caller knows nothing was set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model, which may be null, and sets bit 5. Bit 5 is in all five read masks, so
     * the next pass re-reads and re-registers every flow from the new model; listener
     * installation, bit 6, is not repeated. With null, each flow registration is dropped, the text
     * inputs receive null, and both switches read false from safeUnbox.
     */
    public void setViewModel(@Nullable com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Called by the library when a registered flow emits. localFieldId is the slot given to
     * updateStateFlowRegistration (0 rememberPassword, 1 username, 2 displayName, 3 enabled, 4
     * password), and it decides the cast. Returning true makes the library request a rebind; an
     * unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRememberPassword((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayName((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnabled((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPassword((kotlinx.coroutines.flow.MutableStateFlow<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRememberPassword(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelRememberPassword, int fieldId) {
        // Only fieldId 0 counts as a change. Bit 0x1 falls inside only the 0x61 mask, so the next
        // pass refreshes just rememberPasswordSwitch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelUsername, int fieldId) {
        // Bit 0x2 falls inside only the 0x62 masks. Example: an emission of a new username leaves
        // the flags at 0x2, and the next pass re-reads username and calls setText on usernameInput
        // while the other four views are untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayName(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelDisplayName, int fieldId) {
        // Bit 0x4 drives only displayNameInput, through mask 0x64.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Bit 0x8 drives only enabledSwitch, through mask 0x68.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> ViewModelPassword, int fieldId) {
        // Bit 0x10 drives only passwordInput, through mask 0x70.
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
        // Copies and zeroes the flags in one locked step. A change arriving while the views are
        // being updated sets fresh bits, which hasPendingBindings reports and a later pass
        // handles.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordValue = null;
        // The model is read once, so every branch below works against the same object.
        com.gd.ebridge.features.settings.accounts.AccountDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelUsernameValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelRememberPassword = null;
        boolean viewModelEnabledValueJavaLangBooleanUnbox = false;
        boolean viewModelRememberPasswordValueJavaLangBooleanUnbox = false;
        java.lang.Boolean viewModelRememberPasswordValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelDisplayName = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelUsername = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelDisplayNameValue = null;
        java.lang.Boolean viewModelEnabledValue = null;
        kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelEnabled = null;

        // 0x7f covers all seven flag bits, so the reads below run whenever anything is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 combines rememberPassword's bit, the view-model bit and the invalidate-all
            // bit. The flow is re-fetched if it emitted, if the model changed, or if everything
            // was invalidated.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rememberPassword
                        viewModelRememberPassword = viewModel.getRememberPassword();
                    }
                    // Points slot 0 at the current flow and drops any flow observed before. A null
                    // flow just removes the registration, so swapping models stops updates from
                    // the old model.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelRememberPassword);


                    // If the flow is null the value stays null. safeUnbox below then yields false,
                    // so the switch is unchecked instead of the code throwing.
                    if (viewModelRememberPassword != null) {
                        // read viewModel.rememberPassword.value
                        viewModelRememberPasswordValue = viewModelRememberPassword.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rememberPassword.value)
                    viewModelRememberPasswordValueJavaLangBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRememberPasswordValue);
            }
            // Same shape for username with mask 0x62. displayName (0x64), enabled (0x68) and
            // password (0x70) follow, each with its own registration slot.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.value
                        viewModelUsernameValue = viewModelUsername.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelDisplayName);


                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.value
                        viewModelDisplayNameValue = viewModelDisplayName.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelEnabled);


                    // As with rememberPassword, a null enabled value unboxes to false.
                    if (viewModelEnabled != null) {
                        // read viewModel.enabled.value
                        viewModelEnabledValue = viewModelEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enabled.value)
                    viewModelEnabledValueJavaLangBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledValue);
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.value
                        viewModelPasswordValue = viewModelPassword.getValue();
                    }
            }
        }
        // View writes come after all reads and use the same masks, so only views whose inputs were
        // re-read are touched. Values from branches that did not run would still be their null or
        // false defaults.
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enabledSwitch, viewModelEnabledValueJavaLangBooleanUnbox);
        }
        // Runs on any pass started by invalidateAll, including the first one from the constructor.
        // Later invalidations reattach the same listener objects. The before, on and after text
        // watchers are passed as null, so only the two-way listener is attached.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enabledSwitch, null, enabledandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.displayNameInput, null, null, null, displayNameInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameInputandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rememberPasswordSwitch, null, rememberPasswordandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayNameInput, viewModelDisplayNameValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, viewModelUsernameValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rememberPasswordSwitch, viewModelRememberPasswordValueJavaLangBooleanUnbox);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rememberPassword
        flag 1 (0x2L): viewModel.username
        flag 2 (0x4L): viewModel.displayName
        flag 3 (0x8L): viewModel.enabled
        flag 4 (0x10L): viewModel.password
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all (set by invalidateAll)
    flag mapping end*/
}
