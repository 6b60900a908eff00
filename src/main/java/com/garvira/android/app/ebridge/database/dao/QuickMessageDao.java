/*
 * Declares QuickMessage storage: insert returning an id, lookup by action button id, and delete
 * all.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.QuickMessage;

public interface QuickMessageDao {
    long addQuickMessage(QuickMessage message);

    QuickMessage getQuickMessage(long actionButtonId);

    int deleteAllQuickMessages();
}
