/*
 * Binds a FieldValueEventFieldValue into an INSERT OR REPLACE of id, fieldValueEventDetailId and
 * fieldValue for FieldValueEventFieldValueDao_Impl.insert.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.FieldValueEventFieldValue;

class FieldValueEventFieldValueInsertionAdapter extends EntityInsertionAdapter<FieldValueEventFieldValue> {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so no key value is given, while any other id is
        // written as is and replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `fieldValueEventFieldValues` (`id`,`fieldValueEventDetailId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
    }

    public FieldValueEventFieldValueInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, FieldValueEventFieldValue entity) {
        statement.bindLong(1, entity.getId());
        // Nullable values bind NULL explicitly, because bindLong and bindString cannot take a
        // null.
        if (entity.getFieldValueEventDetailId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, entity.getFieldValueEventDetailId().longValue());
        }
        if (entity.getFieldValue() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getFieldValue());
        }
    }
}
