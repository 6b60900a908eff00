/*
 * Room insert adapter that writes a CaseTemplateContent into caseTemplateContents, replacing any
 * row that clashes on a key or unique constraint.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CaseTemplateContent;

/**
 * Insert adapter for caseTemplateContents. Bind positions 1 to 4 follow the column list in createQuery().
 */
class CaseTemplateContentInsertionAdapter extends EntityInsertionAdapter<CaseTemplateContent> {
  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
    // id.
    return "INSERT OR REPLACE INTO `caseTemplateContents` (`id`,`guid`,`revision`,`json`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CaseTemplateContent value) {
    stmt.bindLong(1, value.getId());
    // guid and revision have no null branch, while json may be NULL; json goes in as a blob, so
    // its bytes are stored unchanged.
    stmt.bindString(2, value.getGuid());
    stmt.bindString(3, value.getRevision());
    if (value.getJson() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindBlob(4, value.getJson());
    }
  }

  public CaseTemplateContentInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
