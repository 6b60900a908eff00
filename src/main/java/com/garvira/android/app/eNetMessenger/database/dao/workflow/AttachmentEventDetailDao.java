/*
 * Declares how attachment event details are stored, fetched for one case event, and listed as the
 * latest per file for a control within a case.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail;

import java.util.List;

public interface AttachmentEventDetailDao {

    long insert(AttachmentEventDetail attachmentEventDetail);

    AttachmentEventDetail get(long caseEventId);

    List<AttachmentEventDetail> getLatestAttachmentEvents(String controlName, long caseId);
}
