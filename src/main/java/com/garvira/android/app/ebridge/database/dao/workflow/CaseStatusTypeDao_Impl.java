/*
 * Keeps the f passed to its constructor in __db and adds no operations, since CaseStatusTypeDao
 * declares none.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.room.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseStatusTypeDao_Impl implements CaseStatusTypeDao {
  private final f __db;

  public CaseStatusTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
