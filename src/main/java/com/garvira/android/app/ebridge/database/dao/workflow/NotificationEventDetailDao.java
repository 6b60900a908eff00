/*
 * Declares the insert and the lookup by case event id for notification event details.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDetail;

public interface NotificationEventDetailDao {

    long insert(NotificationEventDetail detail);

    /**
     * Returns the detail stored for a case event id, or null when there is none.
     */
    NotificationEventDetail get(long caseEventId);
}
