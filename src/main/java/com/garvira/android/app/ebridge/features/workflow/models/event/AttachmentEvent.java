/*
 * Carries an attachment-related workflow event as a CreateEvent subclass, pairing a list of
 * AttachmentControl attachments with the name of the control they came from.
 */
package com.garvira.android.app.ebridge.features.workflow.models.event;

import com.garvira.android.app.ebridge.features.workflow.models.AttachmentControl;
import com.garvira.android.app.ebridge.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentEvent extends CreateEvent {
    public final List<AttachmentControl.Attachment> getAttachments() {
        return this.attachments;
    }

    /**
     * Created empty with the event and never reassigned; with no setter, callers change
     * attachments only through the list returned by getAttachments.
     */
    private final List<AttachmentControl.Attachment> attachments = new ArrayList();
    private String controlName;

    public final String getControlName() {
        return this.controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

}
