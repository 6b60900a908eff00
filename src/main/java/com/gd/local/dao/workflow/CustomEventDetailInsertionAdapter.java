/*
 * Writes a CustomEventDetail row, a type name and object id under a case event, through Room's
 * insertion adapter. The adapter compiles createQuery once and calls bind for each entity, filling
 * the four placeholders in column order.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CustomEventDetail;

class CustomEventDetailInsertionAdapter extends EntityInsertionAdapter<CustomEventDetail> {
    @Override
    public final String createQuery() {
        // nullif stores an id of 0 as NULL rather than 0; OR REPLACE first deletes a row that
        // clashes on a key.
        return "INSERT OR REPLACE INTO `customEventDetails` (`id`,`caseEventId`,`typeName`,`objectId`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CustomEventDetail value) {
        stmt.bindLong(1, value.getId());
        if (value.getCaseEventId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getTypeName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getTypeName());
        }
        // A null object id goes in as SQL NULL, like the other nullable fields.
        if (value.getObjectId() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getObjectId());
        }
    }

    public CustomEventDetailInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }
}
