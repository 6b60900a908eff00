/*
 * Supplies the UPDATE OR IGNORE statement and its binding that the DAO's updateAll uses through
 * handleMultiple. handleMultiple runs the statement once per entity, so a row whose new values
 * break a constraint is left unchanged while the others are still updated.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.AttachmentEventDetail;

/**
 * This adapter binds entity fields for the UPDATE OR IGNORE statement in createQuery(). Positions 1 to 8
 * follow the SET list, and position 9 is the WHERE id.
 */
class AttachmentEventDetailUpdateOrIgnoreAdapter extends EntityDeletionOrUpdateAdapter<AttachmentEventDetail> {
  public AttachmentEventDetailUpdateOrIgnoreAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // The WHERE id and the SET id receive the same value, so the statement can only rewrite the
    // other columns of an existing row. An id matching no row updates nothing.
    return "UPDATE OR IGNORE `attachmentEventDetails` SET `id` = ?,`caseEventId` = ?,`controlName` = ?,`fileId` = ?,`fileName` = ?,`folderPath` = ?,`localFilePath` = ?,`typeId` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final AttachmentEventDetail entity) {
    // Position 1 sets id to the entity's own id.
    statement.bindLong(1, entity.getId());
    if (entity.getCaseEventId() == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, entity.getCaseEventId());
    }
    if (entity.getControlName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getControlName());
    }
    if (entity.getFileId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindLong(4, entity.getFileId());
    }
    if (entity.getFileName() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getFileName());
    }
    if (entity.getFolderPath() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getFolderPath());
    }
    if (entity.getLocalFilePath() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getLocalFilePath());
    }
    if (entity.getTypeId() == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.getTypeId());
    }
    // The id is bound a second time as the WHERE key, at the ninth position after the eight SET
    // values.
    statement.bindLong(9, entity.getId());
  }
}
