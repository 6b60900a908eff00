/*
 * Room insert adapter that writes a CaseTemplateEntity into caseTemplates, replacing any row that
 * clashes on a key or unique constraint; optional text fields become NULL when absent.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CaseTemplateEntity;

/**
 * Insert adapter for caseTemplates. Bind positions 1 to 7 follow the column list in createQuery(), so adding
 * a column means updating both.
 */
class CaseTemplateInsertionAdapter extends EntityInsertionAdapter<CaseTemplateEntity> {
  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
    // id.
    return "INSERT OR REPLACE INTO `caseTemplates` (`id`,`actionButtonId`,`caseTemplateId`,`guid`,`revision`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CaseTemplateEntity value) {
    stmt.bindLong(1, value.getId());
    // actionButtonId has no null branch and is always bound as a number.
    stmt.bindLong(2, value.getActionButtonId());
    // caseTemplateId is a text column kept apart from the numeric id at position 1; a null value
    // is stored as NULL.
    if (value.getCaseTemplateId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getCaseTemplateId());
    }
    if (value.getGuid() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getGuid());
    }
    if (value.getRevision() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getRevision());
    }
    if (value.getName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getName());
    }
    if (value.getType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getType());
    }
  }

  public CaseTemplateInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
