package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement behind deleteAll. It has no WHERE clause and no parameters, so it clears the
 * whole caseTemplates table.
 */
class CaseTemplateDao_Impl$2 extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM caseTemplates";
    return _query;
  }

  public CaseTemplateDao_Impl$2(RoomDatabase database) {
    super(database);
  }
}
