/*
 * Maps a LifenetEvent onto one INSERT OR REPLACE into lifenet_events: Room runs the SQL from
 * createQuery and calls bind to fill its four placeholders in column order.
 */
package com.gd.local.dao.lifenet;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.lifenet.LifenetEvent;

class LifenetEventInsertionAdapter extends EntityInsertionAdapter<LifenetEvent>
{
    protected LifenetEventInsertionAdapter()
    {
        super(null);
    }

    @Override
    public final String createQuery()
    {
        return "INSERT OR REPLACE INTO `lifenet_events` (`id`,`record_id`,`time`,`label`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LifenetEvent value)
    {
        // An id of 0 becomes NULL through nullif, so the database can assign the key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordId());
        stmt.bindString(3, value.getTime());
        stmt.bindString(4, value.getLabel());
    }
}
