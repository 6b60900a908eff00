/*
 * Gives Room the UPDATE used by updateAll. bind writes all nine fields of an Attachment into the
 * SET clause and its id once more into the WHERE clause, so the row is found by the id it already
 * has.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

class AttachmentUpdateAdapter extends EntityDeletionOrUpdateAdapter<Attachment> {
    public AttachmentUpdateAdapter(RoomDatabase database) {super(database);}

    public String createQuery() {
        // OR IGNORE skips a row whose new values would break a constraint instead of failing the
        // statement. Setting id to the same value it is matched on leaves the key unchanged.
        return "UPDATE OR IGNORE `attachments` SET `id` = ?,`messageId` = ?,`transactionId` = ?,`rowNumber` = ?,`path` = ?,`extension` = ?,`type` = ?,`fileName` = ?,`fileId` = ? WHERE `id` = ?";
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
        // Index 10 is the WHERE id placeholder and reuses getId(), so an Attachment with id 5
        // updates only row 5, and one whose id is absent updates nothing.
        statement.bindLong(10, attachment.getId());
    }
}
