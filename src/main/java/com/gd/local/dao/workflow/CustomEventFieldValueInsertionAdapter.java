/*
 * Writes a CustomEventFieldValue row, one value of a custom event field, through Room's insertion
 * adapter. createQuery is compiled once, and bind fills its three placeholders for each entity.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CustomEventFieldValue;

class CustomEventFieldValueInsertionAdapter extends EntityInsertionAdapter<CustomEventFieldValue> {
    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL; with OR REPLACE, an entity that clashes with a stored
        // row on a key overwrites that row.
        return "INSERT OR REPLACE INTO `customEventFieldValues` (`id`,`fieldId`,`fieldValue`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CustomEventFieldValue value) {
        stmt.bindLong(1, value.getId());
        if (value.getFieldId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getFieldId());
        }
        if (value.getFieldValue() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getFieldValue());
        }
    }

    public CustomEventFieldValueInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }
}
