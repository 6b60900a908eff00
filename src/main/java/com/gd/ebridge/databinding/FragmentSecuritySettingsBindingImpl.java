/*
 * Binds the security settings layout to a MessengerSecuritySettingsViewModel by observing six
 * MutableStateFlow values and pushing them into five switches, a password field and the visibility
 * of auditTrailLayout. Bits 0 to 5 of mDirtyFlags belong to the six flows, 0x40 to the view model
 * variable and 0x80 to invalidateAll. setViewModel, onFieldChange and invalidateAll set bits and
 * request a rebind. executeBindings takes and clears the mask under the lock, re-reads and
 * re-registers only the flows whose bits are set, then writes only the matching views.
 */
package com.gd.ebridge.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel;
import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;

public class FragmentSecuritySettingsBindingImpl extends FragmentSecuritySettingsBinding {

    /**
     * Views found by id rather than by binding tag, placed in slots 8 to 14 after the tagged views
     * in slots 0 to 7.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.signOutLayout, 8);
        sViewsWithIds.put(R.id.signOutFirstText, 9);
        sViewsWithIds.put(R.id.signOutSecondText, 10);
        sViewsWithIds.put(R.id.auditTrail, 11);
        sViewsWithIds.put(R.id.auditTrailFirstText, 12);
        sViewsWithIds.put(R.id.auditTrailSecondText, 13);
        sViewsWithIds.put(R.id.adminPasswordParent, 14);
    }

    public FragmentSecuritySettingsBindingImpl(Object bindingComponent, View root, LinearLayout auditTrailLayout,
            TextView signOutFirstText, SwitchCompat auditTrailSwitch, SwitchCompat signOutSwitch,
            SwitchCompat adminPasswordSwitch, TextInputEditText lseditAdminPassword, ScrollView scrollView,
            ConstraintLayout adminPasswordParent, TextView auditTrailFirstText, SwitchCompat auditTrailToggle,
            SwitchCompat adminPasswordToggle) {
        super(bindingComponent, root, auditTrailLayout, signOutFirstText, auditTrailSwitch, signOutSwitch,
                adminPasswordSwitch, lseditAdminPassword, scrollView, adminPasswordParent, auditTrailFirstText,
                auditTrailToggle, adminPasswordToggle);
    }

    /**
     * mapBindings fills a 15-slot array from the root: slots 0 to 7 by tag, and slots 8 to 14 from
     * sViewsWithIds.
     */
    public FragmentSecuritySettingsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentSecuritySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes must match the layout tags and sViewsWithIds. signOutFirstText,
        // auditTrailFirstText and adminPasswordParent come from the id slots 9, 12 and 14.
        this(bindingComponent, root,
                (LinearLayout) bindings[2],
                (TextView) bindings[9],
                (SwitchCompat) bindings[1],
                (SwitchCompat) bindings[3],
                (SwitchCompat) bindings[4],
                (TextInputEditText) bindings[7],
                (ScrollView) bindings[0],
                (ConstraintLayout) bindings[14],
                (TextView) bindings[12],
                (SwitchCompat) bindings[5],
                (SwitchCompat) bindings[6]);
        // invalidateAll below overwrites this with 0x80, which every branch mask in
        // executeBindings includes, so the first pass binds all views.
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings matched on for the tagged slots 0 to 7.
        this.auditTrailLayout.setTag(null);
        this.auditTrailSwitch.setTag(null);
        this.signOutSwitch.setTag(null);
        this.adminPasswordSwitch.setTag(null);
        this.lseditAdminPassword.setTag(null);
        this.scrollView.setTag(null);
        this.auditTrailToggle.setTag(null);
        this.adminPasswordToggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x40, which is part of every branch mask, so the next pass re-reads all six flows from
     * the new model and moves the registrations. With a null model, every switch ends up
     * unchecked, auditTrailLayout becomes GONE and the password text null.
     */
    @Override
    public final void setViewModel(MessengerSecuritySettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of variable 13, the id that setVariable routes here, then schedules
        // executeBindings.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so a flow emission during this pass keeps its
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Boolean values stay null here until safeUnbox turns them into false.
        java.lang.Boolean viewModelAdminPasswordToggleEnabledValue = null;
        java.lang.Boolean viewModelSignOutToggleEnabledValue = null;
        java.lang.Boolean viewModelSignOutEnabledValue = null;
        java.lang.Boolean viewModelTrackingToggleEnabledValue = null;
        java.lang.String viewModelAdminPasswordValue = null;
        boolean viewModelAdminPasswordToggleEnabledGetValueSafeUnboxViewModelAdminPasswordToggleEnabledValue = false;
        boolean viewModelSignOutToggleEnabledGetValueSafeUnboxViewModelSignOutToggleEnabledValue = false;
        boolean viewModelSignOutEnabledGetValueSafeUnboxViewModelSignOutEnabledValue = false;
        boolean viewModelTrackingToggleEnabledGetValueSafeUnboxViewModelTrackingToggleEnabledValue = false;
        java.lang.Boolean viewModelAuditTrailEnabledValue = null;
        boolean viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledValue = false;
        int viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledViewGONEViewVISIBLE = 0;
        // variable: com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel viewModel
        com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsViewModel viewModel = mViewModel;

        // 0xff covers bits 0 to 7. Each block below uses 0xc0 plus its own flow's bit, so the view
        // model bit or invalidateAll runs every block.
        if ((dirtyFlags & 0xffL) != 0) {


            // Local field 0 is the flow returned by getSendLogsEnabled; its unboxed value later
            // sets the checked state of signOutSwitch.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // read viewModel.adminPasswordToggleEnabled.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAdminPasswordToggleEnabled = null;
                    if (viewModel != null) {
                        viewModelAdminPasswordToggleEnabled = viewModel.getSendLogsEnabled();
                    }
                    // Observes the flow as local field 0, so its emissions arrive in
                    // onFieldChange; a null flow drops the observation.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelAdminPasswordToggleEnabled);

                    if (viewModelAdminPasswordToggleEnabled != null) {
                        // read viewModel.adminPasswordToggleEnabled.getValue()
                        viewModelAdminPasswordToggleEnabledValue = viewModelAdminPasswordToggleEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.adminPasswordToggleEnabled.getValue())
                    viewModelAdminPasswordToggleEnabledGetValueSafeUnboxViewModelAdminPasswordToggleEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAdminPasswordToggleEnabledValue);
            }
            // Local field 1 is getAuditTrailEnabled; its unboxed value drives both the checked
            // state of auditTrailSwitch and whether auditTrailLayout is shown.
            if ((dirtyFlags & 0xc2L) != 0) {

                    // read viewModel.auditTrailToggleEnabled.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelAuditTrailToggleEnabled = null;
                    if (viewModel != null) {
                        viewModelAuditTrailToggleEnabled = viewModel.getAuditTrailEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelAuditTrailToggleEnabled);

                    if (viewModelAuditTrailToggleEnabled != null) {
                        // read viewModel.auditTrailToggleEnabled.getValue()
                        viewModelAuditTrailEnabledValue = viewModelAuditTrailToggleEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.auditTrailToggleEnabled.getValue())
                    viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAuditTrailEnabledValue);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.auditTrailToggleEnabled.getValue()) ? View.VISIBLE : View.GONE
                    viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledViewGONEViewVISIBLE = ((viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Local field 2 is getSendLogsOnExit; its unboxed value sets auditTrailToggle.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read viewModel.signOutToggleEnabled.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelSignOutToggleEnabled = null;
                    if (viewModel != null) {
                        viewModelSignOutToggleEnabled = viewModel.getSendLogsOnExit();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelSignOutToggleEnabled);

                    if (viewModelSignOutToggleEnabled != null) {
                        // read viewModel.signOutToggleEnabled.getValue()
                        viewModelSignOutToggleEnabledValue = viewModelSignOutToggleEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.signOutToggleEnabled.getValue())
                    viewModelSignOutToggleEnabledGetValueSafeUnboxViewModelSignOutToggleEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSignOutToggleEnabledValue);
            }
            // Local field 3 is getSendLogsOnStart; its unboxed value sets adminPasswordSwitch.
            if ((dirtyFlags & 0xc8L) != 0) {

                    // read viewModel.signOutEnabled.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelSignOutEnabled = null;
                    if (viewModel != null) {
                        viewModelSignOutEnabled = viewModel.getSendLogsOnStart();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelSignOutEnabled);

                    if (viewModelSignOutEnabled != null) {
                        // read viewModel.signOutEnabled.getValue()
                        viewModelSignOutEnabledValue = viewModelSignOutEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.signOutEnabled.getValue())
                    viewModelSignOutEnabledGetValueSafeUnboxViewModelSignOutEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSignOutEnabledValue);
            }
            // Local field 4 is getTrackingEnabled; its unboxed value sets adminPasswordToggle.
            if ((dirtyFlags & 0xd0L) != 0) {

                    // read viewModel.trackingToggleEnabled.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> viewModelTrackingToggleEnabled = null;
                    if (viewModel != null) {
                        viewModelTrackingToggleEnabled = viewModel.getTrackingEnabled();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelTrackingToggleEnabled);

                    if (viewModelTrackingToggleEnabled != null) {
                        // read viewModel.trackingToggleEnabled.getValue()
                        viewModelTrackingToggleEnabledValue = viewModelTrackingToggleEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.trackingToggleEnabled.getValue())
                    viewModelTrackingToggleEnabledGetValueSafeUnboxViewModelTrackingToggleEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTrackingToggleEnabledValue);
            }
            // Local field 5 is getAdminPassword, a String flow, so nothing is unboxed and a null
            // value is passed on as the text.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read viewModel.adminPassword.getValue()
                    kotlinx.coroutines.flow.MutableStateFlow<java.lang.String> viewModelAdminPassword = null;
                    if (viewModel != null) {
                        viewModelAdminPassword = viewModel.getAdminPassword();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelAdminPassword);

                    if (viewModelAdminPassword != null) {
                        // read viewModel.adminPassword.getValue()
                        viewModelAdminPasswordValue = viewModelAdminPassword.getValue();
                    }
            }
        }
        // Views are written only when their flow's block ran above; skipped blocks leave default
        // values that would otherwise overwrite the views.
        if ((dirtyFlags & 0xc2L) != 0) {

            // True gives View.VISIBLE, and false or null gives View.GONE. For example, an emission
            // of true sets 1L << 1 = 0x2 in onFieldChange, which matches 0xc2, so the layout is
            // shown and its switch checked.
            this.auditTrailLayout.setVisibility(viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledViewGONEViewVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.auditTrailSwitch, viewModelAuditTrailEnabledGetValueSafeUnboxViewModelAuditTrailEnabledValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.signOutSwitch, viewModelAdminPasswordToggleEnabledGetValueSafeUnboxViewModelAdminPasswordToggleEnabledValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.adminPasswordSwitch, viewModelSignOutEnabledGetValueSafeUnboxViewModelSignOutEnabledValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The password goes into the field as plain text; a null value, from no model or a
            // null flow value, is passed on unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lseditAdminPassword, viewModelAdminPasswordValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.auditTrailToggle, viewModelSignOutToggleEnabledGetValueSafeUnboxViewModelSignOutToggleEnabledValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.adminPasswordToggle, viewModelTrackingToggleEnabledGetValueSafeUnboxViewModelTrackingToggleEnabledValue);
        }
    }

    /**
     * True while any bit, whether from a flow, setViewModel or invalidateAll, is still waiting for
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only 0x80, which is enough to run every block once.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Accepts changes only from local fields 0 to 5 with fieldId 0, setting that field's bit so
     * its block runs again. For example, field 5 sets 0x20, which only 0xe0 matches, so just the
     * password text is redone. Every other case returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                if (fieldId == 0) {
                    synchronized (this) {
                        // each observed flow owns the dirty flag bit of its local field id
                        mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Only id 13 is handled: the object is cast to MessengerSecuritySettingsViewModel and passed
     * to setViewModel; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModel((MessengerSecuritySettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags;
}
