/*
 * Inserts or replaces a LifenetVitalGroup row in lifenet_vital_groups, binding id, record id and
 * an optional time into the three placeholders.
 */
package com.gd.local.dao.lifenet;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.lifenet.LifenetVitalGroup;

class LifenetVitalGroupInsertionAdapter extends EntityInsertionAdapter<LifenetVitalGroup>
{
    protected LifenetVitalGroupInsertionAdapter()
    {
        super(null);
    }

    @Override
    public final String createQuery()
    {
        // An id of 0 is sent as NULL by nullif, letting the database supply the key.
        return "INSERT OR REPLACE INTO `lifenet_vital_groups` (`id`,`record_id`,`time`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LifenetVitalGroup value)
    {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordId());
        // A missing time is stored as NULL.
        if (value.getTime() == null)
        {
            stmt.bindNull(3);
        }
        else
        {
            stmt.bindString(3, value.getTime());
        }
    }
}
