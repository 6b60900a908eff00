/*
 * Implements the empty CaseEventTypeDao, holding only its constructor argument in a final field.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.f;

public class CaseEventTypeDao_Impl implements CaseEventTypeDao {
  private final f __db;

  public CaseEventTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
