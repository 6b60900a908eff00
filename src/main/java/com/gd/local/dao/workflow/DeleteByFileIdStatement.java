/*
 * Holds the delete-by-fileId SQL, whose single ? placeholder is bound at index 1 by deleteByFileId
 * in FailedCaseAttachmentUploadDao_Impl before each run.
 */
package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByFileIdStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM failedCaseAttachmentUpload WHERE fileId = ?";
    }

    public DeleteByFileIdStatement(RoomDatabase db) {
        super(db);
    }
}
