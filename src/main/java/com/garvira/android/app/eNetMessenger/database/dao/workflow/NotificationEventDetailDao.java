/*
 * Declares inserting a NotificationEventDetail and getting back its row id, and fetching one
 * detail by caseEventId.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDetail;

public interface NotificationEventDetailDao {
    long insert(NotificationEventDetail notificationEventDetail);

    NotificationEventDetail get(long caseEventId);
}
