package com.gd.local.dao.workflow;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.AttachmentEventDetail;

/**
 * This adapter binds entity fields for the UPDATE OR IGNORE statement in b(). Positions 1 to 8
 * follow the SET list, and position 9 is the WHERE id.
 */
class AttachmentEventDetailUpdateOrIgnoreAdapter extends EntityDeletionOrUpdateAdapter<AttachmentEventDetail> {
  public AttachmentEventDetailUpdateOrIgnoreAdapter(final RoomDatabase db) {
    super(db);
  }

  @Override
  public final String b() {
    // With OR IGNORE, a row whose new values would break a constraint is left unchanged, and no
    // error is raised.
    return "UPDATE OR IGNORE `attachmentEventDetails` SET `id` = ?,`caseEventId` = ?,`controlName` = ?,`fileId` = ?,`fileName` = ?,`folderPath` = ?,`localFilePath` = ?,`typeId` = ? WHERE `id` = ?";
  }

  @Override
  public final void d(final SupportSQLiteStatement statement,
      final AttachmentEventDetail entity) {
    // The id is bound in SET and again at position 9 in WHERE from the same getter. An update
    // therefore never changes a row's id.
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
    statement.f0(9, entity.getId());
  }
}
