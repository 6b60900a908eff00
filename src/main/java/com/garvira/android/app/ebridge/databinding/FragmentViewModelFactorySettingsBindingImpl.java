/*
 * Keeps the factory settings widgets and a FactorySettingsViewModel in step through nine observed
 * q fields: four Boolean switches, three String text fields and two String spinners. When an
 * observed field changes, onFieldChange sets one bit in mDirtyFlags, and a later executeBindings
 * pass reads the flagged values and writes them to the widgets. Edits in the switches and text
 * fields flow the other way: h listeners call setValue on the matching view-model field.
 * mDirtyFlags is shared by these paths and updated under synchronized(this). Bit 9 marks a new
 * view model, and bit 10 a full refresh that also attaches the listeners.
 */
package com.garvira.android.app.ebridge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.q;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel;

//@formatter:off
@SuppressWarnings("all")
public class FragmentViewModelFactorySettingsBindingImpl extends FragmentViewModelFactorySettingsBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.b sIncludes = null;
    /**
     * Maps the resource ids of views that have an id but no binding expression to slots 10 to 17
     * of the bindings array; slots 0 to 9 hold the bound views and the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewServers, 10);
        sViewsWithIds.put(R.id.secureMessengerServerAddressLayout, 11);
        sViewsWithIds.put(R.id.trackingServerAddressLayout, 12);
        sViewsWithIds.put(R.id.workflowServerAddressLayout, 13);
        sViewsWithIds.put(R.id.logLevelDivider, 14);
        sViewsWithIds.put(R.id.textViewLogLevel, 15);
        sViewsWithIds.put(R.id.miscellaneousDivider, 16);
        sViewsWithIds.put(R.id.textViewMisc, 17);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.h checkboxEnableVideoSwapandroidCheckedAttrChanged = new androidx.databinding.h() {
        // Runs when the video-swap switch changes and copies its checked state into
        // getEnableVideoSwap(). If mViewModel or that field is null, the change is dropped and the
        // view model keeps its previous value.
        @Override
        public void onChange() {
            boolean checked = FragmentViewModelFactorySettingsBindingImpl.this.checkboxEnableVideoSwap.isChecked();
             // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.getEnableVideoSwap()
            q<Boolean> viewModelEnableVideoSwap = null;
            // viewModel.getEnableVideoSwap() != null
            boolean viewModelEnableVideoSwapJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelEnableVideoSwap = viewModel.getEnableVideoSwap();

                viewModelEnableVideoSwapJavaLangObjectNull = (viewModelEnableVideoSwap) != (null);
                if (viewModelEnableVideoSwapJavaLangObjectNull) {




                    // The boolean is autoboxed for setValue; nothing is written back to the switch
                    // here, and a widget refresh happens only if this change comes back through
                    // onFieldChange.
                    viewModelEnableVideoSwap.setValue(((checked)));
                }
            }
        }
    };
    /**
     * Same pattern for the CIF switch. The switch is named checkboxForceCIF, but it writes to
     * getForceCif().
     */
    private androidx.databinding.h checkboxForceCIFandroidCheckedAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            boolean checked = FragmentViewModelFactorySettingsBindingImpl.this.checkboxForceCIF.isChecked();
             // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.getForceCif()
            q<Boolean> viewModelForceCif = null;
            // viewModel.getForceCif() != null
            boolean viewModelForceCifJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelForceCif = viewModel.getForceCif();

                viewModelForceCifJavaLangObjectNull = (viewModelForceCif) != (null);
                if (viewModelForceCifJavaLangObjectNull) {




                    viewModelForceCif.setValue(((checked)));
                }
            }
        }
    };
    /**
     * checkboxForceCamera1 writes to getForceLegacyCamera(), not to a field named after the
     * switch, so renames must follow the getter.
     */
    private androidx.databinding.h checkboxForceCamera1androidCheckedAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            boolean checked = FragmentViewModelFactorySettingsBindingImpl.this.checkboxForceCamera1.isChecked();
             // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.getForceLegacyCamera()
            q<Boolean> viewModelForceLegacyCamera = null;
            // viewModel.getForceLegacyCamera() != null
            boolean viewModelForceLegacyCameraJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelForceLegacyCamera = viewModel.getForceLegacyCamera();

                viewModelForceLegacyCameraJavaLangObjectNull = (viewModelForceLegacyCamera) != (null);
                if (viewModelForceLegacyCameraJavaLangObjectNull) {




                    viewModelForceLegacyCamera.setValue(((checked)));
                }
            }
        }
    };
    /**
     * Copies the upload switch state into getUploadDatabaseFileToServer(), with the same two null
     * checks as the other switch listeners.
     */
    private androidx.databinding.h checkboxUploadDatabaseFileToServerandroidCheckedAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            boolean checked = FragmentViewModelFactorySettingsBindingImpl.this.checkboxUploadDatabaseFileToServer.isChecked();
             // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.getUploadDatabaseFileToServer()
            q<Boolean> viewModelUploadDatabaseFileToServer = null;
            // viewModel.getUploadDatabaseFileToServer() != null
            boolean viewModelUploadDatabaseFileToServerJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUploadDatabaseFileToServer = viewModel.getUploadDatabaseFileToServer();

                viewModelUploadDatabaseFileToServerJavaLangObjectNull = (viewModelUploadDatabaseFileToServer) != (null);
                if (viewModelUploadDatabaseFileToServerJavaLangObjectNull) {




                    viewModelUploadDatabaseFileToServer.setValue(((checked)));
                }
            }
        }
    };
    /**
     * Text listener for the secure messenger field. The String returned for the field by a.c.e is
     * stored in getSecureMessengerAddress() only when the view model and that field are both
     * non-null.
     */
    private androidx.databinding.h secureMessengerServerAddressandroidTextAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secureMessengerAddress.getValue()
            String secureMessengerServerAddressAndroidTextAttrChanged = androidx.databinding.a.c.e(secureMessengerServerAddress);
             // localize variables for thread safety
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.secureMessengerAddress
            q<String> viewModelSecureMessengerAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.secureMessengerAddress != null
            boolean viewModelSecureMessengerAddressJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSecureMessengerAddress = viewModel.getSecureMessengerAddress();

                viewModelSecureMessengerAddressJavaLangObjectNull = (viewModelSecureMessengerAddress) != (null);
                if (viewModelSecureMessengerAddressJavaLangObjectNull) {




                    viewModelSecureMessengerAddress.setValue(((String) (secureMessengerServerAddressAndroidTextAttrChanged)));
                }
            }
        }
    };
    /**
     * Same inverse path for the tracking server field, writing into getTrackingAddress().
     */
    private androidx.databinding.h trackingServerAddressandroidTextAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            // Inverse of viewModel.trackingAddress.getValue()
            String trackingServerAddressAndroidTextAttrChanged = androidx.databinding.a.c.e(trackingServerAddress);
             // localize variables for thread safety
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.trackingAddress != null
            boolean viewModelTrackingAddressJavaLangObjectNull = false;
            // viewModel.trackingAddress
            q<String> viewModelTrackingAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTrackingAddress = viewModel.getTrackingAddress();

                viewModelTrackingAddressJavaLangObjectNull = (viewModelTrackingAddress) != (null);
                if (viewModelTrackingAddressJavaLangObjectNull) {




                    viewModelTrackingAddress.setValue(((String) (trackingServerAddressAndroidTextAttrChanged)));
                }
            }
        }
    };
    /**
     * Same inverse path for the workflow server field, writing into getWorkflowAddress(). No such
     * listener is declared for serverPresets or spinnerLogLevel.
     */
    private androidx.databinding.h workflowServerAddressandroidTextAttrChanged = new androidx.databinding.h() {
        @Override
        public void onChange() {
            // Inverse of viewModel.workflowAddress.getValue()
            String workflowServerAddressAndroidTextAttrChanged = androidx.databinding.a.c.e(workflowServerAddress);
             // localize variables for thread safety
            // viewModel
            FactorySettingsViewModel viewModel = mViewModel;
            // viewModel.workflowAddress
            q<String> viewModelWorkflowAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.workflowAddress != null
            boolean viewModelWorkflowAddressJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelWorkflowAddress = viewModel.getWorkflowAddress();

                viewModelWorkflowAddressJavaLangObjectNull = (viewModelWorkflowAddress) != (null);
                if (viewModelWorkflowAddressJavaLangObjectNull) {




                    viewModelWorkflowAddress.setValue(((String) (workflowServerAddressAndroidTextAttrChanged)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public FragmentViewModelFactorySettingsBindingImpl(androidx.databinding.f bindingComponent, View root) {
        // Asks mapBindings for 18 slots. Index 0 is the ScrollView root, 1 to 9 are the bound
        // widgets, and 10 to 17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentViewModelFactorySettingsBindingImpl(androidx.databinding.f bindingComponent, View root, Object[] bindings) {
        // 9 is the local field count, one slot per observed field id 0 to 8 in onFieldChange. The
        // array indexes must match the superclass parameter order; for example, bindings[9] is the
        // video-swap switch, bindings[1] is serverPresets and bindings[0] is the ScrollView.
        super(bindingComponent, root, 9
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[16]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) bindings[1]
            , (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            );
        // Tags are cleared only on slots 0 to 9, the views not reached through sViewsWithIds;
        // setRootTag then records this binding on the root view.
        this.checkboxEnableVideoSwap.setTag(null);
        this.checkboxForceCIF.setTag(null);
        this.checkboxForceCamera1.setTag(null);
        this.checkboxUploadDatabaseFileToServer.setTag(null);
        this.scrollView.setTag(null);
        this.secureMessengerServerAddress.setTag(null);
        this.serverPresets.setTag(null);
        this.spinnerLogLevel.setTag(null);
        this.trackingServerAddress.setTag(null);
        this.workflowServerAddress.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x400 and requests a rebind. The first executeBindings pass
        // therefore attaches the listeners and writes false or null to the widgets while
        // mViewModel is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: pending bits are replaced by 0x400. Nothing is lost,
                // because every mask tested in executeBindings includes 0x400.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * True from the moment a change is recorded until executeBindings copies and zeroes the flags.
     */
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
        // Only variable id 1 is accepted, and the object must be a FactorySettingsViewModel or
        // null, or the cast throws ClassCastException. Any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (1 == variableId) {
            setViewModel((com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 9 (0x200) appears in every field mask, so the next pass re-reads all nine fields
            // from the new view model and moves their registrations. It is outside 0x400, so the
            // listeners are not attached again.
            mDirtyFlags |= 0x200L;
        }
        // Reports variable 1 as changed to observers of this binding; requestRebind then schedules
        // executeBindings, which consumes the flag set above.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id under which each field was registered in executeBindings. For
        // example, id 0 is the workflow address and id 8 is the log level preset. An unknown id
        // falls through to false, which means no change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWorkflowAddress((q<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTrackingAddress((q<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelForceCif((q<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUploadDatabaseFileToServer((q<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableVideoSwap((q<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelForceLegacyCamera((q<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSecureMessengerAddress((q<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelServerPreset((q<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelLogLevelPreset((q<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 (0x1) only when fieldId is 0; any other fieldId is ignored and returns false. The
     * handlers below differ only in their bit: tracking 0x2, CIF 0x4, upload 0x8, video swap 0x10,
     * legacy camera 0x20, secure messenger 0x40, server preset 0x80 and log level 0x100.
     */
    private boolean onChangeViewModelWorkflowAddress(q<String> ViewModelWorkflowAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrackingAddress(q<String> ViewModelTrackingAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForceCif(q<Boolean> ViewModelForceCif, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadDatabaseFileToServer(q<Boolean> ViewModelUploadDatabaseFileToServer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableVideoSwap(q<Boolean> ViewModelEnableVideoSwap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelForceLegacyCamera(q<Boolean> ViewModelForceLegacyCamera, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecureMessengerAddress(q<String> ViewModelSecureMessengerAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelServerPreset(q<String> ViewModelServerPreset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 is the highest field bit; combined with bits 9 and 10 it forms the 0x700 mask that
     * guards the log-level spinner.
     */
    private boolean onChangeViewModelLogLevelPreset(q<String> ViewModelLogLevelPreset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives while this
        // pass runs sets a fresh bit and triggers another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the view model or a field is null, so false for
        // switches and null for text are what get written to the widgets.
        boolean viewModelForceCifViewModelValue = false;
        q<java.lang.String> viewModelWorkflowAddress = null;
        boolean viewModelUploadDatabaseFileToServerViewModelValue = false;
        boolean viewModelEnableVideoSwapViewModelValue = false;
        boolean viewModelForceLegacyCameraViewModelValue = false;
        q<java.lang.String> viewModelSecureMessengerAddress = null;
        q<java.lang.String> viewModelTrackingAddress = null;
        com.garvira.android.app.ebridge.features.messenger.factory.FactorySettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelWorkflowAddressViewModelWorkflowAddressValue = null;
        java.lang.String viewModelTrackingAddressViewModelTrackingAddressValue = null;
        q<java.lang.Boolean> viewModelForceCif = null;
        q<java.lang.Boolean> viewModelUploadDatabaseFileToServer = null;
        q<java.lang.Boolean> viewModelEnableVideoSwap = null;
        q<java.lang.Boolean> viewModelForceLegacyCamera = null;
        java.lang.String viewModelSecureMessengerAddressViewModelSecureMessengerAddressValue = null;
        q<java.lang.String> viewModelServerPreset = null;
        java.lang.String viewModelServerPresetViewModelServerPresetValue = null;
        q<java.lang.String> viewModelLogLevelPreset = null;
        java.lang.String viewModelLogLevelPresetViewModelLogLevelPresetValue = null;

        // 0x7ff covers bits 0 to 10, so any pending change enters this read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each block runs on its own bit or on bit 9 or 10. Example: a workflow change sets
            // 0x1, and 0x1 & 0x601 is nonzero while 0x1 & 0x602 is zero, so only this field is
            // re-read and only workflowServerAddress is rewritten below.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workflowAddress
                        viewModelWorkflowAddress = viewModel.getWorkflowAddress();
                    }
                    // Runs even when the field is null. Registering under id 0 replaces any
                    // earlier registration, so a replaced view model's field stops reporting here.
                    updateLiveDataRegistration(0, viewModelWorkflowAddress);


                    if (viewModelWorkflowAddress != null) {
                        // read viewModel.workflowAddress.getValue()
                        viewModelWorkflowAddressViewModelWorkflowAddressValue = viewModelWorkflowAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trackingAddress
                        viewModelTrackingAddress = viewModel.getTrackingAddress();
                    }
                    updateLiveDataRegistration(1, viewModelTrackingAddress);


                    if (viewModelTrackingAddress != null) {
                        // read viewModel.trackingAddress.getValue()
                        viewModelTrackingAddressViewModelTrackingAddressValue = viewModelTrackingAddress.getValue();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.forceCif
                        viewModelForceCif = viewModel.getForceCif();
                    }
                    updateLiveDataRegistration(2, viewModelForceCif);


                    if (viewModelForceCif != null) {
                        // read viewModel.forceCif.getValue()
                        viewModelForceCifViewModelValue = ViewDataBinding.safeUnbox(viewModelForceCif.getValue());
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uploadDatabaseFileToServer
                        viewModelUploadDatabaseFileToServer = viewModel.getUploadDatabaseFileToServer();
                    }
                    updateLiveDataRegistration(3, viewModelUploadDatabaseFileToServer);


                    if (viewModelUploadDatabaseFileToServer != null) {
                        // read viewModel.uploadDatabaseFileToServer.getValue()
                        viewModelUploadDatabaseFileToServerViewModelValue = ViewDataBinding.safeUnbox(viewModelUploadDatabaseFileToServer.getValue());
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableVideoSwap
                        viewModelEnableVideoSwap = viewModel.getEnableVideoSwap();
                    }
                    updateLiveDataRegistration(4, viewModelEnableVideoSwap);


                    if (viewModelEnableVideoSwap != null) {
                        // read viewModel.enableVideoSwap.getValue()
                        viewModelEnableVideoSwapViewModelValue = ViewDataBinding.safeUnbox(viewModelEnableVideoSwap.getValue());
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.forceLegacyCamera
                        viewModelForceLegacyCamera = viewModel.getForceLegacyCamera();
                    }
                    updateLiveDataRegistration(5, viewModelForceLegacyCamera);


                    if (viewModelForceLegacyCamera != null) {
                        // read viewModel.forceLegacyCamera.getValue()
                        viewModelForceLegacyCameraViewModelValue = ViewDataBinding.safeUnbox(viewModelForceLegacyCamera.getValue());
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secureMessengerAddress
                        viewModelSecureMessengerAddress = viewModel.getSecureMessengerAddress();
                    }
                    updateLiveDataRegistration(6, viewModelSecureMessengerAddress);


                    if (viewModelSecureMessengerAddress != null) {
                        // read viewModel.secureMessengerAddress.getValue()
                        viewModelSecureMessengerAddressViewModelSecureMessengerAddressValue = viewModelSecureMessengerAddress.getValue();
                    }
            }
            // The server preset is read and written to its spinner only; no listener in this class
            // sends spinner edits back.
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.serverPreset
                        viewModelServerPreset = viewModel.getServerPreset();
                    }
                    updateLiveDataRegistration(7, viewModelServerPreset);


                    if (viewModelServerPreset != null) {
                        // read viewModel.serverPreset.getValue()
                        viewModelServerPresetViewModelServerPresetValue = viewModelServerPreset.getValue();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logLevelPreset
                        viewModelLogLevelPreset = viewModel.getLogLevelPreset();
                    }
                    updateLiveDataRegistration(8, viewModelLogLevelPreset);


                    if (viewModelLogLevelPreset != null) {
                        // read viewModel.logLevelPreset.getValue()
                        viewModelLogLevelPresetViewModelLogLevelPresetValue = viewModelLogLevelPreset.getValue();
                    }
            }
        }
        // Widget writes start only after all reads finish. Each write is guarded by the same mask
        // as its read block, so a widget is touched only when its value was re-read in this pass.
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.a.a_2.a(this.checkboxEnableVideoSwap, viewModelEnableVideoSwapViewModelValue);
        }
        // Runs only on a full refresh, meaning bit 10 set by invalidateAll. It attaches the seven
        // change listeners; setViewModel alone sets bit 9, which does not reach this block.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.a.a_2.a(this.checkboxEnableVideoSwap, checkboxEnableVideoSwapandroidCheckedAttrChanged);
            androidx.databinding.a.a_2.a(this.checkboxForceCIF, checkboxForceCIFandroidCheckedAttrChanged);
            androidx.databinding.a.a_2.a(this.checkboxForceCamera1, checkboxForceCamera1androidCheckedAttrChanged);
            androidx.databinding.a.a_2.a(this.checkboxUploadDatabaseFileToServer, checkboxUploadDatabaseFileToServerandroidCheckedAttrChanged);
            androidx.databinding.a.c.a(this.secureMessengerServerAddress, secureMessengerServerAddressandroidTextAttrChanged);
            androidx.databinding.a.c.a(this.trackingServerAddress, trackingServerAddressandroidTextAttrChanged);
            androidx.databinding.a.c.a(this.workflowServerAddress, workflowServerAddressandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // checkboxForceCIF shows forceCif, and checkboxForceCamera1 below shows
            // forceLegacyCamera, so the field names do not follow the switch names.
            androidx.databinding.a.a_2.a(this.checkboxForceCIF, viewModelForceCifViewModelValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.a.a_2.a(this.checkboxForceCamera1, viewModelForceLegacyCameraViewModelValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.a.a_2.a(this.checkboxUploadDatabaseFileToServer, viewModelUploadDatabaseFileToServerViewModelValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            // Values go through exactly as read, including null when the view model or field is
            // missing.
            androidx.databinding.a.c.b(this.secureMessengerServerAddress, viewModelSecureMessengerAddressViewModelSecureMessengerAddressValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // Both spinners receive their text through the same a.c.b call as the text fields.
            androidx.databinding.a.c.b(this.serverPresets, viewModelServerPresetViewModelServerPresetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            androidx.databinding.a.c.b(this.spinnerLogLevel, viewModelLogLevelPresetViewModelLogLevelPresetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.a.c.b(this.trackingServerAddress, viewModelTrackingAddressViewModelTrackingAddressValue);
        }
        // No write depends on another; each block only needs the value computed in its matching
        // read block above.
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.a.c.b(this.workflowServerAddress, viewModelWorkflowAddressViewModelWorkflowAddressValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.workflowAddress
        flag 1 (0x2L): viewModel.trackingAddress
        flag 2 (0x4L): viewModel.forceCif
        flag 3 (0x8L): viewModel.uploadDatabaseFileToServer
        flag 4 (0x10L): viewModel.enableVideoSwap
        flag 5 (0x20L): viewModel.forceLegacyCamera
        flag 6 (0x40L): viewModel.secureMessengerAddress
        flag 7 (0x80L): viewModel.serverPreset
        flag 8 (0x100L): viewModel.logLevelPreset
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
}
//@formatter:on
