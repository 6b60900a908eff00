package com.gd.model.entity.workflow;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Sub type of event in a case.
 */
@Entity(tableName = CaseEventSubType.TABLE_NAME)
public final class CaseEventSubType {
    public static final String TABLE_NAME = "caseEventSubTypes";
    public static final String ID = "id";
    public static final String NAME = "name";

    public static final Companion Companion = new Companion();

    /**
     * Inserting with id left at 0 lets Room generate the key; a non-zero id is written as given.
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
