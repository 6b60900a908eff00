/*
 * Overwrites an existing quickTexts row with every field of a QuickText, matching the row by the
 * entity's own id; an entity whose id matches no row changes nothing.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickText;

class QuickTextUpdateAdapter extends EntityDeletionOrUpdateAdapter<QuickText> {
  public QuickTextUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE means that when a new value breaks a uniqueness rule, the other row in the way is
    // deleted instead of the update failing.
    return "UPDATE OR REPLACE `quickTexts` SET `id` = ?,`subject` = ?,`body` = ?,`mode` = ?,`isSelected` = ? WHERE `id` = ?";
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
    // The id is bound twice, as the value at 1 and as the WHERE key at 6. For example, id 7 gives
    // SET id = 7 ... WHERE id = 7, so the key never moves.
    stmt.bindLong(6, value.getId());
  }
}
