package com.gd.model.entity.workflow;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Attachment type entity.
 */
@Entity(tableName = AttachmentType.TABLE_NAME)
public final class AttachmentType {
    public static final String TABLE_NAME = "attachmentTypes";
    public static final String ID = "id";
    public static final String NAME = "name";

    public static final Companion Companion = new Companion();

    /**
     * With autoGenerate, Room treats an id of 0 on insert as unset and assigns the next key, so
     * new rows can be inserted without setting an id.
     */
    @ColumnInfo(name = ID, typeAffinity = androidx.room.ColumnInfo.INTEGER)
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = NAME, typeAffinity = androidx.room.ColumnInfo.TEXT)
    public String name = "";

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
