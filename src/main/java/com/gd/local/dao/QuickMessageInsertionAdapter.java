/*
 * Room insert adapter that writes a QuickMessage into quickMessages, replacing any row that
 * clashes on a key or unique constraint. bind fills the seven placeholders in the order of the
 * column list in createQuery.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickMessage;

class QuickMessageInsertionAdapter extends EntityInsertionAdapter<QuickMessage> {
  public QuickMessageInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted with no explicit id.
    return "INSERT OR REPLACE INTO `quickMessages` (`id`,`actionButtonId`,`subject`,`body`,`priority`,`requestAcknowledge`,`enableTracking`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, QuickMessage value) {
    stmt.bindLong(1, value.getId());
    // actionButtonId has no null branch and is always bound as a number.
    stmt.bindLong(2, value.getActionButtonId());
    if (value.getSubject() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getSubject());
    }

    if (value.getBody() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getBody());
    }

    if (value.getPriority() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPriority());
    }

    // requestAcknowledge and enableTracking are bound as text, so the entity's string is stored as
    // it is, or NULL when absent.
    if (value.getRequestAcknowledge() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getRequestAcknowledge());
    }

    if (value.getEnableTracking() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getEnableTracking());
    }

  }
}
