package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

class AttachmentUpdateAdapter extends EntityDeletionOrUpdateAdapter<Attachment> {
    public AttachmentUpdateAdapter(RoomDatabase database) {super(database);}

    public String b() {
        // OR IGNORE skips a row whose new values break a constraint instead of failing the
        // statement. Every column, including id, is rewritten from the attachment.
        return "UPDATE OR IGNORE `attachments` SET `id` = ?,`messageId` = ?,`transactionId` = ?,`rowNumber` = ?,`path` = ?,`extension` = ?,`type` = ?,`fileName` = ?,`fileId` = ? WHERE `id` = ?";
    }

    public void d(SupportSQLiteStatement statement, Attachment attachment) {
        statement.f0(1, attachment.getId());
        statement.f0(2, attachment.getMessageId());
        if (attachment.getTransactionId() == null) {
            statement.t0(3);
        } else {
            statement.Z(3, attachment.getTransactionId());
        }
        if (attachment.getRowNumber() == null) {
            statement.t0(4);
        } else {
            statement.Z(4, attachment.getRowNumber());
        }
        if (attachment.getPath() == null) {
            statement.t0(5);
        } else {
            statement.Z(5, attachment.getPath());
        }
        if (attachment.getExtension() == null) {
            statement.t0(6);
        } else {
            statement.Z(6, attachment.getExtension());
        }
        if (attachment.getType() == null) {
            statement.t0(7);
        } else {
            statement.f0(7, attachment.getType().intValue());
        }
        if (attachment.getFileName() == null) {
            statement.t0(8);
        } else {
            statement.Z(8, attachment.getFileName());
        }
        if (attachment.getFileId() == null) {
            statement.t0(9);
        } else {
            statement.f0(9, attachment.getFileId().intValue());
        }
        // Parameter 10 feeds WHERE `id` = ?. Binding the same getId() here as for parameter 1
        // means an update never changes a row's id.
        statement.f0(10, attachment.getId());
    }
}
