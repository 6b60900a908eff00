/*
 * Declares the insert and the per-detail lookup for notification event destination rows.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.NotificationEventDestination;

import java.util.List;

public interface NotificationEventDestinationDao {

    long insert(NotificationEventDestination destination);

    /**
     * Returns every destination linked to one notification event detail id, as a possibly empty
     * list.
     */
    List<NotificationEventDestination> get(long notificationEventDetailId);
}
