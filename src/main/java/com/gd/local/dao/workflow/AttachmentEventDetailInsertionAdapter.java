package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.AttachmentEventDetail;

/**
 * This adapter binds entity fields for the INSERT OR REPLACE statement in b(). The bind positions
 * in d() must follow the column order listed there.
 */
class AttachmentEventDetailInsertionAdapter extends EntityInsertionAdapter<AttachmentEventDetail> {
  public AttachmentEventDetailInsertionAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // nullif(?, 0) sends NULL instead of 0 for the id, so a zero id is never written as 0. With OR
    // REPLACE, a nonzero id that already exists replaces that row.
    return "INSERT OR REPLACE INTO `attachmentEventDetails` (`id`,`caseEventId`,`controlName`,`fileId`,`fileName`,`folderPath`,`localFilePath`,`typeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }

  @Override
  public final void d(final SupportSQLiteStatement statement,
      final AttachmentEventDetail entity) {
    // id is a primitive and always bound. Every other field binds NULL when its getter returns
    // null.
    statement.f0(1, entity.getId());
    if (entity.getCaseEventId() == null) {
      statement.t0(2);
    } else {
      statement.f0(2, entity.getCaseEventId());
    }
    if (entity.getControlName() == null) {
      statement.t0(3);
    } else {
      statement.Z(3, entity.getControlName());
    }
    if (entity.getFileId() == null) {
      statement.t0(4);
    } else {
      statement.f0(4, entity.getFileId());
    }
    if (entity.getFileName() == null) {
      statement.t0(5);
    } else {
      statement.Z(5, entity.getFileName());
    }
    if (entity.getFolderPath() == null) {
      statement.t0(6);
    } else {
      statement.Z(6, entity.getFolderPath());
    }
    if (entity.getLocalFilePath() == null) {
      statement.t0(7);
    } else {
      statement.Z(7, entity.getLocalFilePath());
    }
    if (entity.getTypeId() == null) {
      statement.t0(8);
    } else {
      statement.f0(8, entity.getTypeId());
    }
  }
}
