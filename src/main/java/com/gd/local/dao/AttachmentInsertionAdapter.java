/*
 * Writes an Attachment into the attachments table for Room's insert calls. createQuery supplies an
 * INSERT OR REPLACE over all nine columns, and bind copies the entity's fields onto the nine
 * placeholders, binding NULL for each field that is null.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

/**
 * Binds an Attachment to the insert SQL in createQuery(). Each index n used in bind() must match the nth ? in
 * that SQL.
 */
class AttachmentInsertionAdapter extends EntityInsertionAdapter<Attachment> {
    public AttachmentInsertionAdapter(RoomDatabase database) {super(database);}

    /**
     * nullif(?, 0) turns an id of 0 into NULL, which SQLite fills in if id is an integer primary
     * key, while an id of 12 is stored as 12. OR REPLACE deletes any existing row that clashes on
     * a unique key before inserting the new one.
     */
    public String createQuery() {
        return "INSERT OR REPLACE INTO `attachments` (`id`,`messageId`,`transactionId`,`rowNumber`,`path`,`extension`,`type`,`fileName`,`fileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    public void bind(SupportSQLiteStatement statement, Attachment attachment) {
        statement.bindLong(1, attachment.getId());
        statement.bindLong(2, attachment.getMessageId());
        if (attachment.getTransactionId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, attachment.getTransactionId());
        }
        if (attachment.getRowNumber() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, attachment.getRowNumber());
        }
        if (attachment.getPath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, attachment.getPath());
        }
        if (attachment.getExtension() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, attachment.getExtension());
        }
        if (attachment.getType() == null) {
            statement.bindNull(7);
        } else {
            // type and fileId are Integers unboxed to int and stored with bindLong; a null one is
            // stored as SQL NULL instead.
            statement.bindLong(7, attachment.getType().intValue());
        }
        if (attachment.getFileName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, attachment.getFileName());
        }
        if (attachment.getFileId() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, attachment.getFileId().intValue());
        }
    }
}
