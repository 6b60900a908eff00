/*
 * Event model that pairs a control name with a list of attachments, as a CreateEvent subtype.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.models.event;

import com.garvira.android.app.eNetMessenger.features.workflow.models.AttachmentControl;
import com.garvira.android.app.eNetMessenger.features.workflow.models.CreateEvent;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentEvent extends CreateEvent {
    private String controlName;
    /**
     * Final and created empty with the object. There is no setter, so callers fill or clear it
     * through getAttachments, which hands out this same list.
     */
    private final List<AttachmentControl.Attachment> attachments = new ArrayList<>();

    public final String getControlName() {
        return controlName;
    }

    public final void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public final List<AttachmentControl.Attachment> getAttachments() {
        return this.attachments;
    }
}
