/*
 * Writes a LifenetVital as one INSERT OR REPLACE row in lifenet_vitals, tied to its group through
 * group_id. bind fills eleven placeholders by index: id and group id always as integers, and every
 * other field as SQL NULL when absent or else as text or an integer.
 */
package com.gd.local.dao.lifenet;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.lifenet.LifenetVital;

class LifenetVitalInsertionAdapter extends EntityInsertionAdapter<LifenetVital>
{
    protected LifenetVitalInsertionAdapter()
    {
        super(null);
    }

    @Override
    public final String createQuery()
    {
        // Bind indices 1 to 11 follow this column order; nullif turns an id of 0 into NULL so the
        // database assigns a key for new vitals.
        return "INSERT OR REPLACE INTO `lifenet_vitals` (`id`,`group_id`,`type`,`value`,`channel`,`source`,`systolic`,`diastolic`,`mean`,`saturation`,`pulse_rate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LifenetVital value)
    {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        if (value.getType() == null)
        {
            stmt.bindNull(3);
        }
        else
        {
            stmt.bindString(3, value.getType());
        }
        // Numeric readings are nullable objects, so each is null-checked before bindLong unboxes
        // it; unboxing null would throw a NullPointerException.
        if (value.getValue() == null)
        {
            stmt.bindNull(4);
        }
        else
        {
            stmt.bindLong(4, value.getValue());
        }
        if (value.getChannel() == null)
        {
            stmt.bindNull(5);
        }
        else
        {
            stmt.bindLong(5, value.getChannel());
        }
        if (value.getSource() == null)
        {
            stmt.bindNull(6);
        }
        else
        {
            stmt.bindString(6, value.getSource());
        }
        // For example, a reading with systolic 120 and no diastolic binds 120 at index 7 and NULL
        // at index 8.
        if (value.getSystolic() == null)
        {
            stmt.bindNull(7);
        }
        else
        {
            stmt.bindLong(7, value.getSystolic());
        }
        if (value.getDiastolic() == null)
        {
            stmt.bindNull(8);
        }
        else
        {
            stmt.bindLong(8, value.getDiastolic());
        }
        if (value.getMean() == null)
        {
            stmt.bindNull(9);
        }
        else
        {
            stmt.bindLong(9, value.getMean());
        }
        if (value.getSaturation() == null)
        {
            stmt.bindNull(10);
        }
        else
        {
            stmt.bindLong(10, value.getSaturation());
        }
        if (value.getPulseRate() == null)
        {
            stmt.bindNull(11);
        }
        else
        {
            stmt.bindLong(11, value.getPulseRate());
        }
    }
}
