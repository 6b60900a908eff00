/*
 * Writes a LifenetRecord as one INSERT OR REPLACE row in lifenet_records. createQuery lists
 * fourteen columns, and bind fills the matching placeholders by index, binding SQL NULL for each
 * optional text field and binding the rest directly.
 */
package com.gd.local.dao.lifenet;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.lifenet.LifenetRecord;

class LifenetRecordInsertionAdapter extends EntityInsertionAdapter<LifenetRecord>
{
    protected LifenetRecordInsertionAdapter()
    {
        super(null);
    }

    @Override
    public final String createQuery()
    {
        // Placeholder positions follow this column list, so adding or reordering a column means
        // changing the bind indices too; nullif turns an id of 0 into NULL so a fresh record gets
        // its key from the database.
        return "INSERT OR REPLACE INTO `lifenet_records` (`id`,`record_id`,`account_id`,`patient_id`,`incident_id`,`device_model`,`device_serial_number`,`device_description`,`encryption_scheme_id`,`first_name`,`last_name`,`sex`,`age_value`,`age_unit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, LifenetRecord value)
    {
        stmt.bindLong(1, value.getId());
        // Record id, account id, device model and serial number have no null branch, so callers
        // must set them.
        stmt.bindString(2, value.getRecordId());
        stmt.bindString(3, value.getAccountId());
        // Optional fields are checked first: a null patient id stores NULL in column 4, otherwise
        // its text.
        if (value.getPatientId() == null)
        {
            stmt.bindNull(4);
        }
        else
        {
            stmt.bindString(4, value.getPatientId());
        }
        if (value.getIncidentId() == null)
        {
            stmt.bindNull(5);
        }
        else
        {
            stmt.bindString(5, value.getIncidentId());
        }
        stmt.bindString(6, value.getDeviceModel());
        stmt.bindString(7, value.getDeviceSerialNumber());
        if (value.getDeviceDescription() == null)
        {
            stmt.bindNull(8);
        }
        else
        {
            stmt.bindString(8, value.getDeviceDescription());
        }
        // The encryption scheme id is bound as an integer with no null branch.
        stmt.bindLong(9, value.getEncryptionSchemeId());
        if (value.getFirstName() == null)
        {
            stmt.bindNull(10);
        }
        else
        {
            stmt.bindString(10, value.getFirstName());
        }
        if (value.getLastName() == null)
        {
            stmt.bindNull(11);
        }
        else
        {
            stmt.bindString(11, value.getLastName());
        }
        if (value.getSex() == null)
        {
            stmt.bindNull(12);
        }
        else
        {
            stmt.bindString(12, value.getSex());
        }
        if (value.getAgeValue() == null)
        {
            stmt.bindNull(13);
        }
        else
        {
            stmt.bindString(13, value.getAgeValue());
        }
        if (value.getAgeUnit() == null)
        {
            stmt.bindNull(14);
        }
        else
        {
            stmt.bindString(14, value.getAgeUnit());
        }
    }
}
