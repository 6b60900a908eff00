/*
 * Declares fetching an event's ChatEventDestination list by event id, and inserting one with a
 * long result.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.ChatEventDestination;

import java.util.List;

public interface ChatEventDestinationDao {

    List<ChatEventDestination> get(long eventId);

    long insert(ChatEventDestination item);
}
