/*
 * Connects a MessengerSecuritySettingsFragment to views inside a source View and later disconnects
 * it. The constructor fills sixteen fragment fields: four row layouts, four secondary text labels,
 * seven switches and one admin password field. Each comes from a call to a_2.a with the source, a
 * layout id, a quoted field description and the expected class. unbind nulls the same sixteen
 * fields and throws if it is called a second time.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.garvira.android.app.ebridge.R;
import com.google.android.material.textfield.TextInputEditText;

public class MessengerSecuritySettingsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private MessengerSecuritySettingsFragment target;

    public MessengerSecuritySettingsFragment_ViewBinding(MessengerSecuritySettingsFragment target, View source) {
        this.target = target;

        target.linearLayoutSignOut = a_2.a(source, R.id.signOutLayout, "field 'linearLayoutSignOut'", LinearLayout.class);
        target.linearLayoutAuditTrailLog = a_2.a(source, R.id.auditTrailLog, "field 'linearLayoutAuditTrailLog'", LinearLayout.class);
        // Layout ids do not always follow the field names: linearLayoutDeleteSentMessage reads
        // R.id.deleteSendMessage, so renaming a layout id means changing the matching line here.
        target.linearLayoutDeleteSentMessage = a_2.a(source, R.id.deleteSendMessage, "field 'linearLayoutDeleteSentMessage'", LinearLayout.class);
        target.linearLayoutDeleteIncomingMessage = a_2.a(source, R.id.deleteIncomingMessage, "field 'linearLayoutDeleteIncomingMessage'", LinearLayout.class);

        target.signOutSecondText = a_2.a(source, R.id.signOutSecondText, "field 'signOutSecondText'", TextView.class);
        target.auditTrailSecondText = a_2.a(source, R.id.auditTrailSecondText, "field 'auditTrailSecondText'", TextView.class);
        target.deleteSentMessageSecondText = a_2.a(source, R.id.deleteSentMessageSecondText, "field 'deleteSentMessageSecondText'", TextView.class);
        target.deleteIncomingMessageSecondText = a_2.a(source, R.id.deleteIncomingMessageSecondText, "field 'deleteIncomingMessageSecondText'", TextView.class);

        target.switchAuditTrail = a_2.a(source, R.id.auditTrailSwitch, "field 'switchAuditTrail'", SwitchCompat.class);
        target.switchSentMessage = a_2.a(source, R.id.sentMessageSwitch, "field 'switchSentMessage'", SwitchCompat.class);
        target.switchIncomingMessage = a_2.a(source, R.id.incomingMessageSwitch, "field 'switchIncomingMessage'", SwitchCompat.class);
        target.switchGalleryPictures = a_2.a(source, R.id.galleryPicturesSwitch,"field 'switchGalleryPictures'", SwitchCompat.class);
        target.switchAllowImportDeviceFiles = a_2.a(source, R.id.deviceFilesImportSwitch, "field 'switchAllowImportDeviceFiles'", SwitchCompat.class);
        // switchDisableScreenshots reads R.id.checkboxEnableFlagSecure, and
        // switchGooglePlayServices reads R.id.checkboxGooglePlayServices, even though both are
        // stored as SwitchCompat.
        target.switchDisableScreenshots = a_2.a(source, R.id.checkboxEnableFlagSecure, "field 'switchDisableScreenshots'", SwitchCompat.class);
        target.switchGooglePlayServices = a_2.a(source, R.id.checkboxGooglePlayServices,"field 'switchGooglePlayServices'", SwitchCompat.class);

        target.editAdminPassword = a_2.a(source, R.id.lseditAdminPassword,  "field 'editAdminPassword'", TextInputEditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared before the views are; a
        // second call then finds null and throws instead of nulling again.
        MessengerSecuritySettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled here, so a field added there needs a
        // matching line here to let go of its view.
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
