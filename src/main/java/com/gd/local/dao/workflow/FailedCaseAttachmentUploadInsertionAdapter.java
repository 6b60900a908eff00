/*
 * Maps a FailedCaseAttachmentUpload onto the five positional parameters of an INSERT OR REPLACE
 * for the DAO's insert; bind fills parameters 1 to 5 in the column order that createQuery lists.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.FailedCaseAttachmentUpload;

class FailedCaseAttachmentUploadInsertionAdapter extends EntityInsertionAdapter<FailedCaseAttachmentUpload> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so no explicit key is given, while an id of 12
        // is written as 12 and, if it clashes with an existing unique key, replaces that row.
        return "INSERT OR REPLACE INTO `failedCaseAttachmentUpload` (`id`,`fileId`,`caseId`,`fileName`,`childUserDeviceId`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    public FailedCaseAttachmentUploadInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, FailedCaseAttachmentUpload entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFileId());
        statement.bindLong(3, entity.getCaseId());
        // Nullable fields bind NULL explicitly, because bindString and bindLong take no null
        // value.
        if (entity.getFileName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getFileName());
        }
        if (entity.getChildUserDeviceId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getChildUserDeviceId().longValue());
        }
    }
}
