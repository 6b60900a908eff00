/*
 * Binds the factory settings screen to a FactorySettingsViewModel in both directions through eight
 * LiveData values shown in three switches, three address fields and two spinners. Each LiveData
 * owns a registration slot from 0 to 7 and a matching dirty bit 1<<slot, while 0x100 marks a new
 * view model and 0x200 a full invalidation. A change sets bits under this object's lock and
 * requests a rebind; executeBindings takes and clears them, re-reads only affected values and
 * pushes them into the views. Six inverse listeners, attached only on a 0x200 pass, copy switch
 * states and field text back into the LiveData values.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

public class FragmentViewModelFactorySettingsBindingImpl extends FragmentViewModelFactorySettingsBinding  {

    /**
     * Maps eleven layout view ids to slots 9 to 19 of the twenty-slot array; slots 0 to 8 hold the
     * nine views whose tags the constructor clears.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textViewServers, 9);
        sViewsWithIds.put(R.id.trackingServerAddressLayout, 10);
        sViewsWithIds.put(R.id.workflowServerAddressLayout, 11);
        sViewsWithIds.put(R.id.ebridgeServerAddressLayout, 12);
        sViewsWithIds.put(R.id.logLevelDivider, 13);
        sViewsWithIds.put(R.id.textViewLogLevel, 14);
        sViewsWithIds.put(R.id.miscellaneousDivider, 15);
        sViewsWithIds.put(R.id.textViewMisc, 16);
        sViewsWithIds.put(R.id.deleteAllMessagesFromDatabase, 17);
        sViewsWithIds.put(R.id.deleteAllCasesFromDatabase, 18);
        sViewsWithIds.put(R.id.resetLocationSettings, 19);
    }
    // Inverse Binding Event Handlers
    public final InverseBindingListener primarySwitchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = primarySwitch.isChecked();
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> forceLegacyCameraLiveData = viewModel.getForceLegacyCameraLiveData();
                if (forceLegacyCameraLiveData != null) {
                    forceLegacyCameraLiveData.setValue(checked);
                }
            }
        }
    };
    /**
     * secondarySwitch feeds uploadDatabaseLiveData the same way.
     */
    public final InverseBindingListener secondarySwitchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = secondarySwitch.isChecked();
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> uploadDatabaseLiveData = viewModel.getUploadDatabaseLiveData();
                if (uploadDatabaseLiveData != null) {
                    uploadDatabaseLiveData.setValue(checked);
                }
            }
        }
    };
    /**
     * tertiarySwitch feeds materialCameraLiveData the same way.
     */
    public final InverseBindingListener tertiarySwitchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = tertiarySwitch.isChecked();
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> materialCameraLiveData = viewModel.getMaterialCameraLiveData();
                if (materialCameraLiveData != null) {
                    materialCameraLiveData.setValue(checked);
                }
            }
        }
    };
    /**
     * Copies trackingServerAddressField's text into ebridgeUrlLiveData, the same LiveData that
     * executeBindings writes back into this field under mask 0x320, so field and value form one
     * two-way pair.
     */
    public final InverseBindingListener trackingServerAddressWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(trackingServerAddressField);
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> ebridgeUrlLiveData = viewModel.getEbridgeUrlLiveData();
                if (ebridgeUrlLiveData != null) {
                    ebridgeUrlLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * workflowServerAddressField's text goes to messagingUrlLiveData, which mask 0x308 writes back
     * into the same field.
     */
    public final InverseBindingListener workflowServerAddressWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(workflowServerAddressField);
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> messagingUrlLiveData = viewModel.getMessagingUrlLiveData();
                if (messagingUrlLiveData != null) {
                    messagingUrlLiveData.setValue(text);
                }
            }
        }
    };
    /**
     * ebridgeServerAddressField's text goes to workflowUrlLiveData, which mask 0x301 writes back
     * into the same field.
     */
    public final InverseBindingListener ebridgeServerAddressWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(ebridgeServerAddressField);
            FactorySettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> workflowUrlLiveData = viewModel.getWorkflowUrlLiveData();
                if (workflowUrlLiveData != null) {
                    workflowUrlLiveData.setValue(text);
                }
            }
        }
    };

    /**
     * mapBindings fills twenty slots from root; the private constructor then casts them into the
     * base class's fields.
     */
    public FragmentViewModelFactorySettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private FragmentViewModelFactorySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional casts in the base constructor's order. For example primarySwitch is
        // bindings[7], settingsScrollView bindings[0] and resetLocationButton
        // bindings[19].
        super(bindingComponent, root
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.widget.Button) bindings[19]
            , (android.widget.ScrollView) bindings[0]
            , (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) bindings[1]
            , (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            );
        // Clears the tags that marked the nine bound views once they have been found.
        this.primarySwitch.setTag(null);
        this.secondarySwitch.setTag(null);
        this.tertiarySwitch.setTag(null);
        this.trackingServerAddressField.setTag(null);
        this.settingsScrollView.setTag(null);
        this.logLevelSpinner.setTag(null);
        this.serverSpinner.setTag(null);
        this.workflowServerAddressField.setTag(null);
        this.ebridgeServerAddressField.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Queues the first pass, which needs bit 0x200 to attach the six inverse listeners.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x200 alone; every read mask below, 0x301 through 0x380, includes 0x200,
     * so the next pass re-reads all eight values and re-attaches every listener.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports whether any dirty bit still waits for executeBindings, checked under the lock that
     * guards every write to the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 13, the view model, is known; any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and ORs in 0x100, which every read mask contains but the listener mask
     * 0x200 does not, so the next pass re-reads all eight values from the new model without
     * re-attaching listeners. With a null model the switches show unchecked and the text views
     * receive null.
     */
    @Override
    public final void setViewModel(com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration; for example slot 5 is
     * ebridgeUrlLiveData and maps to bit 1<<5 = 0x20. Any slot outside 0 to 7 reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWorkflowUrlLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUploadDatabaseLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelForceLegacyCameraLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMessagingUrlLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMaterialCameraLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelEbridgeUrlLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelServerNameLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelLogLevelLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0, the id a LiveData change reports; returning true makes the
     * base binding request a rebind, while false leaves the flags as they were.
     */
    private boolean onChangeViewModelWorkflowUrlLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWorkflowUrlLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2 for uploadDatabaseLiveData.
     */
    private boolean onChangeViewModelUploadDatabaseLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUploadDatabaseLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4 for forceLegacyCameraLiveData.
     */
    private boolean onChangeViewModelForceLegacyCameraLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelForceLegacyCameraLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x8 for messagingUrlLiveData.
     */
    private boolean onChangeViewModelMessagingUrlLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessagingUrlLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x10 for materialCameraLiveData.
     */
    private boolean onChangeViewModelMaterialCameraLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMaterialCameraLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x20 for ebridgeUrlLiveData.
     */
    private boolean onChangeViewModelEbridgeUrlLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEbridgeUrlLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x40 for serverNameLiveData.
     */
    private boolean onChangeViewModelServerNameLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelServerNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x80 for logLevelLiveData.
     */
    private boolean onChangeViewModelLogLevelLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLogLevelLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the flags in one locked step, so a change arriving mid-pass sets fresh bits
     * and causes another pass rather than being lost. The null and false defaults below stand for
     * values not read in this pass, and only view updates whose mask matched ever use them.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWorkflowUrlLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessagingUrlLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEbridgeUrlLiveData = null;
        boolean viewModelUploadDatabaseLiveDataGet = false;
        com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel viewModel = mViewModel;
        boolean viewModelForceLegacyCameraLiveDataGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelServerNameLiveData = null;
        java.lang.String viewModelServerNameLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLogLevelLiveData = null;
        java.lang.String viewModelMessagingUrlLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelForceLegacyCameraLiveData = null;
        java.lang.String viewModelLogLevelLiveDataGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelWorkflowUrlLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUploadDatabaseLiveData = null;
        boolean viewModelMaterialCameraLiveDataGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelMaterialCameraLiveData = null;
        java.lang.String viewModelEbridgeUrlLiveDataGet = null;

        // 0x3ff is all ten bits; with none set, no value is read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each read mask is its own bit plus 0x300, so a new model or a full invalidation
            // reaches every block. Example: a change in workflowUrlLiveData alone gives 0x1; 0x1 &
            // 0x301 is nonzero while 0x1 & 0x302 is zero, so only this read and the
            // ebridgeServerAddressField update run.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (viewModel != null) {
                        // read vm.workflowUrlLiveData
                        viewModelWorkflowUrlLiveData = viewModel.getWorkflowUrlLiveData();
                    }
                    // Points observer slot 0 at the LiveData just read, or clears it when null, so
                    // a replaced view model no longer drives this field.
                    updateLiveDataRegistration(0, viewModelWorkflowUrlLiveData);


                    if (viewModelWorkflowUrlLiveData != null) {
                        // read vm.workflowUrlLiveData.getValue()
                        viewModelWorkflowUrlLiveDataGet = viewModelWorkflowUrlLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    if (viewModel != null) {
                        // read vm.uploadDatabaseLiveData
                        viewModelUploadDatabaseLiveData = viewModel.getUploadDatabaseLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelUploadDatabaseLiveData);


                    if (viewModelUploadDatabaseLiveData != null) {
                        // read vm.uploadDatabaseLiveData.getValue()
                        viewModelUploadDatabaseLiveDataGet = ViewDataBinding.safeUnbox(viewModelUploadDatabaseLiveData.getValue());
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    if (viewModel != null) {
                        // read vm.forceLegacyCameraLiveData
                        viewModelForceLegacyCameraLiveData = viewModel.getForceLegacyCameraLiveData();
                    }
                    updateLiveDataRegistration(2, viewModelForceLegacyCameraLiveData);


                    if (viewModelForceLegacyCameraLiveData != null) {
                        // read vm.forceLegacyCameraLiveData.getValue()
                        viewModelForceLegacyCameraLiveDataGet = ViewDataBinding.safeUnbox(viewModelForceLegacyCameraLiveData.getValue());
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModel != null) {
                        // read vm.messagingUrlLiveData
                        viewModelMessagingUrlLiveData = viewModel.getMessagingUrlLiveData();
                    }
                    updateLiveDataRegistration(3, viewModelMessagingUrlLiveData);


                    if (viewModelMessagingUrlLiveData != null) {
                        // read vm.messagingUrlLiveData.getValue()
                        viewModelMessagingUrlLiveDataGet = viewModelMessagingUrlLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    if (viewModel != null) {
                        // read vm.materialCameraLiveData
                        viewModelMaterialCameraLiveData = viewModel.getMaterialCameraLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelMaterialCameraLiveData);


                    if (viewModelMaterialCameraLiveData != null) {
                        // read vm.materialCameraLiveData.getValue()
                        viewModelMaterialCameraLiveDataGet = ViewDataBinding.safeUnbox(viewModelMaterialCameraLiveData.getValue());
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                    if (viewModel != null) {
                        // read vm.ebridgeUrlLiveData
                        viewModelEbridgeUrlLiveData = viewModel.getEbridgeUrlLiveData();
                    }
                    updateLiveDataRegistration(5, viewModelEbridgeUrlLiveData);


                    if (viewModelEbridgeUrlLiveData != null) {
                        // read vm.ebridgeUrlLiveData.getValue()
                        viewModelEbridgeUrlLiveDataGet = viewModelEbridgeUrlLiveData.getValue();
                    }
            }
            // serverNameLiveData, slot 6 and bit 0x40, supplies serverSpinner's text.
            if ((dirtyFlags & 0x340L) != 0) {
                    if (viewModel != null) {
                        // read vm.serverNameLiveData
                        viewModelServerNameLiveData = viewModel.getServerNameLiveData();
                    }
                    updateLiveDataRegistration(6, viewModelServerNameLiveData);


                    if (viewModelServerNameLiveData != null) {
                        // read vm.serverNameLiveData.getValue()
                        viewModelServerNameLiveDataGet = viewModelServerNameLiveData.getValue();
                    }
            }
            // logLevelLiveData feeds a spinner, so slot 7 is read here but no inverse listener
            // ever writes it.
            if ((dirtyFlags & 0x380L) != 0) {
                    if (viewModel != null) {
                        // read vm.logLevelLiveData
                        viewModelLogLevelLiveData = viewModel.getLogLevelLiveData();
                    }
                    updateLiveDataRegistration(7, viewModelLogLevelLiveData);


                    if (viewModelLogLevelLiveData != null) {
                        // read vm.logLevelLiveData.getValue()
                        viewModelLogLevelLiveDataGet = viewModelLogLevelLiveData.getValue();
                    }
            }
        }
        // setChecked leaves the switch alone when it already matches, so a value just written by
        // primarySwitchListener does not loop back.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.primarySwitch, viewModelForceLegacyCameraLiveDataGet);
        }
        // Only the 0x200 pass attaches listeners, so value changes never re-register them.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.primarySwitch, null, primarySwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondarySwitch, null, secondarySwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.tertiarySwitch, null, tertiarySwitchListener);
            // The three null arguments leave the before, on and after text callbacks unset; the
            // inverse listener then runs on each text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.trackingServerAddressField, null, null, null, trackingServerAddressWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.workflowServerAddressField, null, null, null, workflowServerAddressWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ebridgeServerAddressField, null, null, null, ebridgeServerAddressWatcher);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondarySwitch, viewModelUploadDatabaseLiveDataGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tertiarySwitch, viewModelMaterialCameraLiveDataGet);
        }
        // Writes ebridgeUrlLiveData into the field that trackingServerAddressWatcher reads;
        // setText skips unchanged text, so the watcher's own write does not set the text again.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.trackingServerAddressField, viewModelEbridgeUrlLiveDataGet);
        }
        // Spinners get text in one direction only; nothing here writes a spinner choice back to
        // the view model.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverSpinner, viewModelServerNameLiveDataGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logLevelSpinner, viewModelLogLevelLiveDataGet);
        }
        // messagingUrlLiveData goes to workflowServerAddressField, the pair kept by
        // workflowServerAddressWatcher.
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workflowServerAddressField, viewModelMessagingUrlLiveDataGet);
        }
        // workflowUrlLiveData goes to ebridgeServerAddressField, the pair kept by
        // ebridgeServerAddressWatcher.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ebridgeServerAddressField, viewModelWorkflowUrlLiveDataGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.workflowUrlLiveData
        flag 1 (0x2L): viewModel.uploadDatabaseLiveData
        flag 2 (0x4L): viewModel.forceLegacyCameraLiveData
        flag 3 (0x8L): viewModel.messagingUrlLiveData
        flag 4 (0x10L): viewModel.materialCameraLiveData
        flag 5 (0x20L): viewModel.ebridgeUrlLiveData
        flag 6 (0x40L): viewModel.serverNameLiveData
        flag 7 (0x80L): viewModel.logLevelLiveData
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
