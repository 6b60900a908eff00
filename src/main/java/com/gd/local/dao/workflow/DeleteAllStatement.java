/*
 * Supplies the parameterless SQL that empties the failedCaseAttachmentUpload table, shared so that
 * clear() in FailedCaseAttachmentUploadDao_Impl can reuse one compiled statement.
 */
package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM failedCaseAttachmentUpload";
    }

    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }
}
