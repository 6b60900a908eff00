/*
 * Binds a FieldValueEventDetail into an INSERT OR REPLACE of id, caseEventId and fieldName, used
 * by FieldValueEventDetailDao_Impl.insert.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.FieldValueEventDetail;

class FieldValueEventDetailInsertionAdapter extends EntityInsertionAdapter<FieldValueEventDetail> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so no key value is supplied; a nonzero id is
        // written as given and replaces any row it conflicts with.
        return "INSERT OR REPLACE INTO `fieldValueEventDetails` (`id`,`caseEventId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
    }

    public FieldValueEventDetailInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, FieldValueEventDetail entity) {
        statement.bindLong(1, entity.getId());
        // caseEventId and fieldName may be null, and bind NULL explicitly instead of calling
        // bindLong or bindString with a null.
        if (entity.getCaseEventId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getCaseEventId().longValue());
        }
        if (entity.getFieldName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getFieldName());
        }
    }
}
