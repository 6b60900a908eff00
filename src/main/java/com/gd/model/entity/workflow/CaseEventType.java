package com.gd.model.entity.workflow;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Event types in a case.
 */
@Entity(tableName = CaseEventType.TABLE_NAME)
public final class CaseEventType {
    public static final String TABLE_NAME = "caseEventTypes";
    public static final String ID = "id";
    public static final String NAME = "name";

    public static final Companion Companion = new Companion();

    /**
     * An id of 0 on insert is treated as unset, so Room assigns the generated key instead.
     */
    @ColumnInfo(name = ID, typeAffinity = ColumnInfo.INTEGER)
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = NAME, typeAffinity = ColumnInfo.TEXT)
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
