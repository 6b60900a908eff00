/*
 * Keeps the f passed to its constructor in __db and adds no operations, since CaseEventTypeDao
 * declares none.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.room.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseEventTypeDao_Impl implements CaseEventTypeDao {
  private final f __db;

  public CaseEventTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
