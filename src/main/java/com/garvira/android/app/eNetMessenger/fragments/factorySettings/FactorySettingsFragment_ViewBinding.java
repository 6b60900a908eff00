/*
 * Connects a FactorySettingsFragment to its layout. The constructor looks up nine views by id in
 * source and assigns each to the matching fragment field, passing a string that names the field
 * with each lookup. unbind sets those same nine fields back to null and drops the target.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class FactorySettingsFragment_ViewBinding implements Unbinder {
    private FactorySettingsFragment target;

    public FactorySettingsFragment_ViewBinding(FactorySettingsFragment target, View source) {
        this.target = target;

        // Each lookup uses the same id named in the fragment's @BindView annotation for that
        // field.
        target.editTextWorkflowServerAddress = a.a(source, R.id.workflowServerAddress, "field 'editTextWorkflowServerAddress'", TextInputEditText.class);
        target.editServerAddress = a.a(source, R.id.sseditServerAddress, "field 'editServerAddress'", TextInputEditText.class);
        target.editTextTrackingServerAddress = a.a(source, R.id.trackingServerAddress, "field 'editTextTrackingServerAddress'", TextInputEditText.class);
        target.spinnerLogLevel = a.a(source, R.id.spinnerLogLevel, "field 'spinnerLogLevel'", MaterialBetterSpinner.class);
        target.spinServerPresets = a.a(source, R.id.ssspinServerPresets, "field 'spinServerPresets'", MaterialBetterSpinner.class);
        target.checkboxUploadFileToServer = a.a(source, R.id.checkboxUploadDatabaseFileToServer, "field 'checkboxUploadFileToServer'", SwitchCompat.class);
        target.checkboxForceCamera1 = a.a(source, R.id.checkboxForceCamera1, "field 'checkboxForceCamera1'", SwitchCompat.class);
        target.checkboxForceCIF = a.a(source, R.id.checkboxForceCIF, "field 'checkboxForceCIF'", SwitchCompat.class);
        target.checkboxEnableVideoSwap = a.a(source, R.id.checkboxEnableVideoSwap, "field 'checkboxEnableVideoSwap'", SwitchCompat.class);
    }

    public void unbind() {
        FactorySettingsFragment target = this.target;
        // A second unbind finds target already null and throws, so bindings are cleared at most
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is dropped before the fields are nulled; the local copy keeps the fragment
        // reachable for the assignments below.
        this.target = null;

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
