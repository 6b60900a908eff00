/*
 * Declares QuickMessageScreen storage: single insert returning an id, all screens for one quick
 * message id, and delete all.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.QuickMessageScreen;

import java.util.List;

public interface QuickMessageScreenDao {
    long addQuickMessageScreen(QuickMessageScreen quickMessageScreen);

    List<QuickMessageScreen> getAllQuickMessageScreens(long quickMessageId);

    int deleteAllQuickMessageScreens();
}
