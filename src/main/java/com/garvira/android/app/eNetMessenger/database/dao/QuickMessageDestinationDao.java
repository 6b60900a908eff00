/*
 * Declares reading the QuickMessageDestination rows of one quickMessageId, adding one row with a
 * long result, and deleting all rows with an int result.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import com.garvira.android.app.eNetMessenger.database.entity.QuickMessageDestination;

import java.util.List;

public interface QuickMessageDestinationDao {

    List<QuickMessageDestination> getQuickMessageDestinations(long quickMessageId);

    long addQuickMessageDestination(QuickMessageDestination quickMessage);

    int deleteAllQuickMessageDestinations();
}
