package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

/**
 * Binds an Attachment to the insert SQL in b(). Each index n used in d() must match the nth ? in
 * that SQL.
 */
class AttachmentInsertionAdapter extends EntityInsertionAdapter<Attachment> {
    public AttachmentInsertionAdapter(RoomDatabase database) {super(database);}

    public String b() {
        // nullif(?, 0) turns an id of 0 into NULL, so an attachment with id 0 is never stored with
        // id 0. OR REPLACE removes any existing row that conflicts on a unique key, such as the
        // same id, before inserting.
        return "INSERT OR REPLACE INTO `attachments` (`id`,`messageId`,`transactionId`,`rowNumber`,`path`,`extension`,`type`,`fileName`,`fileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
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
        // type and fileId are nullable Integers: null binds SQL NULL, otherwise their int value is
        // bound.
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
    }
}
