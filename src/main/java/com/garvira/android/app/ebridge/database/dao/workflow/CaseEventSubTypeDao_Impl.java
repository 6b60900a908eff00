/*
 * Keeps the f passed to its constructor in __db and adds no operations, since CaseEventSubTypeDao
 * declares none.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.room.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseEventSubTypeDao_Impl implements CaseEventSubTypeDao {
  private final f __db;

  public CaseEventSubTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
