/*
 * Declares how attachment event details are stored, fetched by case event id, and listed as a
 * control's latest attachments in one case.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail;

import java.util.List;

public interface AttachmentEventDetailDao {

    long insert(AttachmentEventDetail attachmentEvent);

    AttachmentEventDetail get(long eventId);

    List<AttachmentEventDetail> getLatestAttachmentEvents(String controlName, long caseId);
}
