/*
 * Stores a LifenetReport as one row of lifenet_reports via INSERT OR REPLACE, with bind filling
 * the six placeholders in the column order of createQuery.
 */
package com.gd.local.dao.lifenet;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.lifenet.LifenetReport;

class LifenetReportInsertionAdapter extends EntityInsertionAdapter<LifenetReport>
{
    protected LifenetReportInsertionAdapter()
    {
        super(null);
    }

    @Override
    public final String createQuery()
    {
        // nullif maps an unset id of 0 to NULL; when the new row conflicts with an existing one,
        // the existing row is replaced.
        return "INSERT OR REPLACE INTO `lifenet_reports` (`id`,`record_id`,`time`,`type`,`format`,`content`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LifenetReport value)
    {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRecordId());
        // Time, type, format and content may each be null and are then stored as SQL NULL; id and
        // record id are always bound as integers.
        if (value.getTime() == null)
        {
            stmt.bindNull(3);
        }
        else
        {
            stmt.bindString(3, value.getTime());
        }
        if (value.getType() == null)
        {
            stmt.bindNull(4);
        }
        else
        {
            stmt.bindString(4, value.getType());
        }
        if (value.getFormat() == null)
        {
            stmt.bindNull(5);
        }
        else
        {
            stmt.bindString(5, value.getFormat());
        }
        if (value.getContent() == null)
        {
            stmt.bindNull(6);
        }
        else
        {
            stmt.bindString(6, value.getContent());
        }
    }
}
