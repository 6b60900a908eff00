/*
 * Declares inserting one notification event destination and getting its id, and listing the
 * destinations stored for an eventId.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.NotificationEventDestination;

import java.util.List;

@SuppressWarnings("unchecked")
public interface NotificationEventDestinationDao {
    long insert(NotificationEventDestination notificationEventDestination);

    List<NotificationEventDestination> get(long eventId);
}
