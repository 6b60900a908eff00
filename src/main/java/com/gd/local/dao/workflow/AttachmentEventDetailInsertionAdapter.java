/*
 * Supplies the insert SQL and the value binding that EntityInsertionAdapter uses to write one
 * AttachmentEventDetail. The DAO's insert calls it through insertAndReturnId. createQuery provides
 * the statement text, and bind fills its eight placeholders from the entity before each execution.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.AttachmentEventDetail;

/**
 * This adapter binds entity fields for the INSERT OR REPLACE statement in createQuery(). The bind positions
 * in bind() must follow the column order listed there.
 */
class AttachmentEventDetailInsertionAdapter extends EntityInsertionAdapter<AttachmentEventDetail> {
  public AttachmentEventDetailInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL. OR REPLACE makes a row that clashes on a key or
    // unique column be replaced instead of failing the insert.
    return "INSERT OR REPLACE INTO `attachmentEventDetails` (`id`,`caseEventId`,`controlName`,`fileId`,`fileName`,`folderPath`,`localFilePath`,`typeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement,
      final AttachmentEventDetail entity) {
    // The id is always bound as a long. An unset id of 0 is handled in SQL by nullif, not here.
    statement.bindLong(1, entity.getId());
    // Each nullable field is bound with bindNull when null, so the column stores SQL NULL.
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
      // The Integer fileId is widened to long for binding.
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
  }
}
