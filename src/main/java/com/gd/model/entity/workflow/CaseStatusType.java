package com.gd.model.entity.workflow;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Case status types in a case.
 */
@Entity(tableName = CaseStatusType.TABLE_NAME)
public final class CaseStatusType {
    public static final String TABLE_NAME = "caseStatusTypes";
    public static final String ID = "id";
    public static final String NAME = "name";

    public static final Companion Companion = new Companion();

    /**
     * Leaving id at its default 0 before insert makes Room generate the key; any other value is
     * stored as the key.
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
