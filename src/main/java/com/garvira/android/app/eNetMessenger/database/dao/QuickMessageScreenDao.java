/*
 * Declares the same three-call shape for QuickMessageScreen: list by quickMessageId, add one
 * returning a long, and delete all returning an int.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageScreen;

import java.util.List;

public interface QuickMessageScreenDao {

    List<QuickMessageScreen> getAllQuickMessageScreens(long quickMessageId);

    long addQuickMessageScreen(QuickMessageScreen quickMessageScreen);

    int deleteAllQuickMessageScreens();
}
