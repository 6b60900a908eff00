/*
 * Writes a CustomEventField row, a field name under a custom event detail, through Room's
 * insertion adapter. The adapter compiles createQuery once and calls bind for each entity.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CustomEventField;

class CustomEventFieldInsertionAdapter extends EntityInsertionAdapter<CustomEventField> {
    @Override
    public final String createQuery() {
        // nullif binds an id of 0 as NULL; OR REPLACE deletes any row that clashes on a key.
        return "INSERT OR REPLACE INTO `customEventFields` (`id`,`customEventDetailId`,`fieldName`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, CustomEventField value) {
        stmt.bindLong(1, value.getId());
        // Null values go in as SQL NULL.
        if (value.getCustomEventDetailId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getCustomEventDetailId());
        }
        if (value.getFieldName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getFieldName());
        }
    }

    public CustomEventFieldInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }
}
