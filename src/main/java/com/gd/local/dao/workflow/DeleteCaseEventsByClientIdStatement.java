package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement behind CaseEventDao_Impl.deleteByClientId. Its one placeholder takes the clientId.
 */
class DeleteCaseEventsByClientIdStatement extends SharedSQLiteStatement {
  public DeleteCaseEventsByClientIdStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM caseEvents WHERE clientId = ?";
  }
}
