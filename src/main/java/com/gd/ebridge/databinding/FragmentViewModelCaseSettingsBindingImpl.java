/*
 * Keeps a settings screen's two switches and one title text in step with a CaseSettingsViewModel
 * through three LiveData values. Setting the view model, or a change in an observed LiveData, sets
 * a bit in mDirtyFlags under this object's lock and requests a rebind. executeBindings then takes
 * and clears the bits, re-reads only the affected values, re-registers their observers and writes
 * them to the views. In the other direction, two inverse listeners copy a switch's checked state
 * back into unsentSetting or sentSetting. The constructor must end with invalidateAll so that the
 * first pass attaches those listeners and reads every value.
 */
package com.gd.ebridge.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;

public class FragmentViewModelCaseSettingsBindingImpl extends FragmentViewModelCaseSettingsBinding  {

    /**
     * Maps layout view ids to slots of the seven-slot array that mapBindings fills, so the
     * constructor can cast each slot to its view type.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.settingsLinearLayout, 4);
        sViewsWithIds.put(R.id.trackingLocationStopTimeAfterArrived, 5);
        sViewsWithIds.put(R.id.trackingLocationStopTimeAfterArrivedFirstText, 6);
    }
    // Inverse Binding Event Handlers
    public final InverseBindingListener primarySwitchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = messagesSwitch.isChecked();
            CaseSettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> unsentSetting = viewModel.getUnsentSetting();
                if (unsentSetting != null) {
                    unsentSetting.setValue(checked);
                }
            }
        }
    };
    /**
     * Same as primarySwitchListener but for caseSwitch, writing into sentSetting.
     */
    public final InverseBindingListener secondarySwitchListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean checked = caseSwitch.isChecked();
            CaseSettingsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> sentSetting = viewModel.getSentSetting();
                if (sentSetting != null) {
                    sentSetting.setValue(checked);
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a seven-slot array, which the private constructor casts
     * into the base class's view fields.
     */
    public FragmentViewModelCaseSettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentViewModelCaseSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that marked these four bound views in the layout once they have been
        // found.
        this.messagesSwitch.setTag(null);
        this.caseSwitch.setTag(null);
        this.scrollView.setTag(null);
        this.titleView.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Queues the first pass with flag 0x10, which both the listener install and all three
        // value reads test for.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x10 alone rather than ORing it in; since every read mask in
     * executeBindings (0x19, 0x1a, 0x1c) includes 0x10, the next pass re-reads all three values
     * and re-attaches both switch listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit still waits for executeBindings; the check uses the same lock that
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
     * Accepts only variable id 13 and returns false for any other id, so a caller can tell this
     * binding holds no such variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then ORs in 0x8; 0x8 lies in 0x19, 0x1a and 0x1c but not in 0x10, so the
     * next pass re-reads all three values from the new model without touching the listeners. With
     * a null model the switches show unchecked and the title receives null.
     */
    @Override
    public final void setViewModel(com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0
     * unsentSetting, 1 trackingText, 2 sentSetting); any other slot reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUnsentSetting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelTrackingText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSentSetting((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for fieldId 0, the id a LiveData change reports; returning true makes the
     * base binding request a rebind, false leaves the flags as they were.
     */
    private boolean onChangeViewModelUnsentSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUnsentSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2 for trackingText.
     */
    private boolean onChangeViewModelTrackingText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTrackingText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4 for sentSetting.
     */
    private boolean onChangeViewModelSentSetting(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSentSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a change arriving mid-pass sets fresh
     * bits and causes another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTrackingTextGet = null;
        boolean viewModelUnsentSettingGet = false;
        com.gd.ebridge.features.messenger.settingscase.CaseSettingsViewModel viewModel = mViewModel;
        boolean viewModelSentSettingGet = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelSentSetting = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUnsentSetting = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTrackingText = null;

        // 0x1f is all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: a change in unsentSetting leaves only 0x1, and 0x1 & 0x19 is nonzero while
            // 0x1 & 0x1a and 0x1 & 0x1c are zero, so only this read and the messagesSwitch update
            // run.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read vm.unsentSetting
                        viewModelUnsentSetting = viewModel.getUnsentSetting();
                    }
                    // Points observer slot 0 at the LiveData just read, or clears it when null, so
                    // a replaced view model stops driving this switch.
                    updateLiveDataRegistration(0, viewModelUnsentSetting);


                    // safeUnbox turns a null value into false, so an unset setting shows an
                    // unchecked switch.
                    if (viewModelUnsentSetting != null) {
                        // read vm.unsentSetting.getValue()
                        viewModelUnsentSettingGet = ViewDataBinding.safeUnbox(viewModelUnsentSetting.getValue());
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read vm.trackingText
                        viewModelTrackingText = viewModel.getTrackingText();
                    }
                    updateLiveDataRegistration(1, viewModelTrackingText);


                    if (viewModelTrackingText != null) {
                        // read vm.trackingText.getValue()
                        viewModelTrackingTextGet = viewModelTrackingText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read vm.sentSetting
                        viewModelSentSetting = viewModel.getSentSetting();
                    }
                    updateLiveDataRegistration(2, viewModelSentSetting);


                    if (viewModelSentSetting != null) {
                        // read vm.sentSetting.getValue()
                        viewModelSentSettingGet = ViewDataBinding.safeUnbox(viewModelSentSetting.getValue());
                    }
            }
        }
        // setChecked only touches the switch when its state differs, so a value just written by
        // primarySwitchListener does not echo back.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.messagesSwitch, viewModelUnsentSettingGet);
        }
        // Only a full invalidation sets 0x10, so listeners are attached then and not on every
        // value change.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.messagesSwitch, null, primarySwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.caseSwitch, null, secondarySwitchListener);
        }
        // caseSwitch shows sentSetting, read under the same mask 0x1c.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.caseSwitch, viewModelSentSettingGet);
        }
        // titleView shows trackingText; no inverse listener exists for it, so this binding is
        // one-way.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTrackingTextGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.unsentSetting
        flag 1 (0x2L): viewModel.trackingText
        flag 2 (0x4L): viewModel.sentSetting
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
