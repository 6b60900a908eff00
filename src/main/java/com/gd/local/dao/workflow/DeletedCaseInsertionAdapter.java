/*
 * Records a deleted case for a user as a deletedCase row through Room's insertion adapter. The
 * adapter compiles createQuery once and calls bind for each entity.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.DeletedCase;

class DeletedCaseInsertionAdapter extends EntityInsertionAdapter<DeletedCase> {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `deletedCase` (`id`,`userId`,`caseId`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, DeletedCase value) {
        stmt.bindLong(1, value.getId());
        // Unlike the id, userId and caseId have no nullif, so a 0 is stored as 0.
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getCaseId());
    }

    public DeletedCaseInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }
}
