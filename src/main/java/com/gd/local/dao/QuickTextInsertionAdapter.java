/*
 * Writes QuickText entities into quickTexts, binding the five fields in column order; a null
 * subject, body, mode or isSelected is bound as SQL NULL.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickText;

class QuickTextInsertionAdapter extends EntityInsertionAdapter<QuickText> {
  public QuickTextInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL. An entity with id 0 is inserted with a NULL id,
    // while id 7 stays 7 and, under OR REPLACE, replaces any row it conflicts with.
    return "INSERT OR REPLACE INTO `quickTexts` (`id`,`subject`,`body`,`mode`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, QuickText value) {
    stmt.bindLong(1, value.getId());
    if (value.getSubject() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getSubject());
    }
    if (value.getBody() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getBody());
    }
    if (value.getMode() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getMode());
    }
    if (value.isSelected() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.isSelected());
    }
  }
}
