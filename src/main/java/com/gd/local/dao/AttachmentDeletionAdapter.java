/*
 * Gives Room the DELETE statement that removes Attachment rows by id.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.Attachment;

class AttachmentDeletionAdapter extends EntityDeletionOrUpdateAdapter<Attachment> {
    public AttachmentDeletionAdapter(RoomDatabase database) {super(database);}

    public String createQuery() {
        return "DELETE FROM `attachments` WHERE `id` = ?";
    }

    /**
     * Only getId() is read, so an Attachment with just its id set is enough to delete its row.
     */
    public void bind(SupportSQLiteStatement statement, Attachment attachment) {
        statement.bindLong(1, attachment.getId());
    }
}
