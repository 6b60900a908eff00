/*
 * Declares QuickMessageDestination storage: single insert returning an id, a list of all
 * destinations for one quick message id, and delete all.
 */
package com.garvira.android.app.ebridge.database.dao;

import com.garvira.android.app.ebridge.database.entity.QuickMessageDestination;

import java.util.List;

public interface QuickMessageDestinationDao {

    long addQuickMessageDestination(QuickMessageDestination quickMessageDestination);

    List<QuickMessageDestination> getQuickMessageDestinations(long quickMessageId);

    int deleteAllQuickMessageDestinations();
}
