package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement behind countByReference. Its one placeholder takes the clientId.
 */
class CaseEventDao_Impl$3 extends SharedSQLiteStatement {
  public CaseEventDao_Impl$3(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM caseEvents WHERE clientId = ?";
  }
}
