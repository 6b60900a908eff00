package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessage;

/**
 * getQuickMessage returns null when no row has the given actionButtonId.
 */
public interface QuickMessageDao {

    QuickMessage getQuickMessage(long actionButtonId);

    long addQuickMessage(QuickMessage quickMessage);

    int deleteAllQuickMessages();
}
