/*
 * Room insert adapter that writes a ButtonEventDetail into buttonEventDetails, replacing any row
 * that clashes on a key or unique constraint.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.ButtonEventDetail;

/**
 * Insert adapter for buttonEventDetails. Bind positions 1 to 4 must match the column order in the
 * SQL returned by assertNotSuspendingTransaction().
 */
class ButtonEventDetailInsertionAdapter extends EntityInsertionAdapter<ButtonEventDetail> {
  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
    // id.
    return "INSERT OR REPLACE INTO `buttonEventDetails` (`id`,`caseEventId`,`buttonName`,`buttonText`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ButtonEventDetail value) {
    stmt.bindLong(1, value.getId());
    // A null caseEventId is stored as NULL rather than 0; the name and text columns follow the
    // same rule.
    if (value.getCaseEventId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getCaseEventId());
    }
    if (value.getButtonName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getButtonName());
    }
    if (value.getButtonText() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getButtonText());
    }
  }

  public ButtonEventDetailInsertionAdapter(RoomDatabase database) {
    super(database);
  }
}
