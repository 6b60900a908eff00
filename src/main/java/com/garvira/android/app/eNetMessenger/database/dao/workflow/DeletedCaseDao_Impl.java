/*
 * Implements the empty DeletedCaseDao by only keeping the constructor argument in __db.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.f;

@SuppressWarnings("unchecked")
public class DeletedCaseDao_Impl implements DeletedCaseDao {
  private final f __db;

  public DeletedCaseDao_Impl(f __db) {
    this.__db = __db;
  }
}
