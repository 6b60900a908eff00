/*
 * Deletes every row of caseTemplates through one shared statement that Room compiles once and
 * reuses; there is nothing to bind.
 */
package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCaseTemplatesStatement extends SharedSQLiteStatement {
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM caseTemplates";
    return _query;
  }

  public DeleteAllCaseTemplatesStatement(RoomDatabase database) {
    super(database);
  }
}
