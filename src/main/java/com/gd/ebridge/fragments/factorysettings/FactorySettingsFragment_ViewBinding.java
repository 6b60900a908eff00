/*
 * Binds the factory settings screen's views. These are four server address edit fields, the log
 * level and server preset spinners, four switches, and two delete buttons. The constructor keeps
 * the fragment in target and assigns every view found by id into the fragment's fields.
 * ButterKnife throws with the field's name when an id is missing or mistyped, so the layout must
 * contain all twelve ids. unbind reverses the binding once, and only once.
 */
package com.gd.ebridge.fragments.factorysettings;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public final class FactorySettingsFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private FactorySettingsFragment target;

    /**
     * Must run on the UI thread with the fragment's inflated layout, because every field it writes
     * is later read by the fragment.
     */
    @UiThread
    public FactorySettingsFragment_ViewBinding(FactorySettingsFragment fragment, View view) {
        this.target = fragment;
        fragment.editTextWorkflowServerAddress = Utils.findRequiredViewAsType(view, R.id.workflowServerAddress, "field 'editTextWorkflowServerAddress'", TextInputEditText.class);
        fragment.editServerAddress = Utils.findRequiredViewAsType(view, R.id.sseditServerAddress, "field 'editServerAddress'", TextInputEditText.class);
        fragment.editTextTrackingServerAddress = Utils.findRequiredViewAsType(view, R.id.trackingServerAddress, "field 'editTextTrackingServerAddress'", TextInputEditText.class);
        fragment.editTextEbridgeServerAddress = Utils.findRequiredViewAsType(view, R.id.ebridgeServerAddress, "field 'editTextEbridgeServerAddress'", TextInputEditText.class);
        fragment.spinnerLogLevel = Utils.findRequiredViewAsType(view, R.id.spinnerLogLevel, "field 'spinnerLogLevel'", MaterialBetterSpinner.class);
        fragment.spinServerPresets = Utils.findRequiredViewAsType(view, R.id.ssspinServerPresets, "field 'spinServerPresets'", MaterialBetterSpinner.class);
        fragment.checkboxUploadFileToServer = Utils.findRequiredViewAsType(view, R.id.checkboxUploadDatabaseFileToServer, "field 'checkboxUploadFileToServer'", SwitchCompat.class);
        fragment.checkboxForceCamera1 = Utils.findRequiredViewAsType(view, R.id.checkboxForceCamera1, "field 'checkboxForceCamera1'", SwitchCompat.class);
        fragment.checkboxForceCIF = Utils.findRequiredViewAsType(view, R.id.checkboxForceCIF, "field 'checkboxForceCIF'", SwitchCompat.class);
        fragment.checkboxEnableVideoSwap = Utils.findRequiredViewAsType(view, R.id.checkboxEnableVideoSwap, "field 'checkboxEnableVideoSwap'", SwitchCompat.class);
        fragment.deleteCasesButton = Utils.findRequiredViewAsType(view, R.id.deleteCasesButton, "field 'deleteCasesButton'", AppCompatButton.class);
        fragment.deleteMessagesButton = Utils.findRequiredViewAsType(view, R.id.deleteMessagesButton, "field 'deleteMessagesButton'", AppCompatButton.class);
    }

  /**
   * Reads and clears target before nulling the fields, so a repeated call finds null and throws
   * rather than silently doing nothing. After it returns, each of the twelve fields is null, and
   * fragment code touching them would throw NullPointerException.
   */
  @Override
  public void unbind() {
    FactorySettingsFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.editTextWorkflowServerAddress = null;
    fragment.editServerAddress = null;
    fragment.editTextTrackingServerAddress = null;
    fragment.editTextEbridgeServerAddress = null;
    fragment.spinnerLogLevel = null;
    fragment.spinServerPresets = null;
    fragment.checkboxUploadFileToServer = null;
    fragment.checkboxForceCamera1 = null;
    fragment.checkboxForceCIF = null;
    fragment.checkboxEnableVideoSwap = null;
    fragment.deleteCasesButton = null;
    fragment.deleteMessagesButton = null;
  }
}
