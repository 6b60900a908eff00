/*
 * Keeps the login form in step with three LiveData of LoginFragmentViewModel. A LiveData change, a
 * new view model or the initial pass sets a bit in mDirtyFlags and requests a rebind;
 * executeBindings takes and clears the bits under the instance lock, re-reads and re-registers
 * only the LiveData whose masks match, and updates the matching views. Text watchers attached on
 * the initial pass copy typed username and password back into their LiveData, and the login button
 * reaches onPositionClick through an OnClickListener with source id 1.
 */
package com.gd.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel;
import com.gd.ebridge.generated.callback.OnClickListener;
import com.gd.utils.LogExtensionKt;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the login views to three LiveData of LoginFragmentViewModel. Button clicks are routed to
 * viewModel.authenticate.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements OnClickListener.Listener {

    /**
     * Id-only views with no binding expression, placed by mapBindings at slots 5 to 8 after the
     * five tagged views at 0 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewEbridgeLogo, 5);
        sViewsWithIds.put(R.id.textInputLayoutUsername, 6);
        sViewsWithIds.put(R.id.textInputLayoutPassword, 7);
        sViewsWithIds.put(R.id.imageViewGdLogo, 8);
    }

    public FragmentLoginBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 9 slots: 5 views found by binding tags plus the 4 ids in sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent,
                                     @NonNull Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[3]
            , (ProgressBar) bindings[4]
            , (ScrollView) bindings[0]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[1]
            );
        // Clears the binding tags used to find these views; setRootTag then ties the root view to
        // this binding.
        this.loginButton.setTag(null);
        this.progressBar.setTag(null);
        this.scrollView.setTag(null);
        this.passwordField.setTag(null);
        this.usernameField.setTag(null);
        setRootTag(root);
        // listeners
        loginClickListener = new OnClickListener(this, 1);
        // Field initializers run before the constructor body wherever they sit in the class, so
        // mDirtyFlags is already -1L here and invalidateAll replaces it with 0x10, the
        // initial-pass bit contained in every mask of executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, the initial 0x10 included; checked under the lock the
            // writers here use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((LoginFragmentViewModel) variable);
        }
        else {
            // Other ids return false, signalling that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LoginFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 appears in the masks of all three LiveData blocks, so the next pass re-reads
            // and re-registers each from the new model; the 0x10-only listener setup is skipped
            // because the listeners read mViewModel when they fire.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration: 0 progress visibility, 1
        // username, 2 password. A true return makes the base class request a rebind; other slots
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProgressVisibility((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelUsernameLiveData((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPasswordLiveData((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgressVisibility(MutableLiveData<java.lang.Integer> ViewModelProgressVisibility, int fieldId) {
        // Only fieldId 0, the whole-value change, sets bit 0x1; the username and password handlers
        // do the same with 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsernameLiveData(MutableLiveData<java.lang.String> ViewModelUsernameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordLiveData(MutableLiveData<java.lang.String> ViewModelPasswordLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed in one locked step, so a change during this pass sets a new
        // bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Integer> viewModelProgressVisibility = null;
        LiveData<java.lang.String> viewModelUsernameLiveData = null;
        java.lang.Integer viewModelProgressVisibilityGet = null;
        java.lang.String viewModelUsernameLiveDataGet = null;
        LiveData<java.lang.String> viewModelPasswordLiveData = null;
        java.lang.String viewModelPasswordLiveDataGet = null;
        LoginFragmentViewModel viewModel = mViewModel;

        // 0x1f is all five bits; each inner mask is one LiveData bit plus 0x18, the view-model and
        // initial bits. Example: the password LiveData changes, flags are 0x4, so only the 0x1c
        // block runs and only passwordField is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisibility
                        viewModelProgressVisibility = viewModel.getProgressVisibility();
                    }
                    // Moves this binding's observer in slot 0 onto the current progressVisibility,
                    // dropping any earlier one; a null LiveData leaves the slot unregistered.
                    updateLiveDataRegistration(0, viewModelProgressVisibility);


                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.getValue()
                        viewModelProgressVisibilityGet = viewModelProgressVisibility.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.usernameLiveData
                        viewModelUsernameLiveData = viewModel.getUsernameLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelUsernameLiveData);


                    if (viewModelUsernameLiveData != null) {
                        // read viewModel.usernameLiveData.getValue()
                        viewModelUsernameLiveDataGet = viewModelUsernameLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordLiveData
                        viewModelPasswordLiveData = viewModel.getPasswordLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelPasswordLiveData);


                    if (viewModelPasswordLiveData != null) {
                        // read viewModel.passwordLiveData.getValue()
                        viewModelPasswordLiveDataGet = viewModelPasswordLiveData.getValue();
                    }
            }
        }
        // Only on the initial pass: the click listener and both watchers are attached once, and
        // they read mViewModel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            this.loginButton.setOnClickListener(loginClickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, usernameListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the progress bar
            // shows until the view model supplies a value.
            this.progressBar.setVisibility(ViewDataBinding.safeUnbox(viewModelProgressVisibilityGet));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null password value sets the field to empty text.
            TextViewBindingAdapter.setText(this.passwordField, viewModelPasswordLiveDataGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.usernameField, viewModelUsernameLiveDataGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    public final InverseBindingListener passwordListener = new InverseBindingListener() {
        // Called when passwordField's text changes, on the main thread where text watchers run,
        // which is where LiveData.setValue must be called. The LiveData then notifies this
        // binding's observer, which sets bit 0x4 and schedules a rebind; that pass writes the same
        // text back, which TextViewBindingAdapter.setText detects and skips.
        @Override
        public final void onChange() {
            // Inverse of viewModel.passwordLiveData.getValue()
            //         is viewModel.passwordLiveData.setValue((java.lang.String) newText)
            java.lang.String newText = TextViewBindingAdapter.getTextString(passwordField);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordLiveData != null
            boolean viewModelPasswordLiveDataJavaLangObjectNull = false;
            // viewModel.passwordLiveData
            MutableLiveData<java.lang.String> viewModelPasswordLiveData = null;
            // viewModel
            LoginFragmentViewModel viewModel = mViewModel;



            // Text typed while no view model or password LiveData is available is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPasswordLiveData = viewModel.getPasswordLiveData();
                viewModelPasswordLiveDataJavaLangObjectNull = (viewModelPasswordLiveData) != (null);
                if (viewModelPasswordLiveDataJavaLangObjectNull) {




                    viewModelPasswordLiveData.setValue(newText);
                }
            }
        }
    };
    public final InverseBindingListener usernameListener = new InverseBindingListener() {
        // Same path as passwordListener, for usernameField and usernameLiveData, whose
        // notification sets bit 0x2.
        @Override
        public final void onChange() {
            // Inverse of viewModel.usernameLiveData.getValue()
            //         is viewModel.usernameLiveData.setValue((java.lang.String) newText)
            java.lang.String newText = TextViewBindingAdapter.getTextString(usernameField);
            // localize variables for thread safety
            // viewModel.usernameLiveData != null
            boolean viewModelUsernameLiveDataJavaLangObjectNull = false;
            // viewModel.usernameLiveData
            MutableLiveData<java.lang.String> viewModelUsernameLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            LoginFragmentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUsernameLiveData = viewModel.getUsernameLiveData();
                viewModelUsernameLiveDataJavaLangObjectNull = (viewModelUsernameLiveData) != (null);
                if (viewModelUsernameLiveDataJavaLangObjectNull) {




                    viewModelUsernameLiveData.setValue(newText);
                }
            }
        }
    };
    // Listeners
    public final OnClickListener loginClickListener;
    // callbacks
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
        LoginFragmentViewModel viewModel = mViewModel;

        // sourceId is not checked, since 1 is the only id handed out. With no view model the click
        // does nothing; otherwise the username and password are read from their LiveData at click
        // time, so they hold whatever the watchers last stored.
        if (viewModel != null) {
            LogExtensionKt.logInfo(LoginFragmentViewModel.class, "Login button clicked", null);
            viewModel.authenticate(viewModel.getUsernameLiveData().getValue(), viewModel.getPasswordLiveData().getValue(), null);
        }
    }
}
