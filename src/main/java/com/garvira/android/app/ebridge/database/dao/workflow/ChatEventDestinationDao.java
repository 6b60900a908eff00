/*
 * Declares inserting one chat event destination and listing destinations by chat event detail id.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import com.garvira.android.app.ebridge.database.entity.workflow.ChatEventDestination;

import java.util.List;

public interface ChatEventDestinationDao {

    long insert(final ChatEventDestination chatEventDestination);

    List<ChatEventDestination> get(final long id);
}
