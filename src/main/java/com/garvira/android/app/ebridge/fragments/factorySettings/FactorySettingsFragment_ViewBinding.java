/*
 * Connects the fragment's nine view fields to views inside an inflated layout. The constructor
 * assigns each field from the root view by its layout id, and unbind sets them all back to null.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class FactorySettingsFragment_ViewBinding implements Unbinder {
    private FactorySettingsFragment target;

    /**
     * Each field is assigned the result of a_2.a, called with the root view, the id, a description
     * of the field and the expected view class. Some ids differ from the field names, such as
     * sseditServerAddress for editServerAddress, so the layout ids and these calls must change
     * together.
     */
    public FactorySettingsFragment_ViewBinding(FactorySettingsFragment target, View source) {
        this.target = target;

        target.editTextWorkflowServerAddress = a_2.a(source, R.id.workflowServerAddress, "field 'editTextWorkflowServerAddress'", TextInputEditText.class);
        target.editServerAddress = a_2.a(source, R.id.sseditServerAddress, "field 'editServerAddress'", TextInputEditText.class);
        target.editTextTrackingServerAddress = a_2.a(source, R.id.trackingServerAddress, "field 'editTextTrackingServerAddress'", TextInputEditText.class);
        target.spinnerLogLevel = a_2.a(source, R.id.spinnerLogLevel, "field 'spinnerLogLevel'", MaterialBetterSpinner.class);
        target.spinServerPresets = a_2.a(source, R.id.ssspinServerPresets, "field 'spinServerPresets'", MaterialBetterSpinner.class);
        target.checkboxUploadFileToServer = a_2.a(source, R.id.checkboxUploadDatabaseFileToServer, "field 'checkboxUploadFileToServer'", SwitchCompat.class);
        target.checkboxForceCamera1 = a_2.a(source, R.id.checkboxForceCamera1, "field 'checkboxForceCamera1'", SwitchCompat.class);
        target.checkboxForceCIF = a_2.a(source, R.id.checkboxForceCIF, "field 'checkboxForceCIF'", SwitchCompat.class);
        target.checkboxEnableVideoSwap = a_2.a(source, R.id.checkboxEnableVideoSwap, "field 'checkboxEnableVideoSwap'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        FactorySettingsFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the fragment no longer refers to the views after unbinding.
        target.editTextWorkflowServerAddress = null;
        target.editServerAddress = null;
        target.editTextTrackingServerAddress = null;
        target.spinnerLogLevel = null;
        target.spinServerPresets = null;
        target.checkboxUploadFileToServer = null;
        target.checkboxForceCamera1 = null;
        target.checkboxForceCIF = null;
        target.checkboxEnableVideoSwap = null;
    }
}
