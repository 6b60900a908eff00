/*
 * Binds each view field of MessengerSecuritySettingsFragment to its widget in the inflated layout
 * and clears them again. The constructor looks up sixteen views by id through
 * ViewUtils.findRequiredViewAsType and assigns them straight onto the fragment's public fields;
 * unbind nulls the same fields. The fragment's loadSettings relies on every one of these being
 * set, so binding has to happen before it runs.
 */
package com.gd.ebridge.fragments.messengerSecuritySettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.garvira.android.app.eNetMessenger.R;
import com.google.android.material.textfield.TextInputEditText;

import binding.internal.ViewUtils;

public class MessengerSecuritySettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null to mark the binding as released.
   */
  private MessengerSecuritySettingsFragment target;

  @UiThread
  public MessengerSecuritySettingsFragment_ViewBinding(
      MessengerSecuritySettingsFragment fragment, View view) {
    this.target = fragment;
    // Each lookup passes the layout id, a description naming the target field and the expected
    // class, and the result is written into the fragment's public field.
    fragment.linearLayoutSignOut =
        ViewUtils.findRequiredViewAsType(view, R.id.signOutLayout, "field 'linearLayoutSignOut'",
            LinearLayout.class);
    fragment.linearLayoutAuditTrailLog = ViewUtils
        .findRequiredViewAsType(view, R.id.auditTrailLog, "field 'linearLayoutAuditTrailLog'",
            LinearLayout.class);
    // The delete-sent row comes from the id deleteSendMessage.
    fragment.linearLayoutDeleteSentMessage = ViewUtils
        .findRequiredViewAsType(view, R.id.deleteSendMessage, "field 'linearLayoutDeleteSentMessage'",
            LinearLayout.class);
    fragment.linearLayoutDeleteIncomingMessage = ViewUtils
        .findRequiredViewAsType(view, R.id.deleteIncomingMessage, "field 'linearLayoutDeleteIncomingMessage'",
            LinearLayout.class);
    fragment.signOutSecondText = ViewUtils
        .findRequiredViewAsType(view, R.id.signOutSecondText, "field 'signOutSecondText'", TextView.class);
    fragment.auditTrailSecondText = ViewUtils
        .findRequiredViewAsType(view, R.id.auditTrailSecondText, "field 'auditTrailSecondText'", TextView.class);
    fragment.deleteSentMessageSecondText = ViewUtils
        .findRequiredViewAsType(view, R.id.deleteSentMessageSecondText, "field 'deleteSentMessageSecondText'",
            TextView.class);
    fragment.deleteIncomingMessageSecondText = ViewUtils.findRequiredViewAsType(view,
        R.id.deleteIncomingMessageSecondText, "field 'deleteIncomingMessageSecondText'",
        TextView.class);
    fragment.switchAuditTrail = ViewUtils
        .findRequiredViewAsType(view, R.id.auditTrailSwitch, "field 'switchAuditTrail'", SwitchCompat.class);
    fragment.switchSentMessage = ViewUtils
        .findRequiredViewAsType(view, R.id.sentMessageSwitch, "field 'switchSentMessage'", SwitchCompat.class);
    fragment.switchIncomingMessage = ViewUtils
        .findRequiredViewAsType(view, R.id.incomingMessageSwitch, "field 'switchIncomingMessage'",
            SwitchCompat.class);
    fragment.switchGalleryPictures = ViewUtils
        .findRequiredViewAsType(view, R.id.galleryPicturesSwitch, "field 'switchGalleryPictures'",
            SwitchCompat.class);
    fragment.switchAllowImportDeviceFiles = ViewUtils
        .findRequiredViewAsType(view, R.id.deviceFilesImportSwitch, "field 'switchAllowImportDeviceFiles'",
            SwitchCompat.class);
    // The screenshot switch comes from the id checkboxEnableFlagSecure, matching the FLAG_SECURE
    // handling in the fragment's onClick.
    fragment.switchDisableScreenshots = ViewUtils
        .findRequiredViewAsType(view, R.id.checkboxEnableFlagSecure, "field 'switchDisableScreenshots'",
            SwitchCompat.class);
    fragment.switchGooglePlayServices = ViewUtils
        .findRequiredViewAsType(view, R.id.checkboxGooglePlayServices, "field 'switchGooglePlayServices'",
            SwitchCompat.class);
    fragment.editAdminPassword =
        ViewUtils.findRequiredViewAsType(view, R.id.lseditAdminPassword, "field 'editAdminPassword'",
            TextInputEditText.class);
  }

  /**
   * Clears the fragment's view fields so they no longer point at the last bound views.
   */
  @Override
  public void unbind() {
    MessengerSecuritySettingsFragment target = this.target;
    // A second unbind returns here at once because the first cleared target.
    if (target == null) return;
    this.target = null;

    // After this, fragment code that touches these fields, such as loadSettings or the visibility
    // updaters, would meet null, so it must not run until a new binding is made.
    target.linearLayoutSignOut = null;
    target.linearLayoutAuditTrailLog = null;
    target.linearLayoutDeleteSentMessage = null;
    target.linearLayoutDeleteIncomingMessage = null;
    target.signOutSecondText = null;
    target.auditTrailSecondText = null;
    target.deleteSentMessageSecondText = null;
    target.deleteIncomingMessageSecondText = null;
    target.switchAuditTrail = null;
    target.switchSentMessage = null;
    target.switchIncomingMessage = null;
    target.switchGalleryPictures = null;
    target.switchAllowImportDeviceFiles = null;
    target.switchDisableScreenshots = null;
    target.switchGooglePlayServices = null;
    target.editAdminPassword = null;
  }
}
