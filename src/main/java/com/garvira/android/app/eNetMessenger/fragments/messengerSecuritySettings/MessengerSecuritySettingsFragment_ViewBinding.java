/*
 * Connects the views of a MessengerSecuritySettingsFragment layout to the fragment's fields and
 * later releases them. The constructor looks up each view by resource id in source through a.a,
 * passing a field description and the expected view class, and stores the result on target. unbind
 * clears the same fields and may run only once. Both methods must stay paired field for field.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;

import com.garvira.android.app.eNetMessenger.R;

public class MessengerSecuritySettingsFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null so a repeated call can be detected.
   */
  private MessengerSecuritySettingsFragment target;

  public MessengerSecuritySettingsFragment_ViewBinding(MessengerSecuritySettingsFragment target,
      View source) {
    this.target = target;

    // Each lookup passes a description naming the field and the class the view must be. Adding a
    // view means adding a line here and a matching null assignment in unbind.
    target.linearLayoutSignOut = a.a(source, R.id.signOutLayout, "field 'linearLayoutSignOut'", LinearLayout.class);
    target.linearLayoutAuditTrailLog = a.a(source, R.id.auditTrailLog, "field 'linearLayoutAuditTrailLog'", LinearLayout.class);
    target.linearLayoutDeleteSentMessage = a.a(source, R.id.deleteSendMessage, "field 'linearLayoutDeleteSentMessage'", LinearLayout.class);
    target.linearLayoutDeleteIncomingMessage = a.a(source, R.id.deleteIncomingMessage, "field 'linearLayoutDeleteIncomingMessage'", LinearLayout.class);
    target.signOutSecondText = a.a(source, R.id.signOutSecondText, "field 'signOutSecondText'", TextView.class);
    target.auditTrailSecondText = a.a(source, R.id.auditTrailSecondText, "field 'auditTrailSecondText'", TextView.class);
    target.deleteSentMessageSecondText = a.a(source, R.id.deleteSentMessageSecondText, "field 'deleteSentMessageSecondText'", TextView.class);
    target.deleteIncomingMessageSecondText = a.a(source, R.id.deleteIncomingMessageSecondText, "field 'deleteIncomingMessageSecondText'", TextView.class);
    target.switchAuditTrail = a.a(source, R.id.auditTrailSwitch, "field 'switchAuditTrail'", SwitchCompat.class);
    target.switchSentMessage = a.a(source, R.id.sentMessageSwitch, "field 'switchSentMessage'", SwitchCompat.class);
    target.switchIncomingMessage = a.a(source, R.id.incomingMessageSwitch, "field 'switchIncomingMessage'", SwitchCompat.class);
    target.switchGalleryPictures = a.a(source, R.id.galleryPicturesSwitch, "field 'switchGalleryPictures'", SwitchCompat.class);
    target.switchAllowImportDeviceFiles = a.a(source, R.id.deviceFilesImportSwitch, "field 'switchAllowImportDeviceFiles'", SwitchCompat.class);
    // The screenshot switch is found under the id checkboxEnableFlagSecure, not under an id
    // matching its field name.
    target.switchDisableScreenshots = a.a(source, R.id.checkboxEnableFlagSecure, "field 'switchDisableScreenshots'", SwitchCompat.class);
    target.editAdminPassword = a.a(source, R.id.lseditAdminPassword, "field 'editAdminPassword'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    MessengerSecuritySettingsFragment target = this.target;
    // A second unbind fails here with IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to these views while the fragment object
    // itself lives on. The order matches the constructor.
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
    target.editAdminPassword = null;
  }
}
