/*
 * Deletes QuickText entities by primary key: bind puts only the entity's id into the statement, so
 * subject, body, mode and isSelected play no part in choosing the row.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.QuickText;

class QuickTextDeletionAdapter extends EntityDeletionOrUpdateAdapter<QuickText> {
  public QuickTextDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `quickTexts` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, QuickText value) {
    stmt.bindLong(1, value.getId());
  }
}
